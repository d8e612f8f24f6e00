/*
 * Joins strings through one StringBuilder, and adds small map and activity-start helpers; every
 * join funnels into appendAll.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Building strings from parts, as the compiled string templates of the app do.
 */
public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    public static StringBuilder newBuilder(Object... parts) {
        return appendAll(new StringBuilder(), parts);
    }

    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            // Each part is appended through append(Object), so null becomes "null"; for example,
            // ("a", 1, null) gives "a1null".
            builder.append(part);
        }
        return builder;
    }

    public static String appendAndBuild(StringBuilder builder, Object... parts) {
        return appendAll(builder, parts).toString();
    }

    public static String concat(Object... parts) {
        return newBuilder(parts).toString();
    }

    /**
     * Returns a new mutable map with exactly one entry on each call.
     */
    public static HashMap mapOf(Class key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static Map unmodifiable(Map map) {
        // A read-only view: later changes to the given map still show through it.
        return Collections.unmodifiableMap(map);
    }

    public static void startActivity(Activity activity, Class<?> activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
    }
}
