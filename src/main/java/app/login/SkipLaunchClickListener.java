/*
 * Click handler for the skip registration screen's right button; it opens the account creation
 * intent built from the screen's activity and app info.
 */
package app.login;

import android.view.View;

import app.intents.IntentFactory;

public final class SkipLaunchClickListener implements View.OnClickListener {
    public final SkipRegistrationActivity screen;

    public SkipLaunchClickListener(final SkipRegistrationActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(final View v) {
        screen.activity.startActivity(
                IntentFactory.getInstance().
                              createAccountIntent(screen.activity, screen.getAppInfo()
        ));
    }
}
