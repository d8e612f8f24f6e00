/*
 * Click handler for the forgot-password screen's offline button: each tap queues a fresh internet
 * check on that screen.
 */
package app.login;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final ForgotPasswordScreen screen;

    public BackClickListener(ForgotPasswordScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.scheduleInternetCheck();
    }
}
