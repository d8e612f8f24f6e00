/*
 * Forwards a click to HomeActivity.downloadAllPosters, passing the clicked view along.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

public final class DownloadPostersClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public DownloadPostersClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.downloadAllPosters(v);
    }
}
