/*
 * Wraps a long toast of the no-poster message so it can be posted to run later. The held activity
 * serves both as the toast's context and as the source of the string.
 */
package app.activity;

import android.widget.Toast;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

/**
 * Runs on the UI thread when a poster has no cached file to show (kind 1): the user is told that no
 * poster is available.
 */
public final class UiRunnable implements Runnable {
    public final BaseActivity activity;
    public final int kind;

    public UiRunnable(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Toast needs a thread with a Looper, such as the UI thread, for the message to appear.
        Toast.makeText(activity, activity.getString(R.string.no_poster_available), Toast.LENGTH_LONG).show();
    }
}
