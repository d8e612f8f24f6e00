/*
 * Click listener that hands the clicked view to HomeActivity.gotoTwitter, which does the
 * navigation.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

public final class TwitterClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public TwitterClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoTwitter(v);
    }
}
