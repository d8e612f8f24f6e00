/*
 * Forwards a debounced tap to the photo screen's saveClicked, so rapid presses start the save
 * once.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The save button of the full-screen feed photo.
 */
public final class FeedImageSaveClickListener extends DebouncingOnClickListener {

	public final FeedImageActivity activity;

	public FeedImageSaveClickListener(FeedImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.saveClicked();
	}
}
