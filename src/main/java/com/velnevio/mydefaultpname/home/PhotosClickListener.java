/*
 * Click listener that hands the clicked view to HomeActivity.gotoPhotos, which does the
 * navigation.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

public final class PhotosClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public PhotosClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoPhotos(v);
    }
}
