package app.listeners;

import android.view.View;

import app.intents.Navigator;
import app.schedule.MessageListener;

/**
 * Sends message "62" to the navigator, or opens the booth search when there is no navigator.
 */
public final class ChatClickListener implements View.OnClickListener {

    /**
     * Owning menu item; its navigator may be null.
     */
    public final ContactMenuItem owner;

    public ChatClickListener(ContactMenuItem contactMenuItem) {
        this.owner = contactMenuItem;
    }

    @Override
    public void onClick(View view) {
        MessageListener messageListener = this.owner.navigator;
        // A non-null navigator takes priority and receives "62"; the booth search is opened only
        // when there is no navigator.
        if (messageListener != null) {
            messageListener.onMessage("62");
        } else {
            // Booth search is opened with mode 1 and no extra argument.
            Navigator.openBoothSearch(view.getContext(), 1, null);
        }
    }
}
