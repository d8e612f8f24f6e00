/*
 * Success receives the image loader's ImageAware, which may be null; failure receives the app's
 * own non-null ImageAware.
 */
package app.view

import android.graphics.Bitmap
import image.ImageAware
import com.nostra13.universalimageloader.core.imageaware.ImageAware as ImageTarget

/**
 * Told when an image load has given a bitmap for its target, or has failed.
 */
interface ImageLoadingListener {
    fun onBitmap(bitmap: Bitmap?, target: ImageTarget?)

    fun onError(bitmap: Bitmap?, target: ImageAware)
}
