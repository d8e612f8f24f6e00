/*
 * Static wrappers for checking an op against a uid and package. Unlike noting, checkOp reads the
 * mode without recording an access.
 */
package app.compat;

import android.app.AppOpsManager;
import android.content.Context;

/**
 * App-op checks for a permission from Android Q on.
 */
public final class AppOpsHelperQ {

    private AppOpsHelperQ() {
    }

    public static AppOpsManager getAppOpsManager(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    /** The mode of the op for the uid and package, without throwing on a mismatch. */
    public static int checkOp(AppOpsManager manager, String op, int uid, String packageName) {
        return manager.checkOpNoThrow(op, uid, packageName);
    }

    public static String getOpPackageName(Context context) {
        // This is the package name the system attributes to operations made from this context.
        return context.getOpPackageName();
    }
}
