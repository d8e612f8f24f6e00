/*
 * Turns each incoming push message into a local notification that opens ContainerLoadActivity. The
 * notification uses the message's "title" and "message" values. When e() runs, it sets the stored
 * loaded event ID to "-1" and starts FcmRegistrationService as a foreground service.
 */
package com.velnevio.mydefaultpname;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.gcm.FcmRegistrationService;
import com.google.firebase.messaging.FirebaseMessagingService;

import androidx.core.content.ContextCompat;

import prefs.PreferenceStore;

import java.util.Random;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import app.messaging.PushMessage;

public class GcmIntentService extends FirebaseMessagingService {

	@Override
	public final void d(PushMessage message) {
		// Collects the message's string extras, skipping the messaging system's own keys.
		if (message.data == null) {
			// The map is built only when the message has none yet, and it is stored back on the
			// message. Only String values are kept.
			ArrayMap map = new ArrayMap(0);
			BaseBundle bundle = message.bundle;
			for (String key : bundle.keySet()) {
				Object value = bundle.get(key);
				if (value instanceof String) {
					String stringValue = (String) value;
					// Keys that start with "google." or "gcm.", and the keys "from",
					// "message_type" and "collapse_key", are dropped, so only the sender's own
					// fields remain.
					if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
							&& !key.equals("message_type") && !key.equals("collapse_key")) {
						map.put(key, stringValue);
					}
				}
			}
			message.data = map;
		}
		SimpleArrayMap data = message.data;
		// A message with no remaining fields posts no notification.
		if (data.size() > 0) {
			// The "title" value becomes the content text and the "message" value becomes the
			// subtext, while the app's short name is the title. A missing key leaves that line
			// null.
			String title = (String) data.getOrDefault("title", null);
			String alert = (String) data.getOrDefault("message", null);

			Context ctx = getApplicationContext();

			// IDs are random in the range 0 to 4999, so two notifications can share an ID, and the
			// later one replaces the earlier.
			int notificationID = new Random().nextInt(5000);
			
			NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent notificationIntent = new Intent(ctx, ContainerLoadActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// Request code 0 together with FLAG_UPDATE_CURRENT means every notification shares a
			// single PendingIntent.
			PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification.Builder builder = new Notification.Builder(ctx)
					.setContentTitle(ctx.getString(R.string.app_name_short))
					.setContentText(title)
					.setContentIntent(contentIntent)
					.setAutoCancel(true)
					.setDefaults(Notification.DEFAULT_LIGHTS)
					.setSubText(alert)
					.setOnlyAlertOnce(true);
			builder.setSmallIcon(R.drawable.ic_notification);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				kotlin.io.path.b_2.t(builder);
			}
			Notification notif = builder.build();

			mNotificationManager.notify(notificationID, notif);
		}
	}

	@Override
	public final void e() {
		Intent regIntent = new Intent(this, FcmRegistrationService.class);
		// The event ID is written before the registration service starts.
		PreferenceStore.putString("loadedEventID", "-1");
		ContextCompat.startForegroundService(this, regIntent);
	}
}
