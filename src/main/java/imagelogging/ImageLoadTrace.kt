/*
 * Writes one fixed verbose line under its tag, carrying no details of which image or callback.
 */
package imagelogging

import android.util.Log

/**
 * Notes in the verbose log that an image load reached one of its listener callbacks.
 */
object ImageLoadTrace {
    @JvmStatic
    fun record() {
        Log.v("ImageLoadTrace", "image load callback")
    }
}
