/*
 * Downloads an activity feed on a background intent service and reports the outcome on the default
 * EventBus. Callers build the intent with createIntent, which stores the event id, channel and day
 * filter as extras. onHandleIntent first starts a foreground notification, then looks up the
 * Conference for the event id and calls downloadFeed. Every path posts a success or failure event
 * for container id 30.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.BaseIntentService;

import calendar.CalendarHelper;
import app.security.ChannelConstants;
import app.util3.NameFormatter;
import events.ContainerDownloadFailEvent;
import events.ContainerDownloadSuccessEvent;
import org.greenrobot.eventbus.EventBus;

public class FeedDownloadService extends BaseIntentService {

	public FeedDownloadService() {
		super("FeedDownloadService");
	}

	public static Intent createIntent(Context context, String eventId, String channel, String dayFilter) {
		Intent intent = new Intent(context, FeedDownloadService.class);
		intent.putExtra("eventId", eventId);
		intent.putExtra("channel", channel);
		intent.putExtra("dayFilter", dayFilter);
		return intent;
	}

	public final void downloadFeed(Conference conference, String channel, String dayFilter) {
		// The catch block in onHandleIntent repeats the literal 30, so both places must change
		// together.
		int containerId = 30;
		// When NameFormatter.isOnline returns false, no request is made and a failure event is
		// posted without the status log line.
		if(NameFormatter.isOnline(getApplicationContext())) {
			String status;
			// The boolean that execute() returns alone decides which event is posted and which
			// status word is logged.
			if (new ActivityFeedRequest(conference, channel, dayFilter, true).execute()) {
				EventBus.getDefault().post(new ContainerDownloadSuccessEvent(containerId));
				status = "success";
			} else {
				EventBus.getDefault().post(new ContainerDownloadFailEvent(containerId));
				status = "failed";
			}
			String message = CalendarHelper.getTypeName(containerId) + " downloaded status - " + status;
			ChannelConstants.logWithLoadedEventId(message);
		} else  {
			EventBus.getDefault().post(new ContainerDownloadFailEvent(containerId));
		}
	}

	@Override
	public final void onHandleIntent(Intent intent) {
		startForegroundNotification();
		try {
			Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
			String channel = intent.getStringExtra("channel");
			String dayFilter = intent.getStringExtra("dayFilter");
			downloadFeed(conference, channel, dayFilter);
		} catch (Exception e) {
			// Any exception from the lookup or the download is logged and turned into a failure
			// event, so listeners still get an answer.
			Log.e("FeedDownloadService", "Feed download failed", e);
			EventBus.getDefault().post(new ContainerDownloadFailEvent(30));
		}
	}
}
