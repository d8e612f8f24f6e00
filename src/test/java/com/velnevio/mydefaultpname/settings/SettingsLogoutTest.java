/*
 * Runs a signed-in account through deleting itself, logging out and signing in again as two other
 * users. A dedicated account is chosen through system properties and the app is run until a
 * non-delegated screen has account details. From that screen the test opens settings and confirms
 * the delete. It logs out, runs the CleanDataService the logout starts, and follows the screen
 * that opens next through two sign-ins. clickRow and logOutAndSignIn are public or package
 * helpers, and logOutAndSignIn is meant for reuse from any home screen.
 */
package com.velnevio.mydefaultpname.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.LogoutPopupActivity;
import com.velnevio.mydefaultpname.service.CleanDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.intents.Navigator;

/** Settings of a signed-in user: the account delete request, then logging out and signing in again. */
@RunWith(AppStart.Host.class)
public class SettingsLogoutTest {

    /** Clicks the settings row whose button reads the given text. */
    static void clickRow(SettingsActivity settings, int text) {
        // The row index comes from settingRows by label text, so it is an adapter position, not a
        // child index; the loop has no bound and the label must be present.
        int row = 0;
        while (!settings.getString(text).equals(settings.settingRows.get(row).text)) {
            row++;
        }
        RecyclerView list = settings.getRecyclerView();
        // Idling the main looper lets the adapter bind. Then a 1080 by 6000 measure and layout
        // gives every row a view holder, since findViewHolderForAdapterPosition returns null for
        // positions that are not laid out.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Settings -> Log Out from the event's home, then the user's sign-in on the screens the logout opens; the home reached. */
    public static Activity logOutAndSignIn(Activity home, String user, String password) throws Exception {
        shadowOf(home).clickMenuItem(R.id.settings);
        // The settings screen reached from the menu is the one whose logout row is clicked, and
        // the intent the logout starts is followed to sign-in.
        clickRow(SyncedEvent.next(), R.string.logout_setting_label);
        return signIn(SyncedEvent.started(), user, password);
    }

    /** Follows the app from the screen of an intent it started, the user signing in, to home. */
    static Activity signIn(Intent intent, String user, String password) throws Exception {
        AppStart start = new AppStart();
        start.user = user;
        start.password = password;
        // follow runs from the given intent until AppStart.HOME is reached, entering this user and
        // password at the sign-in it meets.
        return start.follow(intent, AppStart.HOME);
    }

    @Test
    public void deleteRequestIsAnsweredThenLogOutClearsTheAccountAndAnotherAccountSignsIn() throws Exception {
        // an account of its own: the stand-in server removes the account this test deletes
        System.setProperty("start.user", "demo.one@mail.example");
        System.setProperty("start.password", "PASSWORD_PLACEHOLDER_1");
        // The run stops at the first screen that has account details and is not a
        // DelegatedActivity.
        Activity banner = new AppStart().run(a -> EventScribeApplication.getAccountDetails() != null && !(a instanceof DelegatedActivity));
        Navigator.openSettings(banner, 0);
        Intent open = shadowOf(banner).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        clickRow(settings, R.string.delete_user_account_setting_label);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The answer to the delete arrives as a new dialog, so settle waits until the latest
        // dialog is no longer the confirmation.
        SyncedEvent.settle(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        assertEquals("Account Deleted", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        clickRow(settings, R.string.logout_setting_label);
        Intent popup = shadowOf(settings).getNextStartedActivity();
        assertEquals(LogoutPopupActivity.class.getName(), popup.getComponent().getClassName());
        // The popup's eventId is kept to check that the cleanup service is started for the same
        // event.
        String eventId = popup.getStringExtra("eventId");
        Robolectric.buildActivity(LogoutPopupActivity.class, popup).setup();
        Intent clean = null;
        // Every started service is scanned, keeping the last CleanDataService intent; if none was
        // started, clean stays null and the next line fails.
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            clean = started.getComponent().getClassName().equals(CleanDataService.class.getName()) ? started : clean;
        }
        assertEquals(eventId, clean.getStringExtra("eventIdExtra"));
        // The service is created and given one start command by hand, and settle then waits until
        // the account details are gone.
        Robolectric.buildService(CleanDataService.class, clean).create().startCommand(0, 1);
        SyncedEvent.settle(() -> EventScribeApplication.getAccountDetails() == null);
        assertNull(EventScribeApplication.getAccountDetails());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // After cleanup the app starts either of the two named activities.
        assertTrue(String.valueOf(next), next.getComponent().getClassName().matches(".*(JanusLoadActivity|ContainerTileWallActivity)"));

        // the event opens at its login again (its config went with the logout): ada signs in, logs out, and alan signs in
        Activity home = signIn(next, "ada@mail.example", "Analytical1!");
        assertTrue(AppStart.describe(home), AppStart.HOME.reached(home));
        assertEquals("ada@mail.example", EventScribeApplication.getAccountDetails().getAccountEmail());
        home = logOutAndSignIn(home, SyncedEvent.ALAN, SyncedEvent.ALAN_PASSWORD);
        assertTrue(AppStart.describe(home), AppStart.HOME.reached(home));
        assertEquals(SyncedEvent.ALAN, EventScribeApplication.getAccountDetails().getAccountEmail());
    }
}
