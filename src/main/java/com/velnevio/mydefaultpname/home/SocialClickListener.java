/*
 * Click listener that hands the clicked view to HomeActivity.gotoSocial, which does the
 * navigation.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

public final class SocialClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public SocialClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoSocial(v);
    }
}
