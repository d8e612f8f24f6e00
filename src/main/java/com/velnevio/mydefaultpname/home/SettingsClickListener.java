/*
 * Click listener that hands the clicked view to HomeActivity.gotoSettings, which does the
 * navigation.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public SettingsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoSettings(v);
    }
}
