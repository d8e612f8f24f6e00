/*
 * Click listener that calls HomeActivity.scanQR, passing null rather than the clicked view.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

public final class ScanQrClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public ScanQrClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scanQR(null);
    }
}
