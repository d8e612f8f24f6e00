package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.intents.IntentFactory;

/** Account forms from the event's login screens: create an account, ask for a forgotten password. */
@RunWith(AppStart.Host.class)
public class AccountFormsTest {

    /** The app started on the stand-in server up to the event's login screens. */
    static void toLoginScreens() throws Exception {
        new AppStart().run(a -> a instanceof DelegatedActivity);
    }

    /** Lets the app's background work and the main looper run until done says so. */
    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** Runs the service the screen started, as Android would. */
    @SuppressWarnings("unchecked")
    static void runStartedService() throws Exception {
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService((Class<? extends Service>) Class.forName(service.getComponent().getClassName()), service)
                .create().startCommand(0, 1);
    }

    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void createAccountRefusesAMissingNameThenCreatesAndLogsIn() throws Exception {
        toLoginScreens();
        Activity form = Robolectric.buildActivity(DelegatedActivity.class,
                IntentFactory.createAccountIntent(RuntimeEnvironment.getApplication(), EventScribeApplication.getAppInfo())).setup().get();
        ((TextView) form.findViewById(R.id.lastNameET)).setText("Hopper");
        ((TextView) form.findViewById(R.id.emailET)).setText("grace@mail.example");
        ShadowAlertDialog.reset();
        form.findViewById(R.id.createAccountBtn).performClick();
        runStartedService();
        waitFor(() -> dialogMessage() != null);
        assertEquals(form.getString(R.string.create_account_fname_req), dialogMessage());

        ((TextView) form.findViewById(R.id.firstNameET)).setText("Grace");
        ShadowAlertDialog.reset();
        form.findViewById(R.id.createAccountBtn).performClick();
        runStartedService();
        waitFor(() -> form.isFinishing());
        assertTrue(form.isFinishing());
        assertEquals("grace@mail.example", EventScribeApplication.getAccountDetails().getAccountEmail());
    }

    @Test
    public void forgottenPasswordIsSentForAKnownAddressOnly() throws Exception {
        toLoginScreens();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DelegatedActivity.class).putExtra("activityDelegateExtraId", 4);
        Activity form = Robolectric.buildActivity(DelegatedActivity.class, intent).setup().get();
        ((TextView) form.findViewById(R.id.emailET)).setText("nobody@mail.example");
        ShadowAlertDialog.reset();
        form.findViewById(R.id.submitForgotPasswordBtn).performClick();
        waitFor(() -> dialogMessage() != null);
        assertTrue(dialogMessage(), dialogMessage().startsWith(form.getString(R.string.forgot_password_error).split("%")[0]));

        ((TextView) form.findViewById(R.id.emailET)).setText("ada@mail.example");
        form.findViewById(R.id.submitForgotPasswordBtn).performClick();
        waitFor(() -> form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }
}
