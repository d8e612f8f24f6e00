/*
 * A sponsor or tutorial screen hooks this into a GestureDetector, and it turns a fling into a step
 * to that host's next widget. host is cast according to mode: mode 0 needs a
 * SponsorScreenActivity, and any other mode needs a TutorialActivity.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.velnevio.mydefaultpname.tutorial.TutorialActivity;

/**
 * Gesture listener of a sponsor (mode 0) or tutorial (mode 1) screen: when the widget allows
 * flicking, a fling moves on to the next screen.
 */
public final class WidgetFlickListener extends GestureDetector.SimpleOnGestureListener {

	public final Activity host;
	public final Object imageSet;
	public final boolean flickEnabled;
	public final int mode;

	public WidgetFlickListener(Activity host, Object imageSet, boolean flickEnabled, int mode) {
		this.host = host;
		this.imageSet = imageSet;
		this.flickEnabled = flickEnabled;
		this.mode = mode;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Returning false leaves the fling unconsumed when flicking is off.
		if (!flickEnabled) {
			return false;
		}
		if (mode == 0) {
			SponsorScreenActivity.advanceWidget((SponsorScreenActivity) host);
		} else {
			((TutorialActivity) host).showNextWidget();
		}
		return true;
	}
}
