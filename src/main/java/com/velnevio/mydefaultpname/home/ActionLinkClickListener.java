/*
 * Opens the trimmed fourth element of the parts array with Navigator.openLink when clicked; an
 * array with fewer than four elements makes the click do nothing.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

import app.intents.Navigator;

public final class ActionLinkClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final String[] parts;

    public ActionLinkClickListener(HomeActivity activity, String[] parts) {
        this.activity = activity;
        this.parts = parts;
    }

    @Override
    public void onClick(View v) {
        if (parts.length >= 4) {
            String url = parts[3].trim();
            Navigator.openLink(activity, url);
        }
    }
}
