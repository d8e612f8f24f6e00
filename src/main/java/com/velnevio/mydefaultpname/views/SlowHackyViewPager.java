/*
 * Both constructors use reflection to replace ViewPager's private scroller with one that doubles
 * every scroll duration. swipeEnabled set to false makes both touch hooks refuse events. downX is
 * recorded at ACTION_DOWN in onInterceptTouchEvent, and onTouchEvent measures a release against it
 * to decide whether the user swiped out past the last slide.
 */
package com.velnevio.mydefaultpname.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Slide pager that turns pages at half speed, can have swiping switched off (while drawing on a
 * slide) and reports a swipe on past the last slide of the section to swipeListener.
 */
public class SlowHackyViewPager extends HackyViewPager {

	public interface OnSwipeOutListener {
		void onSwipeOutAtEnd();
	}

	public boolean swipeEnabled = true;
	public OnSwipeOutListener swipeListener;
	private float downX;

	public SlowHackyViewPager(Context context) {
		super(context);
		slowDown();
	}

	public SlowHackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		slowDown();
	}

	private void slowDown() {
		try {
			// mScroller is a private ViewPager field; replacing it changes only the page-turn
			// animation, not which page is selected.
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(this, new Scroller(getContext(), new DecelerateInterpolator()) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					// The duration is doubled, so a turn requested at 250 ms runs for 500 ms.
					super.startScroll(startX, startY, dx, dy, duration * 2);
				}
			});
		} catch (ReflectiveOperationException e) {
			// the pager keeps its own scroller and normal speed
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!swipeEnabled) {
			// Returning false lets child views, such as a slide being drawn on, keep the whole
			// gesture.
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Zoomable slides can hand the pager a pointer it no longer tracks.
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!swipeEnabled) {
			// With swiping off, touches are not consumed here.
			return false;
		}
		// A swipe to the left by more than a quarter of the width on the last slide goes out at
		// the end.
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && lastSlideReached && swipeListener != null
				&& downX - ev.getX() > getWidth() / 4f) {
			// Example: on a 1080 px wide pager, a drag from x 900 to x 600 covers 300 px, which is
			// more than 270, so the listener fires. The event still goes on to super afterwards.
			swipeListener.onSwipeOutAtEnd();
		}
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
