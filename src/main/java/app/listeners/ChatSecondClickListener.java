/*
 * Relays a tap on a contact menu item to the owner's MessageListener.
 */
package app.listeners;

import android.view.View;

/**
 * Sends message "77" to the navigator.
 */
public final class ChatSecondClickListener implements View.OnClickListener {

    public final ContactMenuItem owner;

    public ChatSecondClickListener(ContactMenuItem contactMenuItem) {
        this.owner = contactMenuItem;
    }

    @Override
    public void onClick(View view) {
        // There is no fallback path, so owner.navigator must be set before any tap.
        this.owner.navigator.onMessage("77");
    }
}
