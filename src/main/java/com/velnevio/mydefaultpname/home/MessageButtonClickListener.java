/*
 * Click listener that calls HomeActivity.gotoMessages, passing null instead of the clicked view.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

public final class MessageButtonClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public MessageButtonClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoMessages(null);
    }
}
