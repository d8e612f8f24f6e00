/*
 * Each click opens the home screen through Navigator, using the clicked view's context.
 */
package app.listeners;

import android.view.View;

import app.intents.Navigator;

public final class ContextActionClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        Navigator.openHome(v.getContext());
    }
}
