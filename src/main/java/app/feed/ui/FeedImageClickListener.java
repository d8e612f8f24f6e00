/*
 * Opens the full image screen for a feed photo. The feed is read from the clicked view's tag,
 * where FeedImageBinder stores it, and passed as the feedDataExtra parcel to an intent started
 * from the controller's context, which must be a BaseActivity.
 */
package app.feed.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedImageActivity;

import app.scheduling2.AttendeeListController;

/**
 * 对feedImage事件的监听
 */
public final class FeedImageClickListener implements View.OnClickListener{
	public final AttendeeListController context;

	public FeedImageClickListener(AttendeeListController feedController2) {
		this.context = feedController2;
	}

	@Override
	public void onClick(View v) {
		FeedData feedData = (FeedData) v.getTag();
		BaseActivity activity = (BaseActivity) this.context.context;
		int feedNewCommentActivity = FeedImageActivity.DEFAULT_CODE;
		Intent intent = new Intent(activity, FeedImageActivity.class);
		intent.putExtra("feedDataExtra", (Parcelable) feedData);
		activity.startActivity(intent);
	}
}
