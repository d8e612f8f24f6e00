/*
 * Click listener that starts GlanceActivity with an explicit intent built on the home activity as
 * its context; the clicked view is not used.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.glance.GlanceActivity;

public final class GlanceClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public GlanceClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HomeActivity activity = this.activity;
        activity.startActivity(new Intent(activity, GlanceActivity.class));
    }
}
