/*
 * After each edit, writes the field's length into the screen's counter and hides the counter when
 * the field is empty. Only afterTextChanged does work; the two earlier callbacks are empty.
 */
package com.velnevio.mydefaultpname.feed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Counts the characters typed into a feed post (mode 1, FeedNewFeedActivity) or comment (mode 0,
 * FeedNewCommentActivity). The counter shows only while there is text.
 */
public final class CommentLengthWatcher implements TextWatcher {

	public final Object activity;
	public final int mode;

	public CommentLengthWatcher(Object activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		LinearLayout counter;
		TextView used;
		// Any mode other than 1 takes the comment branch, so activity must then be a
		// FeedNewCommentActivity or the cast fails.
		if (mode == 1) {
			counter = ((FeedNewFeedActivity) activity).characterCountLayout;
			used = ((FeedNewFeedActivity) activity).charsUsedTV;
		} else {
			counter = ((FeedNewCommentActivity) activity).characterCountLayout;
			used = ((FeedNewCommentActivity) activity).charsUsedTV;
		}
		used.setText(Integer.toString(s.length()));
		// Deleting the last character gives length 0, so the counter becomes GONE and takes no
		// layout space.
		counter.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
