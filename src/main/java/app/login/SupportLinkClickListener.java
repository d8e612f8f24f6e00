/*
 * Opens the support page for the current event, with the app info's event ID as the EventID query
 * parameter; app info must be loaded.
 */
package app.login;

import android.view.View;

import app.intents.Navigator;

public final class SupportLinkClickListener implements View.OnClickListener {

    public final CreateAccountScreen host;

    public SupportLinkClickListener(CreateAccountScreen host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        BaseScreen screen = host;
        Navigator.openLink(screen.activity, "https://www.help-portal.example/app/support/index.asp?EventID=" + screen.getAppInfo().getEventID() + "&aid=0");
    }
}
