/*
 * Holds no state; each tap calls Navigator.openPosterMenu with the tapped view's context, 3 and
 * null, the same call that ContactClickListener makes.
 */
package app.listeners;

import android.view.View;

import app.intents.Navigator;

/**
 * Click handler that launches the poster menu.
 */
public final class ContactSecondClickListener implements View.OnClickListener {

    public ContactSecondClickListener() {
    }

    @Override
    public void onClick(View view) {
        Navigator.openPosterMenu(view.getContext(), 3, null);
    }
}
