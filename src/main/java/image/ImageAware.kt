/*
 * The bitmap may be null, so implementations must cope with having nothing to show.
 */
package image

import android.graphics.Bitmap

/**
 * Something that shows a loaded bitmap.
 */
interface ImageAware {
    fun display(bitmap: Bitmap?)
}
