/*
 * Builds the create-account form, sends its entries to CreateAccountService and handles the
 * results that come back over EventBus. setUpViews fills the layout and labels.
 * showCreateAccountButton and showNoInternet switch the one submit button between its normal and
 * offline looks, and refreshButtons returns it to normal. startCreateAccount shows a
 * non-cancelable progress dialog tagged "dialog" and starts the service. The subscriber methods
 * then close that dialog and, on success or on an account holder with details, open the banner
 * screen and finish the activity; they run only while this object is registered with EventBus.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.work.x_2;

import app.intents.IntentFactory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.AccountHolder;
import com.velnevio.mydefaultpname.account.CreateAccountService;
import com.velnevio.mydefaultpname.account.StringPair2;
import com.velnevio.mydefaultpname.actionbar.fragments.MessageDialogFragment;
import com.velnevio.mydefaultpname.base.BaseActivity;
import androidx.core.content.ContextCompat;
import events.LoginSuccessEvent;
import labels.LabelProvider;
import app.util.StringUtils;
import app.ui.touch.TouchFeedbackListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class CreateAccountScreen extends BaseScreen {

    /**
     * Label source built from the login label string; setUpViews and showCreateAccountButton read
     * entries from it by fixed index.
     */
    public LabelProvider labels;
    public EditText emailField;
    public EditText firstNameField;
    public EditText lastNameField;
    public EditText createPasswordField;
    public EditText confirmPasswordField;
    public LinearLayout passwordLayout;

    /**
     * These listeners are installed by reference when setUpViews and showCreateAccountButton run,
     * so they must hold their handlers before those calls for taps and keyboard actions to do
     * anything.
     */
    public CreateAccountClickListener createAccountClickListener;
    public EditorActionHandler editorActionListener;
    /**
     * Progress dialog from startCreateAccount; while it is non-null, another submit does not stack
     * a second dialog.
     */
    public MessageDialogFragment progressDialog;

    public TextView emailLabel;
    public TextView createAccountButton;

    public long timestamp;
    /**
     * Click handler for the offline button, read at the moment showNoInternet runs.
     */
    public RetryClickListener retryClickListener;

    public CreateAccountScreen(Activity activity) {
        super(activity);
    }

    @Override
    public final void setUpViews() {
		// The internet check is queued before setContentView; its answer reaches the views set up
		// below.
		scheduleInternetCheck();
        activity.setContentView(R.layout.create_account);
        setupHeader();

                // The labels must exist before showCreateAccountButton, which reads index 24 for
                // the button text.
                labels = new LabelProvider(getAppInfo().getLoginLabels());
                showCreateAccountButton(labels);
        WebView details = activity.findViewById(R.id.createAccountDetailsTV);
        x_2.s(details, labels.getTrimmedString(19), x_2.q());

        firstNameField = activity.findViewById(R.id.firstNameET);
        TextView firstNameLabel = activity.findViewById(R.id.firstNameTV);
        firstNameLabel.setText(labels.getTrimmedString(16));

        lastNameField = activity.findViewById(R.id.lastNameET);
        TextView lastNameLabel = activity.findViewById(R.id.lastNameTV);
        lastNameLabel.setText(labels.getTrimmedString(17));

        emailField = activity.findViewById(R.id.emailET);
        emailLabel = activity.findViewById(R.id.emailTV);
        emailLabel.setText(labels.getTrimmedString(18));
        emailField.setOnEditorActionListener(editorActionListener);

        createPasswordField = activity.findViewById(R.id.customPWET);
        TextView createPasswordLabel = activity.findViewById(R.id.customPWTV);

        confirmPasswordField = activity.findViewById(R.id.confirmPWET);
        TextView confirmPasswordLabel = activity.findViewById(R.id.confirmPWTV);

        passwordLayout = activity.findViewById(R.id.passwordLayout);
        // Without a password step, hide the password fields and round the email row's corners
        if (!StringUtils.isTrue(getAppInfo().getCreateAccountPW())) {
            passwordLayout.setVisibility(View.GONE);
            emailField.setBackground(activity.getDrawable(R.drawable.login_rounded_se));
            emailLabel.setBackground(activity.getDrawable(R.drawable.login_rounded_sw));
        } else {
            if (StringUtils.isTrue(getAppInfo().getLoginPWhide())) {
                // 129 = text password input
                createPasswordField.setInputType(129);
                confirmPasswordField.setInputType(129);
            }
        }

        confirmPasswordField.setOnEditorActionListener(editorActionListener);
        createPasswordField.setOnEditorActionListener(editorActionListener);

        TextView technicalSupport = activity.findViewById(R.id.technical_support);
        // Each setUpViews call attaches a new SupportLinkClickListener bound to this screen.
        technicalSupport.setOnClickListener(new SupportLinkClickListener(this));
    }

    @Override
    public final void refreshButtons() {
        showCreateAccountButton(labels);
    }

    @Override
    public final void showNoInternet() {
        // Needs createAccountButton to have been found by showCreateAccountButton first; otherwise
        // this throws a NullPointerException.
        createAccountButton.setText(activity.getString(R.string.no_internet_connection));
        this.createAccountButton.setOnClickListener(retryClickListener);
        // The cast requires the layout to give the button a GradientDrawable background; any other
        // drawable type throws ClassCastException.
        GradientDrawable drawable = (GradientDrawable) createAccountButton.getBackground();
        drawable.setColor(activity.getColor(R.color.red));
        createAccountButton.setOnTouchListener(new TouchFeedbackListener("#ff0000"));
    }

    public final void dismissProgress() {
        // Finds the dialog by the same "dialog" tag that startCreateAccount uses. progressDialog
        // is cleared only when that fragment is found, which lets the next startCreateAccount show
        // a new dialog.
        Fragment prev = ((BaseActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
            progressDialog = null;
        }
    }

    public final void showCreateAccountButton(LabelProvider labels) {
        this.createAccountButton = activity.findViewById(R.id.createAccountBtn);
        this.createAccountButton.setText(labels.getTrimmedString(24));
        this.createAccountButton.setOnClickListener(createAccountClickListener);

        if (getAppInfo().hasLoginButtonColor()) {
            GradientDrawable drawable = (GradientDrawable) createAccountButton.getBackground();
            drawable.setColor(getAppInfo().getLoginBtnColor());
            this.createAccountButton.setOnTouchListener(new TouchFeedbackListener(getAppInfo().getLoginBtnColor()));
        }
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        // Removing the sticky event stops EventBus from handing it to subscribers that register
        // later. The dialog then closes and the banner screen replaces this activity.
        EventBus.getDefault().removeStickyEvent(event);
        dismissProgress();
        Intent intent = IntentFactory.getInstance().createBannerIntent(activity);
        activity.startActivity(intent);
        activity.finish();
    }

    @Subscribe(priority = 1)
    public void onEvent(final StringPair2 stringPair) {
        EventBus.getDefault().removeStickyEvent(stringPair);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // run is called directly, so the deferred work with code 1 executes at once on the
                // UI thread, after the dialog closes.
                new DeferredTaskRunnable(1, CreateAccountScreen.this, stringPair).run();
            }
        });
    }

    @Subscribe(priority = 1)
    public void onEvent(final AccountHolder resultHolder) {
        EventBus.getDefault().removeStickyEvent(resultHolder);

        // Handle the result on the UI thread
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The service posts a holder only for a created account; one without details
                // leaves the screen open.
                if (resultHolder.details != null) {
                    // The holder is handed over with code 0 before the dialog closes and the
                    // banner screen replaces this activity.
                    new DeferredTaskRunnable(0, CreateAccountScreen.this, resultHolder).run();
                    dismissProgress();
                    Intent intent = IntentFactory.createBannerIntent(activity);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        });
    }

    public static void startCreateAccount(CreateAccountScreen screen) throws UnsupportedEncodingException {
        // Show dialog progress
        String message = screen.activity.getString(R.string.connecting_prompt);
        // Only one dialog is shown at a time. Making it non-cancelable keeps a back press from
        // closing it while the request runs, so only dismissProgress or the StringPair2 handler
        // closes it.
        if (screen.progressDialog == null) {
            screen.progressDialog = MessageDialogFragment.newInstance(message);
            screen.progressDialog.show(((BaseActivity) screen.activity).getSupportFragmentManager(), "dialog");
            screen.progressDialog.setCancelable(false);
        }

        Intent cs = new Intent(screen.activity, CreateAccountService.class);
        cs.putExtra("email", URLEncoder.encode(screen.emailField.getText().toString(), "UTF-8"));
        cs.putExtra("firstName", URLEncoder.encode(screen.firstNameField.getText().toString(), "UTF-8"));
        cs.putExtra("lastName", URLEncoder.encode(screen.lastNameField.getText().toString(), "UTF-8"));
        cs.putExtra("eventId", screen.getAppInfo().getEventID());
        cs.putExtra("clientId", screen.getAppInfo().getClientID());
        cs.putExtra("createPassword", URLEncoder.encode(screen.createPasswordField.getText().toString(), "UTF-8"));
        cs.putExtra("confirmPassword", URLEncoder.encode(screen.confirmPasswordField.getText().toString(), "UTF-8"));
        cs.putExtra("passwordRequired", StringUtils.isTrue(screen.getAppInfo().getCreateAccountPW()));

        // On newer Android versions, a service started this way must call startForeground soon
        // after it starts, or the system stops it.
        ContextCompat.startForegroundService(screen.activity, cs);
    }
}
