// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging),
// which no registry this build uses serves. It is a plain service: each intent delivered to it is
// handed to d() as a PushMessage of the intent's extras. No connection to a messaging server exists.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import app.messaging.PushMessage;

public abstract class FirebaseMessagingService extends Service {

	/** Called for every message received. */
	public abstract void d(PushMessage message);

	/** Called when the messaging token changes; without a messaging server it never does. */
	public void e() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Bundle extras = intent.getExtras();
			// d runs here on the main thread, whereas FCM's service handles its messages on a
			// background thread.
			d(new PushMessage(extras != null ? extras : new Bundle()));
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
