/*
 * Click listener that hands the clicked view to HomeActivity.gotoFacebook, which does the
 * navigation.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

public final class FacebookClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public FacebookClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoFacebook(v);
    }
}
