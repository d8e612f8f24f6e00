package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.account.CreateAccountService;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.settings.SettingsLogoutTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.db.DatabaseHelper;

/** Account forms from the event's login screens: create an account (then home, and signing in again), ask for a forgotten password. */
@RunWith(AppStart.Host.class)
public class AccountFormsTest {

    /** The app started on the stand-in server up to the event's login screens: the landing. */
    static Activity toLoginScreens() throws Exception {
        return new AppStart().run(a -> a instanceof DelegatedActivity);
    }

    /** Runs the account service that the form started, as Android would. */
    static void runCreateAccountService() throws Exception {
        Intent service = null;
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            service = started.getComponent().getClassName().equals(CreateAccountService.class.getName()) ? started : service;
        }
        Robolectric.buildService(CreateAccountService.class, service).create().startCommand(0, 1);
    }

    /** Submits the account form and gives the message of the dialog that refuses it. */
    static String refusal(Activity form) throws Exception {
        ShadowAlertDialog.reset();
        form.findViewById(R.id.createAccountBtn).performClick();
        runCreateAccountService();
        SyncedEvent.settle(() -> dialogMessage() != null);
        return dialogMessage();
    }

    /** The message of the last alert shown, once it is not a progress dialog. */
    static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || dialog instanceof ProgressDialog ? null : shadowOf(dialog).getMessage().toString();
    }

    /** The app keeps its database and caches in singletons, so one start serves both forms. */
    @Test
    public void forgottenPasswordAndNewAccountCheckTheirInputThenTheNewAccountReachesHomeAndSignsInAgain() throws Exception {
        Activity landing = toLoginScreens();
        // an event that asks for a plain-text password field as well as a hidden password: the login form still masks it
        Dao<AppInfo, Integer> apps = DatabaseHelper.getHelper(landing).getDao(AppInfo.class);
        for (AppInfo app : apps.queryForAll()) {
            app.setLoginPWcase("1");
            apps.update(app);
        }
        SyncedEvent.tap(landing, "Log In");
        Activity login = SyncedEvent.next();
        assertTrue(((EditText) login.findViewById(R.id.passwordET)).getTransformationMethod() instanceof PasswordTransformationMethod);
        login.finish();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DelegatedActivity.class).putExtra("activityDelegateExtraId", 4);
        Activity forgot = Robolectric.buildActivity(DelegatedActivity.class, intent).setup().get();
        ((TextView) forgot.findViewById(R.id.emailET)).setText("nobody@mail.example");
        ShadowAlertDialog.reset();
        forgot.findViewById(R.id.submitForgotPasswordBtn).performClick();
        SyncedEvent.settle(() -> dialogMessage() != null);
        assertTrue(dialogMessage(), dialogMessage().startsWith(forgot.getString(R.string.forgot_password_error).split("%")[0]));

        ((TextView) forgot.findViewById(R.id.emailET)).setText("ada@mail.example");
        forgot.findViewById(R.id.submitForgotPasswordBtn).performClick();
        SyncedEvent.settle(() -> forgot.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(forgot).getResultCode());

        // the landing's "Create Account" (the event's login style offers it) opens the form
        while (SyncedEvent.started() != null) { }
        SyncedEvent.tap(landing, "Create Account");
        ActivityController<DelegatedActivity> opened = Robolectric.buildActivity(DelegatedActivity.class, SyncedEvent.started()).setup();
        Activity form = opened.get();
        SyncedEvent.settle();
        ((TextView) form.findViewById(R.id.lastNameET)).setText("Allen");
        ((TextView) form.findViewById(R.id.emailET)).setText("frances@mail.example");
        assertEquals(form.getString(R.string.create_account_fname_req), refusal(form));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((TextView) form.findViewById(R.id.firstNameET)).setText("Frances");
        ((TextView) form.findViewById(R.id.customPWET)).setText("Compiler1!");
        ((TextView) form.findViewById(R.id.confirmPWET)).setText("Compiler2!");
        assertEquals(form.getString(R.string.create_account_password_dont_match), refusal(form));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((TextView) form.findViewById(R.id.confirmPWET)).setText("Compiler1!");
        ShadowAlertDialog.reset();
        form.findViewById(R.id.createAccountBtn).performClick();
        runCreateAccountService();
        SyncedEvent.settle(() -> form.isFinishing());
        assertTrue(String.valueOf(dialogMessage()), form.isFinishing());
        assertEquals("frances@mail.example", EventScribeApplication.getAccountDetails().getAccountEmail());

        // the new account goes on through the first sign-in's steps to home, and signs in again with what was typed
        opened.pause().stop().destroy();
        Activity home = new AppStart().follow(SyncedEvent.started(), AppStart.HOME);
        assertTrue(AppStart.describe(home), AppStart.HOME.reached(home));
        home = SettingsLogoutTest.logOutAndSignIn(home, "frances@mail.example", "Compiler1!");
        assertTrue(AppStart.describe(home), AppStart.HOME.reached(home));
        assertEquals("Frances Allen", EventScribeApplication.getAccountDetails().getAccountFirstName() + " "
                + EventScribeApplication.getAccountDetails().getAccountLastName());
    }
}
