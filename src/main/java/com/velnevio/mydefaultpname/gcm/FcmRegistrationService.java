/*
 * Works in two steps. registerForEvent runs on the caller's thread and starts the service only
 * when the event has notifications and the stored token for that event is "-1". onHandleIntent
 * then fetches the messaging token and passes it to SessionCallbacks for the conference loaded at
 * that moment. Any stored value other than "-1" skips registration.
 */
package com.velnevio.mydefaultpname.gcm;

import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.service.BaseIntentService;
import com.velnevio.mydefaultpname.sessions.SessionCallbacks;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.ExecutionException;

import prefs.PreferenceStore;

/**
 * Registers the device's messaging token for the loaded event with the event server; the token is
 * then kept under "gcmRegistrationId" plus the event id.
 */
public class FcmRegistrationService extends BaseIntentService {

	/** The event the token is registered for. */
	public String conferenceId;

	public FcmRegistrationService() {
		super("FcmRegistrationService");
	}

	/**
	 * Run as the home screen opens: registers the device for the account's event once, when the
	 * event sends notifications and no token is kept for it yet.
	 */
	public static void registerForEvent(AccountDetails account, ConfigInfo config, Context context) {
		// The null checks come first in the || chain, so account and config are used only once
		// they are known to be non-null.
		if (account == null || config == null || !config.hasNotifications()
				|| !"-1".equals(PreferenceStore.getString("gcmRegistrationId" + account.getAppEventID()))) {
			return;
		}
		context.startService(new Intent(context, FcmRegistrationService.class));
	}

	@Override
	public final void onHandleIntent(Intent intent) {
		super.onHandleIntent(intent);
		Conference conference = EventScribeApplication.getConference();
		// The conference used here is the one loaded when the service runs, not the account that
		// registerForEvent checked.
		if (conference == null || conference.getApp() == null || conference.getAccount() == null) {
			return;
		}
		conferenceId = conference.getEventId();
		try {
			// Runs on the service's worker thread, so the server call below is off the main thread.
			String token = Tasks.await(FirebaseMessaging.getInstance().getToken());
			// conferenceId is set before the token is handed on, so it already holds this event
			// during that call.
			new SessionCallbacks(0, this, conference).onSuccess(token);
		} catch (ExecutionException | InterruptedException e) {
			// Without a token nothing is registered; the next token change starts this again.
		}
	}
}
