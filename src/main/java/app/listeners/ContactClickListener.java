package app.listeners;

import android.view.View;

import app.intents.Navigator;

/**
 * Click handler that launches the poster menu.
 */
public final class ContactClickListener implements View.OnClickListener {

    /**
     * Stateless; opens the poster menu in mode 3.
     */
    public ContactClickListener() {
    }

    @Override
    public void onClick(View view) {
        // Passes no extra argument.
        Navigator.openPosterMenu(view.getContext(), 3, null);
    }
}
