/*
 * Support link handler for the forgot-password screen: it opens the support page with the event's
 * ID as a query parameter and aid fixed at 0.
 */
package app.login;

import android.view.View;

import app.intents.Navigator;

public final class SupportClickListener implements View.OnClickListener {

    public final ForgotPasswordScreen screen;

    public SupportClickListener(ForgotPasswordScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        BaseScreen base = this.screen;
        Navigator.openLink(base.activity, "https://www.support.example/app/support/index.asp?EventID=" + base.getAppInfo().getEventID() + "&aid=0");
    }
}
