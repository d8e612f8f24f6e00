/*
 * Checks the signed-in user's basic profile screen: it opens filled from the account details,
 * refuses an update with an empty first name through an alert, and sends a valid update, after
 * which a toast confirms it and the stored account first name has changed.
 */
package com.velnevio.mydefaultpname.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** The basic profile of a signed-in user, opened as the settings' "update my registration" opens it. */
@RunWith(AppStart.Host.class)
public class BasicProfileTest {

    @Test
    public void namesAreRequiredAndTheUpdateReachesTheServer() throws Exception {
        // The predicate tells AppStart when the start is done: account details exist and the
        // current activity is no DelegatedActivity, so the profile below opens for a signed-in
        // user.
        new AppStart().run(a -> EventScribeApplication.getAccountDetails() != null && !(a instanceof DelegatedActivity));
        BasicProfileActivity profile = Robolectric.buildActivity(BasicProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BasicProfileActivity.class).putExtra("justFinish", true)).setup().get();
        assertEquals("Ada", profile.firstNameField.getText().toString());

        profile.firstNameField.setText("");
        profile.findViewById(R.id.update).performClick();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(profile.getString(R.string.valid_first_name), shadowOf(alert).getMessage().toString());

        profile.firstNameField.setText("Augusta");
        profile.findViewById(R.id.update).performClick();
        // The update goes out asynchronously, so settle waits until some toast appears; the
        // assertion below then reads the outcome instead of null.
        SyncedEvent.settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Information Submitted", ShadowToast.getTextOfLatestToast());
        assertEquals("Augusta", EventScribeApplication.getAccountDetails().getAccountFirstName());
    }
}
