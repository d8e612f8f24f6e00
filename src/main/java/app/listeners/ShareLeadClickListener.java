/*
 * Holds no state; each tap calls Navigator.openMenuFromMap with the tapped view's context, 4 and
 * null.
 */
package app.listeners;

import android.view.View;

import app.intents.Navigator;

/**
 * Opens the menu of type 4.
 */
public final class ShareLeadClickListener implements View.OnClickListener {
    public ShareLeadClickListener() {
    }

    @Override
    public final void onClick(View view) {
        Navigator.openMenuFromMap(view.getContext(), 4, null);
    }
}
