// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging), which no
// registry this build uses serves. With no messaging server to ask, getToken() makes the install's
// token here: an installation id and a registration part, random, made once for the install.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Base64;

public class FirebaseMessaging {

	private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

	private String token;

	public static FirebaseMessaging getInstance() {
		return INSTANCE;
	}

	/** The install's messaging token, as FCM shapes one: "<installation id>:APA91b<registration>". */
	public synchronized Task<String> getToken() {
		if (token == null) {
			// The token is held only in memory, so each process start makes another one; FCM keeps
			// its token across restarts.
			token = random(16) + ":APA91b" + random(100);
		}
		return Tasks.forResult(token);
	}

	private static String random(int bytes) {
		byte[] value = new byte[bytes];
		new SecureRandom().nextBytes(value);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(value);
	}
}
