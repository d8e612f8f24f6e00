/*
 * Static-only holder, never instantiated, that sets a notification builder's channel id; callers
 * must check the API level first.
 */
package kotlin.io.path;

import android.app.Notification;

/**
 * Notification calls that exist only from Android O.
 */
public final class b_2 {

    private b_2() {
    }

    /** Posts the notification to the "default" channel that the application creates. */
    public static void t(Notification.Builder builder) {
        builder.setChannelId("default");
    }
}
