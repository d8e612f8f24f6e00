/*
 * Retry handler that enqueues the screen's unique internet check again, replacing any check still
 * pending.
 */
package app.login;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {

    public final CreateAccountScreen host;

    public RetryClickListener(CreateAccountScreen host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.scheduleInternetCheck();
    }
}
