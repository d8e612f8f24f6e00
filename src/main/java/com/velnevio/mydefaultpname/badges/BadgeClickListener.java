/*
 * Click handler that opens the badge's URL through Navigator, using the renderer's owner as the
 * launching activity.
 */
package com.velnevio.mydefaultpname.badges;

import android.view.View;

import app.intents.Navigator;
import app.work.BadgeListRenderer;
import com.velnevio.mydefaultpname.base.BaseActivity;

/**
 * Sends the user to the external link for the badge
 */
public final class BadgeClickListener implements View.OnClickListener {
    public final BadgeListRenderer owner;
    public final Badge badge;

    public BadgeClickListener(BadgeListRenderer owner, Badge badge) {
        this.owner = owner;
        this.badge = badge;
    }

    @Override
    public void onClick(View view) {
        // The cast throws ClassCastException if the renderer's owner is not a BaseActivity.
        Navigator.openLink((BaseActivity) owner.owner, badge.getBadgeUrl());
    }
}
