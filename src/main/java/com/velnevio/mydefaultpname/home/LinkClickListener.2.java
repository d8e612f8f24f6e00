package com.velnevio.mydefaultpname.home;

import android.view.View;

import app.intents.Navigator;

/**
 * Opens the fourth field of the split entry as an external link; entries with fewer than four
 * fields do nothing on click.
 */
public final class LinkClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final String[] parts;

    public LinkClickListener(HomeActivity activity, String[] parts) {
        this.activity = activity;
        this.parts = parts;
    }

    @Override
    public void onClick(View v) {
        if (parts.length >= 4) {
            String url = parts[3].trim();
            Navigator.openExternalLink(activity, url);
        }
    }
}
