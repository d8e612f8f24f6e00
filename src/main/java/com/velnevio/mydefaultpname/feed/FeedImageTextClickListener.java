/*
 * Forwards a debounced tap to the photo screen's textClicked; the debouncing base class ignores
 * quick repeats.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The text button of the full-screen feed photo.
 */
public final class FeedImageTextClickListener extends DebouncingOnClickListener {

	public final FeedImageActivity activity;

	public FeedImageTextClickListener(FeedImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.textClicked();
	}
}
