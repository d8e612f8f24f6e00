/*
 * Enables or disables a manifest component of this app through PackageManager; DONT_KILL_APP keeps
 * the running process alive across the change.
 */
package network;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Turns one of the app's manifest components on or off.
 */
public final class ProxyToggler {

    public static void setEnabled(Context context, Class<?> component, boolean enabled) {
        int state = enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        // ComponentName is built from the context's own package, so the class must be a component
        // declared by this app.
        context.getPackageManager().setComponentEnabledSetting(
                new ComponentName(context, component), state, PackageManager.DONT_KILL_APP);
    }
}
