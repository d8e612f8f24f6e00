/*
 * Handles one leaderboard download request. It goes foreground, resolves the Conference from the
 * "eventId" extra, and passes it to retryDownload along with the retry count.
 */
package com.velnevio.mydefaultpname.tasks.players;

import android.content.Intent;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.RetrieveData;

/**
 * Downloads the leaderboard (download type 21) of the event named in the intent, retrying as
 * RetrieveData does.
 */
public class PlayerDownloadService extends RetrieveData {

	@Override
	public final void onHandleIntent(Intent intent) {
		startForegroundNotification();
		Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
		// A missing "retryCounter" extra counts as 0, that is, a first attempt.
		retryDownload(21, intent.getIntExtra("retryCounter", 0), conference);
	}
}
