/*
 * Builds the forgot-password form and drives the password reset request. setUpViews queues an
 * internet check, then fills the labels, the email field and a transmit-method spinner, and
 * installs the submit button. showNoInternet and refreshButtons switch that button between its
 * offline and normal states. A submit tap stores the email and starts an AccountAsyncTask held in
 * resetTask, and cancelPendingTask cancels that task.
 */
package app.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.work.x_2;

import agenda.AccountAsyncTask;
import app.intents.DrawableClearTouchListener;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.SearchTextWatcher;
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileOptionSelectListener;
import labels.LabelProvider;
import app.ui.touch.TouchFeedbackListener;

import java.util.ArrayList;
import java.util.Arrays;

public final class ForgotPasswordScreen extends BaseScreen {

    public LabelProvider labels;

    public EditText emailField;
    /**
     * The email text captured by ResetPasswordClickListener at tap time, kept apart from the live
     * field.
     */
    public String email;
    public String savedValue;
    public TextView submitButton;

    public BackClickListener backListener;
    public AccountAsyncTask resetTask;
    /**
     * Attached to the spinner inside setUpViews, so it must be set before that call for a
     * selection to be reported.
     */
    public ProfileOptionSelectListener transmitMethodListener;
    /**
     * Spinner items loaded from the transmit_methods string array; the adapter is backed by this
     * same list.
     */
    public ArrayList transmitMethods;

    public ProgressDialog progressDialog;
    public int orientation;

    public ForgotPasswordScreen(Activity activity) {
        super(activity);
    }

    @Override
    public final void setUpViews() {
		scheduleInternetCheck();
        activity.setContentView(R.layout.forgot_password);
        setupHeader();

                // The labels must be built before showSubmitButton, which reads index 14.
                labels = new LabelProvider(getAppInfo().getLoginLabels());
                showSubmitButton(labels);
        WebView details = activity.findViewById(R.id.forgotPasswordDetailsTV);
        x_2.s(details, labels.getTrimmedString(15), x_2.q());

        TextView emailLabel = activity.findViewById(R.id.emailTV);
        emailLabel.setText(labels.getTrimmedString(18));

        emailField = activity.findViewById(R.id.emailET);
        emailField.addTextChangedListener(new SearchTextWatcher(1, this, new DrawableClearTouchListener(this, 1)));

        Spinner transmitMethodSpinner = (Spinner) activity.findViewById(R.id.transmit_method_spinner);
        // A fresh ArrayList is used so the adapter's list can change size, which the fixed-size
        // Arrays.asList view cannot.
        transmitMethods = new ArrayList(Arrays.asList(activity.getResources().getStringArray(R.array.transmit_methods)));
        ArrayAdapter dataAdapter = new ArrayAdapter(activity, R.layout.forgot_password_spinner, transmitMethods);
        dataAdapter.setDropDownViewResource(R.layout.forgot_password_spinner_item);
        transmitMethodSpinner.setAdapter(dataAdapter);

        transmitMethodSpinner.setOnItemSelectedListener(transmitMethodListener);

        TextView technicalSupport = activity.findViewById(R.id.technical_support);
        technicalSupport.setOnClickListener(new SupportClickListener(this));
    }

    @Override
    public final void refreshButtons() {
        showSubmitButton(labels);
    }

    @Override
    public final void cancelPendingTask() {
        super.cancelPendingTask();
        final AsyncTask task = resetTask;
        if (task != null) {
            task.cancel(true);
        }
    }

    @Override
    public final void showNoInternet() {
        submitButton.setText(activity.getString(R.string.no_internet_connection));
        // In offline mode the button calls backListener, which checks the connection again; that
        // field must be set or taps do nothing.
        this.submitButton.setOnClickListener(backListener);
        GradientDrawable drawable = (GradientDrawable) submitButton.getBackground();
        drawable.setColor(activity.getResources().getColor(R.color.red));
        submitButton.setOnTouchListener(new TouchFeedbackListener("#ff0000"));
    }

    public final void showSubmitButton(LabelProvider labels) {
        // Each call creates a new ResetPasswordClickListener, so the normal tap handler does not
        // depend on any field being set beforehand.
        this.submitButton = activity.findViewById(R.id.submitForgotPasswordBtn);
        this.submitButton.setText(labels.getTrimmedString(14));
        this.submitButton.setOnClickListener(new ResetPasswordClickListener(this));

        if (getAppInfo().hasLoginButtonColor()) {
            GradientDrawable drawable = (GradientDrawable) submitButton.getBackground();
            drawable.setColor(getAppInfo().getLoginBtnColor());
            this.submitButton.setOnTouchListener(new TouchFeedbackListener(getAppInfo().getLoginBtnColor()));
        }
    }
}
