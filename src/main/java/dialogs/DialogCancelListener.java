/*
 * One cancel listener shared by two screens; kind picks which host type to cast to and which
 * cleanup runs.
 */
package dialogs;

import android.content.DialogInterface;

import com.velnevio.mydefaultpname.ImageDownloaderActivity;

import app.login.ForgotPasswordScreen;

/**
 * Cancelling a progress dialog stops the work it stands for and gives back the orientation saved
 * before the dialog was shown. Kind 1 is the image downloader, kind 2 the forgot-password screen.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final Object host;
    public final int kind;

    public DialogCancelListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only kind 2 is tested, so every other kind, not only 1, takes the image downloader
        // branch.
        if (kind == 2) {
            ForgotPasswordScreen screen = (ForgotPasswordScreen) host;
            screen.cancelPendingTask();
            // The saved orientation is reapplied to the screen's activity after its task is
            // cancelled.
            screen.activity.setRequestedOrientation(screen.orientation);
        } else {
            ImageDownloaderActivity activity = (ImageDownloaderActivity) host;
            // cancelled is set whether or not a download task exists.
            activity.cancelled = true;
            if (activity.downloadTask != null) {
                activity.downloadTask.cancel(true);
            }
            activity.setRequestedOrientation(activity.pendingCount);
        }
    }
}
