/*
 * Passes true to showPhotoOptions, so the dialog offers delete before the camera and library.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

/**
 * A tap on the new post's photo offers to delete or replace it.
 */
public final class NewFeedExpandListener implements View.OnClickListener {

	public final FeedNewFeedActivity activity;

	public NewFeedExpandListener(FeedNewFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPhotoOptions(true);
	}
}
