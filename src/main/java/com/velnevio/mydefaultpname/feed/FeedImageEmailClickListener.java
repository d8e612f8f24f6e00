/*
 * Forwards a debounced tap to the photo screen's emailClicked. The base class drops taps that come
 * too close together.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The email button of the full-screen feed photo.
 */
public final class FeedImageEmailClickListener extends DebouncingOnClickListener {

	public final FeedImageActivity activity;

	public FeedImageEmailClickListener(FeedImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.emailClicked();
	}
}
