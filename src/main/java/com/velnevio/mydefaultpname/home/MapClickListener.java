/*
 * Click listener that starts MapTraverseActivity with an explicit intent built on the home
 * activity; the clicked view is not used.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.MapTraverseActivity;

public final class MapClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public MapClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HomeActivity activity = this.activity;
        activity.startActivity(new Intent(activity, MapTraverseActivity.class));
    }
}
