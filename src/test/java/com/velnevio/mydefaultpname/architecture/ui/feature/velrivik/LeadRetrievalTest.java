package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.SyncedEvent;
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

    LeadListActivity leadList() throws Exception {
        SyncedEvent.exhibitor();
        return Robolectric.buildActivity(LeadListActivity.class).setup().get();
    }

    @Test
    public void theLeadListShowsTheExhibitorsLeads() throws Exception {
        LeadListActivity activity = leadList();
        String shown = SyncedEvent.shown(activity, "Lovelace, Ada");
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
        assertTrue(SyncedEvent.shown(activity, "Cancel").contains(activity.getString(R.string.no_license_text)));
        AlertDialog noLicence = (AlertDialog) ShadowDialog.getLatestDialog();
        noLicence.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the licence server refuses: no scanner opens, and the user is asked for a licence again
        SyncedEvent.settle(() -> ShadowDialog.getLatestDialog() != noLicence);
        assertNotSame(noLicence, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(SyncedEvent.shown(activity, "").contains(activity.getString(R.string.no_license_text)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
