/*
 * Click handler that posts an ErrorEvent built from the badge name to the default EventBus, so any
 * ErrorEvent subscriber receives it.
 */
package com.velnevio.mydefaultpname.badges;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import app.events.ErrorEvent;

/**
 * Posts an ErrorEvent carrying the badge name
 */
public final class BadgeEventClickListener implements View.OnClickListener {
    public final Badge badge;

    public BadgeEventClickListener(Badge badge) {
        this.badge = badge;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new ErrorEvent(badge.getBadgeName()));
    }
}
