/*
 * Lays out the skip registration view from app info. Entries 25 and 26 of the @@@-separated login
 * labels become the two button labels, and entry 27 is loaded into a WebView. The right button
 * opens account creation through SkipLaunchClickListener. An AccountHolder event removes its
 * sticky copy and finishes the activity on the UI thread. The screen also holds the dialog and the
 * last-click time that CreateAccountClickListener2 reads and sets.
 */
package app.login;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.webkit.WebView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.AccountHolder;
import com.velnevio.mydefaultpname.actionbar.fragments.MessageDialogFragment;
import app.ui.touch.TouchFeedbackListener;

public final class SkipRegistrationActivity extends BaseScreen {
    /**
     * Set by CreateAccountClickListener2 while account creation runs.
     */
    public MessageDialogFragment progressDialog;
    public CreateAccountClickListener2 createAccountListener;
    public TextView leftButton;
    /**
     * elapsedRealtime of the last accepted create-account click. It starts at 0, so a first click
     * passes unless the device booted less than a second earlier.
     */
    public long lastClickTime;

    public SkipRegistrationActivity(final Activity activity) {
        super(activity);
    }

    @Override
    public final void setUpViews() {

        scheduleInternetCheck();

        activity.setContentView(R.layout.skip_registration);

        // Labels arrive as one string joined by @@@. A list too short for an index throws in the
        // lookups below, and the catch falls back to an empty label.
        final String[] temp_buttons = getAppInfo().getLoginLabels()
                .split("@@@");
        String temp_btn;

        try {
            temp_btn = temp_buttons[25].trim();
        } catch (final Exception e) {
            temp_btn = "";
        }

        leftButton = (TextView) activity.findViewById(R.id.leftBtn);
                leftButton.setText(temp_btn);
                // The createAccountListener field is read only once here, so a listener assigned
                // after setUpViews is never attached.
                leftButton.setOnClickListener(createAccountListener);
        leftButton.setOnTouchListener(new TouchFeedbackListener(getAppInfo().getLoginBtnColor()));

        if (getAppInfo().hasLoginButtonColor()) {
            // The background is cast to GradientDrawable, so the button background must be a shape
            // drawable whenever a login colour is set.
            final GradientDrawable bgShape = (GradientDrawable) leftButton.getBackground();
            bgShape.setColor(getAppInfo().getLoginBtnColor());
        }

        try {
            temp_btn = temp_buttons[26].trim();
        } catch (final Exception e) {
            temp_btn = "";
        }

        final TextView rightButton = (TextView) activity.findViewById(R.id.rightBtn);
        rightButton.setText(temp_btn);
        rightButton.setOnClickListener(
                new SkipLaunchClickListener(this)
        );

        if (getAppInfo().hasLoginButtonColor()) {
            final GradientDrawable bgShape = (GradientDrawable) rightButton.getBackground();
            bgShape.setColor(getAppInfo().getLoginBtnColor());
            // Unlike the left button, the right button gets touch feedback only when a login
            // colour exists.
            rightButton.setOnTouchListener(new TouchFeedbackListener(getAppInfo().getLoginBtnColor()));

        }

        try {
            temp_btn = temp_buttons[27].trim();
        } catch (final Exception e) {
            temp_btn = "";
        }
        final WebView infoTV = (WebView) activity.findViewById(R.id.skipRegistrationInfoTV);
        androidx.work.x_2.s(infoTV, temp_btn, androidx.work.x_2.q());
    }

    @Override
    public final void refreshButtons() {
    }

    @Override
    public final void showNoInternet() {
    }

    /**
     * Priority 1 makes this subscriber receive the event before default-priority subscribers in
     * the same thread mode.
     */
    @Subscribe(priority = 1)
    public void onEvent(final AccountHolder accountHolder) {
        // Removing the sticky event keeps later registrations from receiving the same account
        // after this screen finishes.
        EventBus.getDefault().removeStickyEvent(accountHolder);

        // The event is delivered on the posting thread, so finish is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
