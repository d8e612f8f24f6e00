/*
 * Click handler that opens message search through Navigator from the tapped view's context.
 */
package app.listeners;

import android.view.View;

import app.intents.Navigator;

public final class ShowInfoClickListener implements View.OnClickListener {
	@Override
    public void onClick(View v) {
        Navigator.openMessageSearch(v.getContext());
    }
}
