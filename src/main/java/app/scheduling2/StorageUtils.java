package app.scheduling2;

import android.content.Context;

/**
 * Utils for direct boot aware storage.
 */
public abstract class StorageUtils {
    /**
     * Returns whether the given context uses device protected storage.
     * @param context the context to check
     * @return {@code true} if the context uses device protected storage
     */
    public static boolean isDeviceProtected(Context context) {
        // Context.isDeviceProtectedStorage exists only from API 24, so callers must run on API 24
        // or later.
        return context.isDeviceProtectedStorage();
    }
}
