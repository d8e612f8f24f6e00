/*
 * Scrolls the activity's ScrollView to a stored x,y position when run, so the move can be handed
 * to anything that executes a Runnable.
 */
package com.velnevio.mydefaultpname.container;

import android.widget.ScrollView;

public final class ScrollPositionRunnable implements Runnable {
    public final ContainerTileWallActivity activity;
    /**
     * Index 0 is x and index 1 is y; the array is read only when run() executes, so it must hold
     * at least two entries by then.
     */
    public final int[] scrollPosition;

	public ScrollPositionRunnable(final ContainerTileWallActivity activity, final int[] scrollPosition) {
		this.activity = activity;
		this.scrollPosition = scrollPosition;
	}
	
	@Override
    public final void run() {
		ScrollView scrollView = activity.scrollView;
		scrollView.scrollTo(scrollPosition[0], scrollPosition[1]);
    }
}
