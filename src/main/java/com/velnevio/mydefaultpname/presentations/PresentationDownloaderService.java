/*
 * Handles a download request for the conference whose event ID comes from the intent, calling
 * retryDownload six times with different type codes in a fixed order and the same retry counter.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Intent;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.RetrieveData;

public class PresentationDownloaderService extends RetrieveData {

	@Override
	public final void onHandleIntent(Intent intent) {
		super.onHandleIntent(intent);
		Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
        int counter;
		try {
			// A missing retryCounter defaults to 0; an exception from any call ends the sequence
			// there and is not rethrown.
			counter = intent.getIntExtra("retryCounter", 0);
			retryDownload(1, counter, conference);
			retryDownload(7, counter, conference);
			retryDownload(6, counter, conference);
			retryDownload(12, counter, conference);
			retryDownload(3, counter, conference);
			retryDownload(27, counter, conference);
		} catch (Exception e) {
		}
		
	}

}
