/*
 * Passes false to the new post screen's showPhotoOptions; NewFeedExpandListener passes true to the
 * same call.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

/**
 * A tap on the empty photo area of a new post takes a photo with the camera.
 */
public final class NewFeedCollapseListener implements View.OnClickListener {

	public final FeedNewFeedActivity activity;

	public NewFeedCollapseListener(FeedNewFeedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPhotoOptions(false);
	}
}
