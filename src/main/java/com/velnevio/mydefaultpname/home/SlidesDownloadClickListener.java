/*
 * Forwards a tap on the home menu's slides button to the activity, passing the tapped view along;
 * the listener holds no state of its own.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

/**
 * Starts the download of every presentation's slides from the home menu button.
 */
public final class SlidesDownloadClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public SlidesDownloadClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.downloadAllPresentations(v);
    }
}
