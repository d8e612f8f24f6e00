/*
 * Passes the owner menuButton's pop-up style, title and body, plus the conference config, to
 * Navigator.showWebDialog on each tap. All values are read when tapped, not when constructed.
 */
package app.listeners;

import android.view.View;

import app.intents.Navigator;

/**
 * Shows the pop-up configured on the menu button.
 */
public final class PopupClickListener implements View.OnClickListener {

    public final ContactMenuItem owner;

    public PopupClickListener(ContactMenuItem contactMenuItem) {
        this.owner = contactMenuItem;
    }

    @Override
    public final void onClick(View view) {
        ContactMenuItem contactMenuItem = this.owner;
        Navigator.showWebDialog(view.getContext(), contactMenuItem.menuButton.getPopUpStyle(), contactMenuItem.menuButton.getPopUpTitle(), contactMenuItem.menuButton.getPopUpBody(), contactMenuItem.conference.getConfig());
    }
}
