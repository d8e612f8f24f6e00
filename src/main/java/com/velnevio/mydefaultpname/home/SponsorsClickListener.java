/*
 * Click listener that hands the clicked view to HomeActivity.gotoSponsors, which does the
 * navigation.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

public final class SponsorsClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public SponsorsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoSponsors(v);
    }
}
