/*
 * Click handler for the create-account button: it ignores taps that come too soon after the last
 * accepted one, detaches itself from the view, then starts account creation.
 */
package app.login;

import android.os.SystemClock;
import android.view.View;

import java.io.UnsupportedEncodingException;

public final class CreateAccountClickListener implements View.OnClickListener {

    public final CreateAccountScreen host;

    public CreateAccountClickListener(CreateAccountScreen host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // ignore repeated taps within one second
        if (now - host.timestamp < 1000L) {
            return;
        }
        // Removed so the button ignores taps while the request runs; DeferredTaskRunnable case 1
        // reattaches the listener after a failure.
        v.setOnClickListener(null);
        host.timestamp = SystemClock.elapsedRealtime();
        try {
            CreateAccountScreen.startCreateAccount(host);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
