/*
 * Shares a feed item: the tapped view's FeedData is combined with the event name and URL from the
 * conference config into a FeedShareable, which Navigator.openShareable presents from the host
 * activity.
 */
package app.feed.ui;

import android.view.View;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.feed.FeedShareable;

import app.intents.Navigator;
import app.scheduling2.AttendeeListController;

public final class FeedShareClickListener implements View.OnClickListener
 {
	public final AttendeeListController host;

	public FeedShareClickListener(AttendeeListController host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		BaseActivity activity = (BaseActivity) this.host.context;
		// host.conference must be a Conference and host.context a BaseActivity, or these casts
		// throw.
		Conference conference = (Conference) this.host.conference;
		Navigator.openShareable(activity,
				new FeedShareable((FeedData) v.getTag(), conference.getConfig().getEventName(), conference.getConfig().getEventUrl()));
	}
}
