package com.velnevio.mydefaultpname.activities;

import android.os.Bundle;

import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileOptionSelectListener;
import com.velnevio.mydefaultpname.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import app.login.BackClickListener;
import app.login.BaseScreen;
import app.login.CreateAccountClickListener;
import app.login.CreateAccountClickListener2;
import app.login.CreateAccountScreen;
import app.login.EditorActionHandler;
import app.login.ForgotPasswordScreen;
import app.login.SkipRegistrationActivity;

/**
 * Hosts the login screen picked by the "activityDelegateExtraId" extra: 3 the create-account form,
 * 4 the forgot-password form, 6 the quick account / skip registration choice. The screen receives
 * its bus events while the activity is started.
 */
public class DelegatedActivity extends BaseActivity {
	public BaseScreen screen;

	@Override
	public final void setupViews() {
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		switch (getIntent().getIntExtra("activityDelegateExtraId", 0)) {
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
		screen.setUpViews();
	}

	@Override
	public final void onStart() {
		super.onStart();
		if (screen != null) {
			EventBus.getDefault().register(screen);
		}
	}

	@Override
	public final void onStop() {
		if (screen != null) {
			screen.unregisterBus();
		}
		super.onStop();
	}
}
