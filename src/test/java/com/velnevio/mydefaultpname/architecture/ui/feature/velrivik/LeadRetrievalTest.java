package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.SignedIn;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.listeners.LeadActionClickListener;

/** Lead retrieval for exhibitor staff without a licence: the stand-in licence server refuses every request. */
@RunWith(AppStart.Host.class)
public class LeadRetrievalTest {

    static String settle(LeadListActivity activity, String text) throws Exception {
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains(text); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            shown = SignedIn.shown(activity);
        }
        return shown;
    }

    LeadListActivity leadList() {
        SignedIn.exhibitor();
        return Robolectric.buildActivity(LeadListActivity.class).setup().get();
    }

    @Test
    public void theLeadListShowsTheExhibitorsLeads() throws Exception {
        String shown = settle(leadList(), "Demo One");
        assertTrue(shown, shown.contains("Ada Lovelace") && shown.contains("Demo One"));
    }

    @Test
    public void theScannerAsksForALicenceThatIsRefused() throws Exception {
        LeadListActivity activity = leadList();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View scan = new View(activity);
        new LeadActionClickListener(7).onClick(scan);
        String shown = settle(activity, "Cancel");
        AlertDialog noLicence = (AlertDialog) ShadowDialog.getLatestDialog();
        noLicence.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shown = settle(activity, "No lead retrieval licence");
        assertTrue(shown, shown.contains("No lead retrieval licence is available for this device."));
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }
}
