/*
 * Builds one login screen object in onCreate from an int extra, wires its listeners, and then
 * forwards lifecycle calls to it. onStart registers it with the default EventBus, onStop has the
 * screen unregister itself, and onResume lets it refresh. The screen field is the only state, and
 * it stays null when the extra matches no case. That is why each lifecycle method checks it before
 * use.
 */
package com.velnevio.mydefaultpname.activities;

import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContracts;

import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileOptionSelectListener;
import com.velnevio.mydefaultpname.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import accesskey.AccessKeyRequest;

import app.login.BackClickListener;
import app.login.BaseScreen;
import app.login.CreateAccountClickListener;
import app.login.CreateAccountClickListener2;
import app.login.CreateAccountScreen;
import app.login.EditorActionHandler;
import app.login.EntryScreen;
import app.login.ForgotPasswordScreen;
import app.login.LoginClickListener;
import app.login.LoginInfoScreen;
import app.login.SkipRegistrationActivity;
import app.ui.util.MenuItemFactory;

/**
 * Hosts the login screen picked by the "activityDelegateExtraId" extra: 1 the login landing page,
 * 2 the user name and password login, 3 the create-account form, 4 the forgot-password form, 5 the
 * event-code form, 6 the quick account / skip registration choice. The screen receives its bus
 * events while the activity is started.
 */
public class DelegatedActivity extends BaseActivity {
	public BaseScreen screen;

	/**
	 * Left empty because the chosen screen builds its own views at the end of onCreate.
	 */
	@Override
	public final void setupViews() {
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing extra reads as 0, which no case matches, so the activity finishes without a
		// screen.
		switch (getIntent().getIntExtra("activityDelegateExtraId", 0)) {
			case 1:
				screen = new EntryScreen(this, 1);
				break;
			case 2:
				LoginInfoScreen login = new LoginInfoScreen(this);
				login.noInternetClickListener = new LoginClickListener(login, 2);
				// The forgot-password form answers RESULT_OK once the access key is sent to the
				// address named by login label 18.
				login.loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
						new MenuItemFactory(new AccessKeyRequest(this, index -> login.labels.getLabel(index)), 1));
				screen = login;
				break;
			case 3:
				CreateAccountScreen createAccount = new CreateAccountScreen(this);
				createAccount.createAccountClickListener = new CreateAccountClickListener(createAccount);
				createAccount.editorActionListener = new EditorActionHandler(createAccount);
				screen = createAccount;
				break;
			case 4:
				ForgotPasswordScreen forgotPassword = new ForgotPasswordScreen(this);
				forgotPassword.backListener = new BackClickListener(forgotPassword);
				forgotPassword.transmitMethodListener = new ProfileOptionSelectListener(forgotPassword, 1);
				screen = forgotPassword;
				break;
			case 5:
				screen = new EntryScreen(this, 0);
				break;
			case 6:
				SkipRegistrationActivity skipRegistration = new SkipRegistrationActivity(this);
				skipRegistration.createAccountListener = new CreateAccountClickListener2(skipRegistration);
				screen = skipRegistration;
				break;
			default:
				// No screen is known for this id.
				finish();
				return;
		}
		// Reached only after a case has assigned screen; the default branch returns first, so
		// screen is never null here.
		screen.setUpViews();
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (screen != null) {
			screen.onResumeScreen();
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		if (screen != null) {
			// Registered on start and unregistered on stop, so the screen gets bus events only
			// between the two. The calls must stay paired, because EventBus throws when the same
			// subscriber is registered twice.
			EventBus.getDefault().register(screen);
		}
	}

	@Override
	public final void onStop() {
		if (screen != null) {
			screen.unregisterBus();
		}
		// super.onStop runs after the screen has left the bus, the reverse of onStart's order.
		super.onStop();
	}
}
