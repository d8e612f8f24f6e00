package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.csievents.R;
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

    LeadListActivity leadList() {
        SignedIn.exhibitor();
        return Robolectric.buildActivity(LeadListActivity.class).setup().get();
    }

    @Test
    public void theLeadListShowsTheExhibitorsLeads() throws Exception {
        LeadListActivity activity = leadList();
        String shown = SignedIn.shown(activity, "Lovelace, Ada");
        RecyclerView list = activity.findViewById(R.id.lead_list);
        assertTrue(list.getAdapter().getItemCount() >= 2);
        assertTrue(shown, shown.contains("Lovelace, Ada"));
    }

    @Test
    public void theScannerAsksForALicenceThatIsRefused() throws Exception {
        LeadListActivity activity = leadList();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View scan = new View(activity);
        new LeadActionClickListener(7).onClick(scan);
        assertTrue(SignedIn.shown(activity, "Cancel").contains(activity.getString(R.string.no_license_text)));
        AlertDialog noLicence = (AlertDialog) ShadowDialog.getLatestDialog();
        noLicence.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the licence server refuses: no scanner opens, and the user is asked for a licence again
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == noLicence; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(noLicence, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(SignedIn.shown(activity, "").contains(activity.getString(R.string.no_license_text)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
