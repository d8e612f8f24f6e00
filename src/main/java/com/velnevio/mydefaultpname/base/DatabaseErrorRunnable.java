/*
 * Shows a long toast saying the database could not be accessed, then finishes the given activity.
 * Toast needs a thread with a Looper, so this is meant to run on the UI thread.
 */
package com.velnevio.mydefaultpname.base;

import android.app.Activity;
import android.widget.Toast;

public final class DatabaseErrorRunnable implements Runnable {
    public final BaseActivity activity;

    public DatabaseErrorRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        Toast.makeText(activity, "Error accessing database.", Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
