/*
 * One click handler serves several login-screen buttons, with the action fixed at construction.
 * Action 0 opens password recovery, 1 attempts a login, 2 rechecks the internet connection, and
 * any other value opens the event's support page.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import app.intents.IntentFactory;
import app.intents.Navigator;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import app.util.StringUtils;

public final class LoginClickListener implements View.OnClickListener {
    public final LoginInfoScreen screen;
	public final int action;

    public LoginClickListener(LoginInfoScreen screen, int action) {
		this.action = action;
        this.screen = screen;
    }

    @Override
	public final void onClick(View view) {
		LoginInfoScreen screen;
		switch (action) {
			case 0:
				screen = this.screen;
				// A configured forgot-password URL takes priority. Only without one does the
				// in-app reset screen open, as delegate id 4 through loginLauncher, so its result
				// returns to the login screen.
				if (StringUtils.isNotBlank(screen.getAppInfo().getForgotPasswordUrl())) {
					Navigator.openLink(screen.activity, screen.getAppInfo().getForgotPasswordUrl());
				} else {
					// Open the password reset screen
					IntentFactory.getInstance();
					Intent intent = new Intent(screen.activity, DelegatedActivity.class);
					intent.putExtra("activityDelegateExtraId", 4);
					screen.loginLauncher.launch(intent);
				}
				break;
			case 1:
				this.screen.attemptLogin();
				break;
			case 2:
				this.screen.scheduleInternetCheck();
				break;
			default:
				BaseScreen base = this.screen;
				// Reached by action 3, which the support link uses. The event ID is appended as a
				// query parameter, with aid fixed at 0.
				Navigator.openUrl(base.activity, "https://www.support.example/app/support/index.asp?EventID=" + base.getAppInfo().getEventID() + "&aid=0");
				break;
		}
    }
}
