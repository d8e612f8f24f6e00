/*
 * Opens the messages screen through HomeActivity.gotoMessages when clicked, passing null as its
 * argument.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

public final class MessagesClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public MessagesClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.gotoMessages(null);
    }
}
