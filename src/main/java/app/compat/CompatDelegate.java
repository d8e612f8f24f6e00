/*
 * Holds one Context in a final field, fixed at construction, for the screen's receivers to
 * register against.
 */
package app.compat;

import android.content.Context;

/**
 * The compatibility delegate of a screen, holding the context that its receivers are registered
 * with.
 */
public class CompatDelegate {

    public final Context context;

    public CompatDelegate(Context context) {
        this.context = context;
    }
}
