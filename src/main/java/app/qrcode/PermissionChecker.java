/*
 * Runtime permission checks through ContextCompat. REQUIRED_PERMISSIONS reuses the read and write
 * storage pair from AppPermissions, and STORAGE_PERMISSION names the write permission alone.
 */
package app.qrcode;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * The storage permissions that downloads need, and checks of what is granted.
 */
public final class PermissionChecker {
    public static final String STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String[] REQUIRED_PERMISSIONS = AppPermissions.SAVE_PERMISSIONS;

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Stops at the first permission that is not granted. An empty array passes, since no check
        // fails.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
