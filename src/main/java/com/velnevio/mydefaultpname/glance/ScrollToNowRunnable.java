/*
 * Scrolls the activity's glance view to the column for the current day. The current time is
 * shifted by the reference offset and turned into a GlanceStart. Any fling is stopped, and the
 * offset is set for the first day that equals it.
 */
package com.velnevio.mydefaultpname.glance;

import tasks.EmptyStateUpdater;

import app.glance.GlanceStart;

import java.util.Calendar;

public final class ScrollToNowRunnable implements Runnable {
	public final EmptyStateUpdater seStore;

	public ScrollToNowRunnable(EmptyStateUpdater seStore) {
		this.seStore = seStore;
	}

	@Override
	public final void run() {
		// seStore.target must be a GlanceActivity, or the cast throws.
		long now = Calendar.getInstance().getTimeInMillis() - ((GlanceActivity) this.seStore.target).referenceTime.offsetMillis;
		GlanceStart glanceDay = new GlanceStart(now);
		GlanceView visibleDates = ((GlanceActivity) this.seStore.target).glanceView;
		visibleDates.scroller.forceFinished(true);
		visibleDates.flingDirection = GlanceView.Direction.NONE;
		visibleDates.scrollDirection = GlanceView.Direction.NONE;
		for(int i = 0; i < visibleDates.days.size(); ++i) {
			// If today is not among the days, the view stays where it was.
			if(glanceDay.equals(visibleDates.days.get(i))) {
				visibleDates.scrollOffset.x = -i * visibleDates.columnWidth;
				visibleDates.invalidate();
				break;
			}
		}
	}
}
