/*
 * Applies one stored color to views, either directly through the butterknife Action or as a tint
 * when an image load ends. mode, fixed at construction, picks the behavior. In apply, mode 1 hands
 * the view and color to another helper, and any other mode sets a TextView's text color. In the
 * loading callbacks, mode 8 uses color as a drawable resource id on failure, while other modes set
 * it as a color filter on completion.
 */
package app.view

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import image.ImageAware
import com.nostra13.universalimageloader.core.imageaware.ImageAware as ImageTarget
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware
import image.cache.ImageLoadingProgress
import androidx.core.content.res.ResourcesCompat
import app.res.ThemeHolder
import com.nostra13.universalimageloader.core.assist.FailReason
import butterknife.Action

class ViewStyler : ImageLoadingListener, Action<View>, ImageLoadingProgress {

    /**
     * Holds a color value, or in mode 8 a drawable resource id; resolveColor reads -1 as unset.
     */
    var color: Int = 0
    val mode: Int

    constructor(mode: Int) {
        this.mode = mode
    }

    constructor(color: Int, mode: Int) {
        this.mode = mode
        this.color = color
    }

    private fun clearViewState(view: View?, str: String?) {
    }

    private fun resetView(view: View?, url: String?) {}

    private fun onBitmapReady(path: String?, view: View?, bitmap: Bitmap?) {
    }

    private fun onFailureReady(str: String?, view: View?, failReason: FailReason?) {
    }

    private fun hideView(view: View?, str: String?) {
    }

    private fun showView(view: View?, str: String?) {
    }

    // -1 means no color was set; fall back by type.
    fun resolveColor(type: Int): Int {
        // For example, color -1 with type 7 gives 6, and with any other type gives 3.
        return if (this.color != -1) this.color else if (type == 7) 6 else 3
    }

    /**
     * Butterknife calls this for each view in a list. Outside mode 1 the cast throws
     * ClassCastException if the view is not a TextView.
     */
    override fun apply(view: View, index: Int) {
        when (this.mode) {
            1 -> com.bumptech.glide.e_2.D(view as ImageView?, this.color)
            else -> (view as TextView).setTextColor(this.color)
        }
    }

    override fun onBitmap(bitmap: Bitmap?, imageAware: ImageTarget?) {
        // Only ImageViewAware targets can take the drawable, and any other target throws, so
        // callers must wrap an ImageView.
        if (imageAware is ImageViewAware) {
            imageAware.setImageDrawable(BitmapImageAware(bitmap, this.color))
            return
        }
        throw IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.")
    }

    // Shows the bitmap untinted, as AppHooks does.
    override fun onError(bitmap: Bitmap?, target: ImageAware) {
        target.display(bitmap)
    }

    override fun onLoadingStarted(view: View?, str: String?) {
        when (this.mode) {
            else -> {}
        }
    }

    override fun onLoadingCancelled(view: View?, str: String?) {
        when (this.mode) {
            else -> {
            }
        }
    }

    override fun onLoadingComplete(str: String?, view: View?, bitmap: Bitmap?) {
        when (this.mode) {
            // Mode 8 leaves the loaded image untinted. Other modes cast view to ImageView, so a
            // null view or any other view type throws.
            8 -> {}
            else -> (view as ImageView).setColorFilter(this.color)
        }
    }

    override fun onLoadingFailed(location: String?, view: View?, holder: FailReason?) {
        when (mode) {
            8 -> {
                // view!! throws NullPointerException on a null view. color is passed as a resource
                // id here, so in mode 8 it must name a drawable.
                val resources = view!!.getResources()
                val threadLocal = ThemeHolder.threadLocal
                val drawable = ResourcesCompat.getDrawable(resources, this.color, null)
                (view as ImageView).setImageDrawable(drawable)
            }
        }
    }
}
