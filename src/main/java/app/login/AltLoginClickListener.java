/*
 * Click handler for EntryScreen's alternative login button. When the app info supplies an
 * alternative login URL, the host activity opens it in WebviewActivity; otherwise it opens the
 * default-account event creation screen from IntentFactory.
 */
package app.login;

import android.text.TextUtils;
import android.view.View;

import app.intents.IntentFactory;
import com.velnevio.mydefaultpname.WebviewActivity;

/***
 * Click listener for alternative login
 * {@link EntryScreen}
 */
public final class AltLoginClickListener implements View.OnClickListener {
    public final EntryScreen host;

    public AltLoginClickListener(final EntryScreen host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        final EntryScreen host = this.host;
        // Null and empty URLs both fall through to the default-account screen, since
        // TextUtils.isEmpty treats them alike.
        if (!TextUtils.isEmpty(host.getAppInfo().getAltLogInUrl())) {
            host.activity.startActivity(
                    WebviewActivity.newIntent(
                            host.activity,
                            host.getAppInfo().getAltLogInUrl(),
                            false,
                            true
                    )
            );
        } else {
            host.activity.startActivity(
                    IntentFactory.getInstance().getCreateEventDefaultAccountIntent(
                            host.activity
                    )
            );
        }
    }
}
