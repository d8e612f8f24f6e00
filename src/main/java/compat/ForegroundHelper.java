/*
 * Two static wrappers make the same three-argument startForeground call; the IntentService version
 * differs only in its parameter type. The service's manifest entry must list dataSync among its
 * foreground service types, or the call throws IllegalArgumentException.
 */
package compat;

import android.app.IntentService;
import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/**
 * Starts a service in the foreground with the data sync type, which API 29 and later take; the
 * callers keep the plain startForeground for older releases.
 */
public final class ForegroundHelper {

	public static void showForeground(Service service, int id, Notification notification) {
		service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
	}

	public static void showIntentServiceForeground(IntentService service, int id, Notification notification) {
		service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
	}
}
