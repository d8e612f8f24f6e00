/*
 * Forwards a click to HomeActivity.synchData, passing the clicked view along.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

public final class SyncDataClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public SyncDataClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.synchData(v);
    }
}
