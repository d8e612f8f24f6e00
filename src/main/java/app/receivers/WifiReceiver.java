/*
 * Watches the broadcast's supplicant-connected extra and, on a disconnect, stops the owning
 * download screen. It marks the owner cancelled, shows a long toast, then finishes the activity.
 */
package app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.velnevio.mydefaultpname.ImageDownloaderActivity;

/**
 * Registered by ImageDownloaderActivity under the wifi-only setting: when the wifi connection
 * drops, the download is cancelled and the screen closes.
 */
public final class WifiReceiver extends BroadcastReceiver {

    public final ImageDownloaderActivity owner;

    public final int kind;

    public WifiReceiver(ImageDownloaderActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the extra counts as a disconnect, since the default is false.
        if (!intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false)) {
            owner.cancelled = true;
            Toast.makeText(context, "Cannot download if wifi is not connected.", Toast.LENGTH_LONG).show();
            owner.finish();
        }
    }
}
