/*
 * Builds the username and password login form and runs the login request. setUpViews sets the
 * labels, an optional forgot-password link, the details text, password masking and a reusable
 * progress dialog. attemptLogin either rejects a password equal to the event's wifi password or
 * starts an AccountAsyncTask. Results arrive over EventBus as LoginSuccessEvent or
 * LoginFailedEvent; both dismiss the dialog and restore the orientation, and success also opens
 * the banner screen and finishes the activity. showNoInternet switches the login button to offline
 * mode until refreshButtons restores it.
 */
package app.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.work.x_2;

import agenda.AccountAsyncTask;
import app.intents.IntentFactory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import app.events.ErrorEvent;
import events.LoginFailedEvent;
import events.LoginSuccessEvent;
import labels.LabelProvider;
import app.util.StringUtils;
import app.ui.touch.TouchFeedbackListener;
import app.ui.touch.ViewUtils;

public final class LoginInfoScreen extends BaseScreen {
    public EditText usernameField;
    public EditText passwordField;
    public TextView loginButton;
    public LabelProvider labels;
    /**
     * The latest login task. Each attempt replaces it, and cancelPendingTask cancels only what it
     * holds.
     */
    public AccountAsyncTask loginTask;
    public ProgressDialog loadingDialog;
    /**
     * Requested orientation that onError restores once a login result arrives.
     */
    public int orientation;

    /**
     * Launches the in-app reset screen for LoginClickListener action 0, so it must be set before
     * that tap.
     */
    public ActivityResultLauncher loginLauncher;
    /**
     * Offline button handler, read at the moment showNoInternet runs.
     */
    public LoginClickListener noInternetClickListener;

    public LoginInfoScreen(Activity activity) {
        super(activity);
    }

    @Override
    public final void setUpViews() {
        scheduleInternetCheck();
        activity.setContentView(R.layout.login_info);
        setupHeader();
        labels = new LabelProvider(getAppInfo().getLoginLabels());
        showLoginButton(labels);
        TextView forgotPassword = (TextView) activity.findViewById(R.id.forgotPasswordBtn);
        if (getAppInfo().showForgotPassword()) {
            forgotPassword.setText(labels.getTrimmedString(23));
            forgotPassword.setOnClickListener(new LoginClickListener(this, 0));
            forgotPassword.setTextColor(getAppInfo().getNavFgColor());
        } else {
            // A hidden forgot-password link collapses to zero height instead of leaving a gap.
            ViewUtils.setHeight(0, forgotPassword);
        }
        WebView details = (WebView) activity.findViewById(R.id.loginDetailsTV);
        // Text size is 18 by default, 26 when islarge is true, and 30 only when isxl is true and
        // islarge is false, because islarge is checked first.
        int detailsSize=18;
        if(EventScribeApplication.instance.getResources().getBoolean(R.bool.islarge))
        {
            detailsSize=26;
        }
        else if(EventScribeApplication.instance.getResources().getBoolean(R.bool.isxl))
        {
            detailsSize=30;
        }
        x_2.s(details, labels.getTrimmedString(11), detailsSize);

        TextView passwordLabel = (TextView) activity.findViewById(R.id.passwordTV);
        passwordField = (EditText) activity.findViewById(R.id.passwordET);
        // The password is masked on devices from one listed manufacturer, or whenever the event
        // asks to hide login passwords.
        boolean masked = "Amazon".equals(Build.MANUFACTURER) || StringUtils.isTrue(getAppInfo().getLoginPWhide());
        if (masked) {
            passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD is 1 | 128 = 129, the same value the
        // create-account screen sets.
        if (StringUtils.isTrue(getAppInfo().getLoginPWcase())) {
            // Plain text input type here also replaces any password input type the layout gives;
            // a masked field keeps its mask.
            passwordField.setInputType(masked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
        }
        passwordLabel.setText(labels.getTrimmedString(10));
        passwordField.setOnEditorActionListener(new LoginEditorListener(this));
        TextView usernameLabel = (TextView) activity.findViewById(R.id.usernameTV);
        usernameField = (EditText) activity.findViewById(R.id.usernameET);
        usernameLabel.setText(labels.getTrimmedString(9));
        TextView technicalSupport = (TextView) activity.findViewById(R.id.technical_support);
        technicalSupport.setOnClickListener(new LoginClickListener(this, 3));
        // The dialog is created only once and reused if setUpViews runs again. Being
        // non-cancelable, it cannot be closed by a back press during a login.
        if (this.loadingDialog == null) {
            this.loadingDialog = new ProgressDialog(activity);
            this.loadingDialog.setIndeterminate(true);
            this.loadingDialog.setCancelable(false);
        }
    }

    @Override
    public final void onResumeScreen() {
        super.onResumeScreen();
        // A screen that resumes after the account is already logged in closes itself.
        if (getAccountDetails().isLoggedIn()) {
			activity.finish();
		}
    }

    @Override
    public final void cancelPendingTask() {
        super.cancelPendingTask();
        final AccountAsyncTask task = this.loginTask;
        if (task != null) {
            task.cancel(true);
        }
    }

    @Override
    public final void refreshButtons() {
        showLoginButton(this.labels);
    }

    @Override
    public final void showNoInternet() {
        loginButton.setText(activity.getString(R.string.no_internet_connection));
        this.loginButton.setOnClickListener(noInternetClickListener);
        GradientDrawable drawable = (GradientDrawable) loginButton.getBackground();
        drawable.setColor(activity.getResources().getColor(R.color.red));
        loginButton.setOnTouchListener(new TouchFeedbackListener("#ff0000"));
    }

    public final void showLoginButton(LabelProvider labels) {
        this.loginButton = activity.findViewById(R.id.loginBtn);
        this.loginButton.setText(labels.getTrimmedString(12));
        this.loginButton.setOnClickListener(new LoginClickListener(this, 1));

        if (getAppInfo().hasLoginButtonColor()) {
            GradientDrawable drawable = (GradientDrawable) loginButton.getBackground();
            drawable.setColor(getAppInfo().getLoginBtnColor());
            loginButton.setOnTouchListener(new TouchFeedbackListener(getAppInfo().getLoginBtnColor()));
        }
    }

    public final void attemptLogin() {
        // Example: with a wifi password of "HallNet" configured, typing "hallnet" posts a sticky
        // ErrorEvent that contains the typed text, and no login starts. When no wifi password is
        // configured this check is skipped, and an AccountAsyncTask with code 7 runs instead,
        // replacing loginTask.
        if (StringUtils.isNotBlank(getAppInfo().getWifiPassword()) 
        		&& passwordField.getEditableText() != null
                && getAppInfo().getWifiPassword().equalsIgnoreCase(passwordField.getEditableText().toString())) {
            EventBus.getDefault().postSticky(new ErrorEvent(String.format(activity.getString(R.string.wifi_password_error), passwordField.getEditableText().toString())));
        } 
        else {
            loginTask = new AccountAsyncTask(this, 7);
            loginTask.execute();
        }
    }

    public static String savedText = "";

	/**
	 * Cleanup shared by the success and failure handlers. It dismisses the dialog only if it is
	 * showing, so calling it again is harmless, then restores the saved orientation.
	 */
	private void onError() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        activity.setRequestedOrientation(orientation);
	}

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        // The sticky event is removed so it is not handed to subscribers that register later. This
        // handler runs on the posting thread, unlike the failure handler.
        EventBus.getDefault().removeStickyEvent(event);
        onError();
        Intent intent = IntentFactory.getInstance().createBannerIntent(activity);
        activity.startActivity(intent);
        activity.finish();
    }

	@Subscribe
	public void onEvent(LoginFailedEvent event) {
        // The cleanup is moved to the UI thread because the event can arrive on another thread.
        // The screen stays open for another try.
        activity.runOnUiThread(() -> {
            onError();
        });
    }
}
