/*
 * Runs the blur of the first bitmap passed to execute on a background thread, then sets the result
 * on the image view on the main thread.
 */
package kg

import android.graphics.Bitmap
import android.os.AsyncTask
import android.widget.ImageView

/** Blurs a loaded image off the main thread with [blurrer] and then shows it in [imageView]. */
class a_2(private val blurrer: b_2, private val imageView: ImageView) : AsyncTask<Bitmap, Void, Bitmap>() {
    override fun doInBackground(vararg params: Bitmap): Bitmap = blurrer.blur(params[0])

    override fun onPostExecute(result: Bitmap) {
        imageView.setImageBitmap(result)
    }
}
