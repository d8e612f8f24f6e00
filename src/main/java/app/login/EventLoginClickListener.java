/*
 * Click handler on EntryScreen that picks one of three screens from the app info: the event code
 * screen, the event info creation screen, or the account creation screen.
 */
package app.login;

import android.view.View;

import app.intents.IntentFactory;
import app.util.StringUtils;

public final class EventLoginClickListener implements View.OnClickListener {
    public final EntryScreen host;

    public EventLoginClickListener(final EntryScreen host) {
        this.host = host;
    }

    @Override
    public void onClick(final View v) {
        final EntryScreen host = this.host;

        // Event code entry needs both a login style containing "Event Code" and a non-empty event
        // code. With the style but no code, control moves on to the next checks.
        if (host.getAppInfo()
                .getEventLoginStyle()
                .contains("Event Code") && StringUtils.isNotEmpty(
                host.getAppInfo()
                        .getEventCode()
        )) {
            host.activity.startActivity(
                    IntentFactory.getInstance().getEventCodeIntent(host.activity)
            );
        } else if (StringUtils.isTrue(host.getAppInfo().getEventCreateAccStyle())) {
            // Chosen when StringUtils.isTrue accepts the create-account style; otherwise the
            // generic account intent built from the app info is used.
            host.activity.startActivity(
                    IntentFactory.getInstance().getCreateEventInfoIntent(host.activity)
            );
        } else {
            host.activity.startActivity(
                    IntentFactory.getInstance()
                            .createAccountIntent(host.activity, host.getAppInfo())
            );
        }
    }
}
