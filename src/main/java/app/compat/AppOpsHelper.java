/*
 * Static wrappers over AppOpsManager and Context for checking a permission's app op: map the
 * permission to an op, get the manager, then note the op for a package.
 */
package app.compat;

import android.app.AppOpsManager;
import android.content.Context;

/**
 * App-op checks for a permission before Android Q.
 */
public final class AppOpsHelper {

    private AppOpsHelper() {
    }

    /** The app op behind a runtime permission, or null when it has none. */
    public static String permissionToOp(String permission) {
        // A permission with no app op behind it maps to null, and callers must handle that before
        // noting anything.
        return AppOpsManager.permissionToOp(permission);
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

    /** Notes the op for the package and returns its mode, without throwing on a bad uid. */
    public static int noteOp(AppOpsManager manager, String op, String packageName) {
        // The access is recorded as made on behalf of packageName, and the result is a mode such
        // as MODE_ALLOWED rather than a thrown SecurityException.
        return manager.noteProxyOpNoThrow(op, packageName);
    }
}
