/*
 * Handles the comment action on a feed item. A feed from today opens the new comment screen with
 * the feed attached; any other feed shows a long toast instead. The feed comes from the clicked
 * view's tag, and host.context must be a BaseActivity.
 */
package app.feed.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedNewCommentActivity;

import app.scheduling2.AttendeeListController;

public final class FeedCommentClickListener implements View.OnClickListener
 {
	public final AttendeeListController host;

	public FeedCommentClickListener(AttendeeListController host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (((FeedData) v.getTag()).isFromToday()) {
			BaseActivity activity = (BaseActivity) this.host.context;
			Context context = v.getContext();
			FeedData feedData = (FeedData) v.getTag();
			int feedNewCommentActivity = FeedNewCommentActivity.emptyCount;
			Intent paramsIntent = new Intent(context, FeedNewCommentActivity.class);
			// FeedData is passed under the FEED key and must be Parcelable for this cast to
			// succeed.
			paramsIntent.putExtra("FEED", (Parcelable) feedData);
			activity.startActivity(paramsIntent);
			return;
		}
		BaseActivity attendeeListActivity = (BaseActivity) this.host.context;
		// Duration 1 is Toast.LENGTH_LONG.
		Toast.makeText(attendeeListActivity, attendeeListActivity.getString(R.string.cannot_comment_before_today), 1)
				.show();
	}
}
