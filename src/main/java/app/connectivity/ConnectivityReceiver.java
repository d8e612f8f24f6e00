/*
 * On each broadcast, reads the active network from ConnectivityManager and reposts the result
 * through a Handler. The listener therefore runs on the handler's looper thread rather than on the
 * receiver's.
 */
package app.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import app.users.filter.FilterRequestManager;

/**
 * Owned by a kind 1 FilterRequestManager: on each connectivity broadcast it tells the listener,
 * on the handler's thread, whether the device is connected.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
	public final Handler handler;
	public final ConnectivityListener listener;

	public ConnectivityReceiver(FilterRequestManager manager, Handler handler, ConnectivityListener listener) {
		this.handler = handler;
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and an absent active network both count as disconnected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// The value is final, so the posted Runnable captures the state as it was at broadcast
		// time, not when the Runnable runs.
		final boolean connected = info != null && info.isConnected();
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onConnectivityChanged(connected);
			}
		});
	}
}
