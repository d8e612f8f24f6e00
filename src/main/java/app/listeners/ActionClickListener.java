/*
 * Handles a secondary-menu action click. If the owning entry has a navigator, that navigator
 * receives message "19"; otherwise the message search screen opens from the clicked view's
 * context.
 */
package app.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import app.intents.Navigator;

public final class ActionClickListener implements OnClickListener {

    public final SecondaryMenuEntry owner;

    public ActionClickListener(SecondaryMenuEntry owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.navigator != null) {
            owner.navigator.onMessage("19");
        } else {
            Navigator.openMessageSearch(v.getContext());
        }
    }
}
