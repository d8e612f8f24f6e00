/*
 * Static helpers over one private SharedPreferences file named app_prefs. They provide typed
 * getters with fixed defaults, setters that save through apply, and a key scheme that suffixes
 * event ids. A segment-intersection test sits alongside them.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnevio.mydefaultpname.EventScribeApplication;

/**
 * The app's shared preferences, with the ids of the loaded event.
 */
public final class PreferenceStore {

    public static SharedPreferences getPreferences() {
        // Needs EventScribeApplication.instance to be set first; otherwise this call throws
        // NullPointerException.
        return EventScribeApplication.instance.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /** A missing value reads as "-1". */
    public static String getString(String key) {
        return getPreferences().getString(key, "-1");
    }

    /** A missing flag reads as true: the per-event poster flag is stored only by the logins that can turn it off (QR, Janus). */
    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, true);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read right after sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    /** Stores the value under the key followed by the event id. */
    public static void putValue(String key, String value, String eventId) {
        putString(key + eventId, value);
    }

    /**
     * Note the argument order: value comes before key, the reverse of putString.
     */
    public static void putLong(long value, String key) {
        getPreferences().edit().putLong(key, value).apply();
    }

    /** Remembers the event and client that are loaded; "-1" stands for none. */
    public static void saveLoaded(String eventId, String clientId) {
        getPreferences().edit().putString("loadedEventID", eventId).putString("loadedClientID", clientId).apply();
    }

    /**
     * Whether the segment (x1, y1)-(x2, y2) crosses the segment (x3, y3)-(x4, y4).
     */
    public static boolean linesIntersect(float x1, float x2, float y1, float y2, float x3, float y3, float x4, float y4) {
        // Parameters arrive as x1, x2, y1, y2, not point by point. Each segment's endpoints must
        // lie on opposite sides of the other's line, or on it, so touching counts. The box checks
        // then reject collinear segments that do not overlap: for (0,0)-(1,0) against (2,0)-(3,0)
        // all four sides are 0, but max x 1 is below min x 2.
        float d1 = side(x3, y3, x4, y4, x1, y1);
        float d2 = side(x3, y3, x4, y4, x2, y2);
        float d3 = side(x1, y1, x2, y2, x3, y3);
        float d4 = side(x1, y1, x2, y2, x4, y4);
        return d1 * d2 <= 0 && d3 * d4 <= 0
                && Math.max(x1, x2) >= Math.min(x3, x4) && Math.max(x3, x4) >= Math.min(x1, x2)
                && Math.max(y1, y2) >= Math.min(y3, y4) && Math.max(y3, y4) >= Math.min(y1, y2);
    }

    private static float side(float ax, float ay, float bx, float by, float px, float py) {
        // Cross product of b minus a and p minus a. Its sign tells which side of the line through
        // a and b the point lies on, and 0 means collinear.
        return (bx - ax) * (py - ay) - (by - ay) * (px - ax);
    }
}
