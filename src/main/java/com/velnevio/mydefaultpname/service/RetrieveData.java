/*
 * Runs one download of the type in "downloadTypeExtra" for an event, and retries by restarting
 * itself as a foreground service with a higher counter.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Intent;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.velnevio.mydefaultpname.config.FaqDownloadStatus;
import com.velnevio.mydefaultpname.conference.Conference;

import app.util3.NameFormatter;

import app.util.StringUtils;
import tasks.DownloadTypes;

public class RetrieveData extends BaseIntentService {

	public RetrieveData() {
		super("RetrieveData");
	}

	@Override
	public void onHandleIntent(Intent intent) {
		startForegroundNotification();		
		
		// When the extra is missing, -1 is passed through to statusFor.
		int downloadTypeInt = intent.getIntExtra("downloadTypeExtra", -1);
		try {
			Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
			// A missing counter starts at 0, and any exception ends this attempt with no retry.
			retryDownload(downloadTypeInt, intent.getIntExtra("retryCounter", 0), conference);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Runs the download and, if it fails or there is no network, schedules another
	 * attempt after 20 seconds, up to three retries.
	 */
	public final void retryDownload(int downloadTypeInt, int retryCounter, Conference conference) {
		if (NameFormatter.isOnline(getApplicationContext())) { // if an available network
			// A false return from reportStatus counts as a failure; retries are capped by the
			// counter, not by time.
			if (!FaqDownloadStatus.reportStatus(DownloadTypes.statusFor(downloadTypeInt, conference), downloadTypeInt) && retryCounter < 3) {
				// Trace: a first run has 0, so the retries carry 1, 2 and 3; a failing run with 3
				// schedules nothing, giving at most four runs.
				retryCounter++;
				try {
					// The sleep blocks this worker thread for 20 seconds, and an interrupt still
					// schedules the retry at once.
					Thread.sleep(20 * 1000);
					scheduleRetry(downloadTypeInt, retryCounter, conference);
				} catch (InterruptedException e) {
					scheduleRetry(downloadTypeInt, retryCounter, conference);
				}
			}
		} else if (retryCounter < 3) { // no available network
			retryCounter++;
			try {
				Thread.sleep(20 * 1000);
				scheduleRetry(downloadTypeInt, retryCounter, conference);
			} catch (InterruptedException e) {
				scheduleRetry(downloadTypeInt, retryCounter, conference);
			}
			
		}
	}

	public final void scheduleRetry(int downloadTypeInt, int retryCounter, Conference conference) {
		// The new intent carries the event ID, the type and the raised counter, which are the same
		// extras onHandleIntent reads.
		Intent retryIntent = new Intent(this, RetrieveData.class);
		retryIntent.putExtra("eventId", conference.getEventId());
		retryIntent.putExtra("downloadTypeExtra", downloadTypeInt);
		retryIntent.putExtra("retryCounter", retryCounter);
		ContextCompat.startForegroundService(this, retryIntent);
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}
}
