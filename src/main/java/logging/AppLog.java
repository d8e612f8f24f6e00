/*
 * Writes debug lines prefixed with the loaded event id. The id is read from the preference store
 * on each call, so a change of event shows at once.
 */
package logging;

import android.util.Log;

import prefs.PreferenceStore;

/**
 * Debug log lines tagged with the id of the event that is loaded.
 */
public final class AppLog {

    private static final String TAG = "AppLog";

    private AppLog() {
    }

    public static void logWithLoadedEventId(String message) {
        Log.d(TAG, "[event " + PreferenceStore.getString("loadedEventID") + "] " + message);
    }
}
