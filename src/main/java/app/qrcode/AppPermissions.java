/*
 * Constant permission-name arrays for runtime requests. The private constructor keeps the class
 * from being instantiated.
 */
package app.qrcode;

/**
 * Permission sets that screens request before an action.
 */
public final class AppPermissions {
    /** Saving an image to the device's storage. */
    public static final String[] SAVE_PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    private AppPermissions() {
    }
}
