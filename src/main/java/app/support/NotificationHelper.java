/*
 * Static one-line wrappers over Android notification-channel, bitmap-decoding and canvas-clipping
 * calls. Each one either creates a new channel or changes an object the caller passes in. The
 * class is abstract and holds no state, so its methods are called on the class only. Each platform
 * member used here was added in API level 26.
 */
package app.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.Path;
import android.graphics.Rect;

public abstract class NotificationHelper {

    public static NotificationChannel createDefaultChannel(String name) {
        return new NotificationChannel("default", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Importance NONE means notifications posted to this channel are not shown.
     */
    public static NotificationChannel createSyncingChannel() {
        return new NotificationChannel("com.velnevio.csievents", "Syncing...", NotificationManager.IMPORTANCE_NONE);
    }

    public static void setLightBlue(NotificationChannel channel) {
        channel.setLightColor(Color.BLUE);
    }

    public static void disableVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void clearSound(NotificationChannel channel) {
        // Passing null as the sound leaves the channel silent.
        channel.setSound(null, null);
    }

    public static NotificationChannel findAvailabilityChannel(NotificationManager manager) {
        // Returns null when no channel with this id has been created on the manager.
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static void setLockscreenPrivate(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }

    public static void setLockscreenSecret(NotificationChannel channel) {
        // SECRET hides the channel's notifications on a secure lock screen, while PRIVATE above
        // shows them with their content hidden.
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace inPreferredColorSpace) {
        options.inPreferredColorSpace = inPreferredColorSpace;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void clipCanvasOutPath(Canvas canvas, Path path) {
        canvas.clipOutPath(path);
    }

    public static void clipCanvasOutRect(Canvas canvas, Rect rect) {
        canvas.clipOutRect(rect);
    }
}
