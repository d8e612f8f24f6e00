// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging), which no
// registry this build uses serves. With no messaging server there is no token: getToken() fails.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {

	private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

	public static FirebaseMessaging getInstance() {
		return INSTANCE;
	}

	/** The device's messaging token; always fails here, as no messaging server exists. */
	public Task<String> getToken() {
		return Tasks.forException(new IOException("No messaging service"));
	}
}
