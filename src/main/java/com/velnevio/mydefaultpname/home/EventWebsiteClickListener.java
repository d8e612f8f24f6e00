/*
 * Opens the event website through Navigator.openLink when the view is clicked. The address comes
 * from the activity's app info and is read anew on every click, so changes made after the listener
 * was built are picked up.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

import app.intents.Navigator;

public final class EventWebsiteClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public EventWebsiteClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final int sponsorRotation = HomeActivity.sponsorRotation;
        final String eventWebsite = this.activity.getAppInfo().getEventWebsite();
        Navigator.openLink(this.activity, eventWebsite);
    }
}
