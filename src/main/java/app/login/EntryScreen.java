/*
 * Shows one of two entry screens, chosen by mode. Mode 0 shows an event code form, and any other
 * mode shows a login landing page with a login button and a create-account button. Both take their
 * texts from the login label string split on "@@@", and each missing piece becomes an empty
 * string. A matching event code opens the create-account flow, while the landing buttons hand off
 * to AltLoginClickListener and EventLoginClickListener. onResumeScreen closes the activity in mode
 * 1 once the account is logged in.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.media.session.g_2;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.x_2;

import app.intents.IntentFactory;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.TextChangeWatcher;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import app.util.StringUtils;
import app.ui.touch.TouchFeedbackListener;

public final class EntryScreen extends BaseScreen {
	/**
	 * Fixed at construction; both setUpViews and onResumeScreen branch on it.
	 */
	public final int mode;

	public EntryScreen(Activity activity, int mode) {
		super(activity);
		this.mode = mode;
	}

	// Mode 0 shows the event code form; any other mode shows the login landing page
	@Override
	public final void setUpViews() {
		switch (mode) {
			default:
				activity.setContentView(R.layout.login_entry);
				setupHeader();
				// Example: "Welcome@@@Log in" splits into two parts, so labels[2] throws and the
				// create-account text stays empty. Each catch turns a missing index into "".
				String[] labels = getAppInfo().getLoginLabels().split("@@@");

				TextView introTextView = activity.findViewById(R.id.introTV);
                String introText = "";
                try { introText = labels[0].trim(); } catch (Exception ignored) {}

                introTextView.setText(introText);

                TextView btn1 = activity.findViewById(R.id.leftBtn);
                TextView btn2 = activity.findViewById(R.id.rightBtn);

				// A style that starts with "Create Account" swaps the sides: the login link goes
				// on the right button with labels[1], and create account goes on the left with
				// labels[2]. The text variable names follow the label index, not the button.
				if (getAppInfo().getEventLoginStyle().startsWith("Create Account")) {
					String btn1Text = "";
					try { btn1Text = labels[1].trim(); } catch (Exception ignored) {}
					setLoginLink(btn2, btn1Text);

					String btn2Text = "";
					try { btn2Text = labels[2].trim(); } catch (Exception ignored) {}
					setCreateAccountLink(btn1, btn2Text);
				} 
				else {
					String btn1Text = "";
					try { btn1Text = labels[1].trim(); } catch (Exception ignored) {}
					setLoginLink(btn1, btn1Text);

					String btn2Text = "";
					try { btn2Text = labels[2].trim(); } catch (Exception ignored) {}
					setCreateAccountLink(btn2, btn2Text);
				}
				break;
			case 0:
				activity.setContentView(R.layout.event_code);
				setupHeader();
				String[] eventCodeLabels = getAppInfo().getLoginLabels().split("@@@");
				TextView eventCodeTV = activity.findViewById(R.id.eventCodeTV);
				final EditText eventCodeET = activity.findViewById(R.id.eventCodeET);
				String eventCodeLabel = "";
                try { eventCodeLabel = eventCodeLabels[20].trim(); } catch (Exception ignored) {}
				eventCodeTV.setText(eventCodeLabel);
				eventCodeET.addTextChangedListener(new TextChangeWatcher(eventCodeET, 4));
				TextView submitEventBtn = activity.findViewById(R.id.submitEventCodeBtn);
				String eventCodeBtnLabel = "";
				try { eventCodeBtnLabel = eventCodeLabels[21].trim(); } catch (Exception ignored) {}
				submitEventBtn.setText(eventCodeBtnLabel);
				if (getAppInfo().hasLoginButtonColor()) {
					GradientDrawable drawable = (GradientDrawable) submitEventBtn.getBackground();
					drawable.setColor(getAppInfo().getLoginBtnColor());
					submitEventBtn.setOnTouchListener(new TouchFeedbackListener(getAppInfo().getLoginBtnColor()));
				}
				// The button and the keyboard action both submit the same field through
				// submitEventCode.
				submitEventBtn.setOnClickListener(new EventCodeSubmitListener(this, eventCodeET));
                eventCodeET.setOnEditorActionListener(new EventCodeEditorListener(this, eventCodeET));

				WebView eventsCodeDetail = activity.findViewById(R.id.eventCodeDetailsTV);
                String eCodeDetail = "";
                try { eCodeDetail = eventCodeLabels[22].trim(); } catch (Exception ignored) {}
                x_2.s(eventsCodeDetail, eCodeDetail, x_2.q());
				break;
		}
	}

	/**
	 * The comparison ignores case, so "ab12" matches a configured "AB12". When
	 * getEventCreateAccStyle is true, DelegatedActivity opens with delegate id 6; otherwise
	 * IntentFactory builds the intent from the app info. This activity stays open in both cases. A
	 * mismatch starts nothing and passes an error title and message to g_2.F.
	 */
	public static void submitEventCode(EntryScreen entryScreen, String code) {
		if (entryScreen.getAppInfo().getEventCode().equalsIgnoreCase(code)) {
			if (StringUtils.isTrue(entryScreen.getAppInfo().getEventCreateAccStyle())) {
				// Open the create-account screen
				IntentFactory.getInstance();
				Intent intent = new Intent(entryScreen.activity, DelegatedActivity.class);
				intent.putExtra("activityDelegateExtraId", 6);
                entryScreen.activity.startActivity(intent);
			} 
			else {
				entryScreen.activity.startActivity(IntentFactory.getInstance().createAccountIntent(entryScreen.activity, entryScreen.getAppInfo()));
			}
		} 
		else {
			g_2.F(entryScreen.activity, "Data Entry Error", "Event code is not valid for this event");
		}
	}

	private void onResumeHook() {}

	private void onPauseHook() {}

	private void onDestroyHook() {}

	private void onStopHook() {}

    @Override
    public void onResumeScreen() {
		// Only mode 1 also finishes the activity when the account is already logged in; every
		// other mode, including 0, runs just the base resume.
		switch (mode) {
			default:
				super.onResumeScreen();
				break;
			case 1:
				super.onResumeScreen();
				if (getAccountDetails().isLoggedIn()) {
					activity.finish();
				}
				break;
		}
	}

	@Override
	public final void refreshButtons() {
		// Nothing to refresh on these screens
	}

	@Override
	public final void showNoInternet() {
		// These screens have no network-dependent button
	}

    /**
     * Each call attaches a new AltLoginClickListener. The button is recolored only when a login
     * button color is configured.
     */
    public void setLoginLink(TextView btn, String text) {
        btn.setText(text);
        btn.setOnClickListener(new AltLoginClickListener(this));

        if (getAppInfo().hasLoginButtonColor()) {
            GradientDrawable drawable = (GradientDrawable) btn.getBackground();
            drawable.setColor(getAppInfo().getLoginBtnColor());
            btn.setOnTouchListener(new TouchFeedbackListener(getAppInfo().getLoginBtnColor()));
        }
    }

    public void setCreateAccountLink(TextView btn, String text) {
        // This uses contains rather than startsWith, so a style that mentions "Create Account"
        // later in the text still shows the button on the default side. Otherwise the button and
        // the layout's spacer view are both hidden.
        if (getAppInfo().getEventLoginStyle().contains("Create Account")) {
                btn.setText(text);
            btn.setOnClickListener(new EventLoginClickListener(this));
        } else {
            activity.findViewById(com.velnevio.csievents.R.id.spacer).setVisibility(View.GONE);
            btn.setVisibility(View.GONE);
        }

        // The color is applied even when the button was just hidden.
        if (getAppInfo().hasLoginButtonColor()) {
            GradientDrawable drawable = (GradientDrawable) btn.getBackground();
            drawable.setColor(getAppInfo().getLoginBtnColor());
            btn.setOnTouchListener(new TouchFeedbackListener(getAppInfo().getLoginBtnColor()));
        }
    }

}
