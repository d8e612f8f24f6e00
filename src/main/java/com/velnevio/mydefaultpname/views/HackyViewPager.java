/*
 * Adds only the public lastSlideReached flag to ViewPager. Nothing here sets it, so the code that
 * shows the slides must keep it current; SlowHackyViewPager reads it.
 */
package com.velnevio.mydefaultpname.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Slide pager; lastSlideReached is set once the last slide of the current section is shown.
 */
public class HackyViewPager extends ViewPager {
	public boolean lastSlideReached;

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
