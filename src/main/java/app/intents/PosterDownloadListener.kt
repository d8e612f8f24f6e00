/*
 * Reacts to the three ways a Universal Image Loader poster load can end, all of which close the
 * same dialog.
 */
package app.intents

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.velnevio.mydefaultpname.posters.PosterData

/**
 * Waits on a poster download: the progress dialog goes when the load ends, and a finished download
 * opens the poster from the cache.
 */
class PosterDownloadListener(
    private val dialog: ProgressDialog,
    private val context: Context,
    private val data: PosterData
) : SimpleImageLoadingListener() {

    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
        // Dismissed first, so the dialog is gone whatever showPosterOrDownload then does.
        dialog.dismiss()
        // Only a completed load goes on to show the poster; loadedImage itself is not used.
        showPosterOrDownload(context, data)
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        // A failed load only closes the dialog; no message is shown and the user stays on the same
        // screen.
        dialog.dismiss()
    }

    override fun onLoadingCancelled(imageUri: String?, view: View?) {
        // A cancelled load ends the same way as a failed one.
        dialog.dismiss()
    }
}
