/*
 * Wrapping click listener: it logs an analytics event for the button's action, then forwards the
 * click to the wrapped listener.
 */
package app.schedule;

import android.view.View;

import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;

import app.work.AnalyticsTracker;

/**
 * Records a tap on a secondary menu button, by its action, then runs the button's own listener.
 */
public final class MenuButtonClickListener implements View.OnClickListener {
    public final SecondaryMenuButton menuButton;
    public final AnalyticsTracker tracker;
    public final View.OnClickListener listener;

    public MenuButtonClickListener(SecondaryMenuButton menuButton, AnalyticsTracker tracker, View.OnClickListener listener) {
        this.menuButton = menuButton;
        this.tracker = tracker;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Tracking runs first, so the tap is recorded even if the wrapped listener throws. The
        // action code is sent as text, so 74 becomes "74".
        tracker.trackEvent(String.valueOf(menuButton.getAction()), "ItemTapped");
        listener.onClick(view);
    }
}
