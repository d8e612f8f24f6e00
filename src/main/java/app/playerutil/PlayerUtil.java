/*
 * Static helpers for the player code. checkState throws an IllegalStateException with no message
 * when its expression is false, and logError writes to the Android error log.
 */
package app.playerutil;

import android.util.Log;

/**
 * State checks and error logging for the media player code.
 */
public final class PlayerUtil {

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
