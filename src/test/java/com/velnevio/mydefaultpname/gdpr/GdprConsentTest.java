/*
 * Signs in an account without consent through AppStart, checks that the consent form's accept
 * button stays disabled until the box is checked, and follows the consent from the form to the
 * account details, the next start screen, the sync queue and the account as the server returns it.
 * The account's user and password are handed to AppStart as the start.user and start.password
 * system properties.
 */
package com.velnevio.mydefaultpname.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SlideQualityActivity;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.sync.SyncData;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The consent form that an account without consent (grace, privacyConsent 0) gets after its sign-in. */
@RunWith(AppStart.Host.class)
public class GdprConsentTest {

    @Test
    public void accountWithoutConsentIsAskedAfterSignInAndMovesOnOnceItAgrees() throws Exception {
        System.setProperty("start.user", "grace@mail.example");
        System.setProperty("start.password", "Cobol#1959");
        // The predicate picks the GdprActivity out of the screens the start goes through.
        GdprActivity form = (GdprActivity) new AppStart().run(a -> a instanceof GdprActivity);
        assertEquals("Your data at Stand-in Congress 2025", ((TextView) form.findViewById(R.id.gdpr_title)).getText().toString());
        Button accept = form.findViewById(R.id.gdpr_accept);
        // Accept starts disabled, so consent cannot be given without the checkbox.
        assertFalse(accept.isEnabled());

        ((CheckBox) form.findViewById(R.id.gdpr_consent)).setChecked(true);
        assertTrue(accept.isEnabled());
        accept.performClick();
        // Waits until the form finishes, so the account check below does not run before accept's
        // work is done.
        SyncedEvent.settle(form::isFinishing);
        assertTrue(EventScribeApplication.getAccountDetails().isGdprSigned());
        // the next start screen, as for an account that had consented
        Intent next = SyncedEvent.started();
        assertEquals(SlideQualityActivity.class.getName(), next.getComponent().getClassName());
        // the queued consent goes out with the event load the form starts, and the stand-in keeps it
        SyncData consent = SyncedEvent.awaitQueueSent().stream().filter(s -> "Gdpr".equals(s.getDataType())).findFirst().get();
        assertEquals("1", consent.getSynced());
        // Reads the account back from the login endpoint for the event, where privacyConsent 1
        // shows the server kept the consent.
        String account = SyncedEvent.fetch("/app/accounts/AccountLogin2019-01.asp?aid=1004&eventID=" + SyncedEvent.EVENT);
        assertTrue(account, account.contains("<privacyConsent>1</privacyConsent>"));
    }
}
