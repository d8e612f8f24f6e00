/*
 * Builds the drawable with no Resources, so it uses the default density, and tints it once at
 * construction.
 */
package app.view

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/**
 * A loaded bitmap drawn tinted with one color.
 */
class BitmapImageAware(bitmap: Bitmap?, color: Int) : BitmapDrawable(null as Resources?, bitmap) {
    init {
        setTint(color)
    }
}
