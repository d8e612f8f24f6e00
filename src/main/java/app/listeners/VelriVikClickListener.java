/*
 * Holds no state; each tap calls Navigator.openMenuFromMap with the view's context, 2 and null, as
 * ShareLeadClickListener does with 4.
 */
package app.listeners;

import android.view.View;

import app.intents.Navigator;

/**
 * Opens the menu of type 2.
 */
public final class VelriVikClickListener implements View.OnClickListener {
    public VelriVikClickListener() {
    }

    @Override
    public final void onClick(View view) {
        Navigator.openMenuFromMap(view.getContext(), 2, null);
    }
}
