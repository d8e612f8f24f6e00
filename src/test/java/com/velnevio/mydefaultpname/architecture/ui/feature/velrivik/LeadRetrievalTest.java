/*
 * Checks lead retrieval for an exhibitor staff member whose device holds no licence, against a
 * licence server that refuses every request. leadList and profile open the lead list and a lead's
 * profile the way the app's taps would, and tagsSync reads the state of the unique work that sends
 * lead tags. The scanner test expects the licence request to come back, the actions test expects
 * tags to wait for the tags sync worker while notes save at once, and the settings test expects
 * the no-licence option checked. The LEADS response shows what the server holds for the leads.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.LeadActionsActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings.LeadSettingsActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.listeners.LeadActionClickListener;

/**
 * Lead retrieval for exhibitor staff without a licence: the stand-in licence server refuses every request. The tests
 * run by name, the lead actions' first: their sync worker runs in WorkManager, which keeps the app of the class's first
 * test (see LeadSyncTest).
 */
@RunWith(AppStart.Host.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LeadRetrievalTest {

    /**
     * LeadSyncTest also uses this to reach its lead profile.
     */
    static LeadListActivity leadList() throws Exception {
        SyncedEvent.exhibitor();
        // the lead list's one opener is LeadActionClickListener(3), a button type that no action code builds (see the README):
        // opened as that listener opens it, with no extras
        return Robolectric.buildActivity(LeadListActivity.class).setup().get();
    }

    /** The event's lead retrieval text that asks for a licence. */
    static final String NO_LICENCE = "A licence is needed to scan leads on this device.";

    /**
     * The query carries the event, client, exhibitor, staff and device ids; assertions search the
     * response that SyncedEvent.fetch returns for JSON fields such as tags, notes and stars.
     */
    static final String LEADS = "/app/velriVik/leadDocking2023-03.asp?eventID=24101&clientID=7390&exhibitorID=501&staffID=9001&deviceGUID=x";

    /** Taps the row of the named lead on the list and opens the profile it starts, as Android would. */
    static LeadProfileActivity profile(LeadListActivity list, String name) throws Exception {
        SyncedEvent.shown(list, name);
        RecyclerView rows = list.findViewById(R.id.lead_list);
        // RecyclerView creates its row views only when it is measured and laid out; the fixed 1080
        // by 5000 bounds give it room to lay the rows out so their text can be searched.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        // The first row containing a view with the name's text is clicked and the activity it
        // starts is returned as the profile; if no row matches, the test fails.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            rows.getChildAt(i).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                rows.getChildAt(i).performClick();
                return (LeadProfileActivity) SyncedEvent.next();
            }
        }
        throw new AssertionError("no row for " + name);
    }

    @Test
    public void theScannerAsksForALicenceThatIsRefused() throws Exception {
        LeadListActivity activity = leadList();
        // The camera permission is granted first, so the scan action is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View scan = new View(activity);
        // The listener gets a new View of the activity; SyncedEvent.shown below waits for Cancel
        // to appear and returns the screen text, which must contain NO_LICENCE.
        new LeadActionClickListener(7).onClick(scan);
        assertTrue(SyncedEvent.shown(activity, "Cancel").contains(NO_LICENCE));
        AlertDialog noLicence = (AlertDialog) ShadowDialog.getLatestDialog();
        noLicence.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the licence server refuses: no scanner opens, and the user is asked for a licence again
        SyncedEvent.settle(() -> ShadowDialog.getLatestDialog() != noLicence);
        assertNotSame(noLicence, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(SyncedEvent.shown(activity, "").contains(NO_LICENCE));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The state of the lead tags sync worker's work, null before it is queued. */
    static WorkInfo.State tagsSync(Context context) {
        // get blocks on WorkManager's future; its checked exceptions are wrapped so the method can
        // be called inside settle's lambdas.
        try {
            List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("LeadTagsSyncWorker").get();
            // One entry is expected under the unique name, so the first entry's state is read; an
            // empty list means the work is not queued yet.
            return work.isEmpty() ? null : work.get(0).getState();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theLeadsActionsLeaveTheTagsToTheSyncWorkerWithoutALicenceAndItsNotesSaveAtOnce() throws Exception {
        LeadProfileActivity profile = profile(leadList(), "Lovelace, Ada");
        SyncedEvent.shown(profile, "Ada Lovelace");
        // the profile's engagement button
        new LeadActionClickListener(2).onClick(new View(profile));
        LeadActionsActivity actions = (LeadActionsActivity) SyncedEvent.next();
        String shown = SyncedEvent.shown(actions, "Call back");
        assertTrue(shown, shown.contains("Interest") && shown.contains("Hot") && shown.contains("Warm") && shown.contains("Follow-up"));
        SyncedEvent.tap(actions, "Warm");
        SyncedEvent.tap(actions, "Call back");
        actions.findViewById(R.id.btnSave).performClick();
        // no licence is stored on this device: Save's own send is refused, the tags are kept for the tags sync worker,
        // which waits for a connected network (the test's phone has none yet)
        SyncedEvent.settle(() -> tagsSync(actions) != null);
        assertEquals(WorkInfo.State.ENQUEUED, tagsSync(actions));
        // The server still holds only tag 1, so the Save's selection has not reached it.
        assertTrue(SyncedEvent.fetch(LEADS).contains("\"tags\":\"1\""));
        // online, the worker sends them: it asks no licence for a lead that the server already has
        AppStart.phoneNetwork();
        // Once AppStart.phoneNetwork has connected the phone, settles until the work has finished,
        // successfully or not.
        SyncedEvent.settle(() -> tagsSync(actions).isFinished());
        assertEquals(WorkInfo.State.SUCCEEDED, tagsSync(actions));
        // The tags are now 1,2,3: the earlier 1 plus the two tapped.
        assertTrue(SyncedEvent.fetch(LEADS).contains("\"tags\":\"1,2,3\""));
        // the refusal leaves the screen open, with no message
        assertFalse(actions.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        // on the profile, a notes edit is saved at once (the notes ask no licence): shown, at the stand-in, no message
        profile.leadNotes.performClick();
        SyncedEvent.settle();
        AlertDialog notes = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) notes.findViewById(R.id.custom)).getChildAt(0)).setText("Demo booked for Friday");
        notes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait also ends on any toast, so a failed save fails the assertions below at once
        // instead of settling on.
        SyncedEvent.settle(() -> profile.leadNotesDetail.getText().toString().equals("Demo booked for Friday") || ShadowToast.getLatestToast() != null);
        // The toast's text is the failure message, so an unexpected toast reports what it said.
        assertNull(ShadowToast.getTextOfLatestToast(), ShadowToast.getLatestToast());
        assertEquals("Demo booked for Friday", profile.leadNotesDetail.getText().toString());
        assertTrue(SyncedEvent.fetch(LEADS).contains("\"notes\":\"Demo booked for Friday\""));
        // a selected tag tapped again is deselected: the next save keeps the tags before and after it
        SyncedEvent.tap(actions, "Warm");
        actions.findViewById(R.id.btnSave).performClick();
        // Waits until the server shows 1,3, which is 1,2,3 without Warm's 2; fetch's checked
        // exceptions are wrapped for the lambda.
        SyncedEvent.settle(() -> {
            try {
                return SyncedEvent.fetch(LEADS).contains("\"tags\":\"1,3\"");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(SyncedEvent.fetch(LEADS).contains("\"tags\":\"1,3\""));
    }

    @Test
    public void theSettingsShowNoLicenceAsTheLicenceServerRefuses() throws Exception {
        SyncedEvent.exhibitor();
        // nothing in the app opens the lead retrieval settings (see the README); opened as Android would
        LeadSettingsActivity settings = Robolectric.buildActivity(LeadSettingsActivity.class).setup().get();
        // Lets the settings screen load its state before the radio buttons are read.
        SyncedEvent.settle();
        assertTrue(((RadioButton) settings.findViewById(R.id.lead_get_license_radio_no_license)).isChecked());
        assertFalse(((RadioButton) settings.findViewById(R.id.lead_get_license_radio_license)).isChecked());
        assertTrue(((RadioButton) settings.findViewById(R.id.lead_scan_mode_radio_scan_to_profile)).isChecked());
    }
}
