/*
 * Holds no state; each tap calls Navigator.openHome with the tapped view's context.
 */
package app.listeners;

import android.view.View;

import app.intents.Navigator;

/**
 * Navigates to the home screen.
 */
public final class MapClickListener implements View.OnClickListener {
    public MapClickListener() {
    }

    @Override
    public final void onClick(View view) {
        Navigator.openHome(view.getContext());
    }
}
