/*
 * Carries one Context in a final field, fixed at construction, for code that later starts a screen
 * from it.
 */
package app.availability;

import android.content.Context;

/**
 * Holds the context that a dialog's default button starts the container screen from.
 */
public final class AvailabilityHolder {
    public final Context context;

    public AvailabilityHolder(Context context) {
        this.context = context;
    }
}
