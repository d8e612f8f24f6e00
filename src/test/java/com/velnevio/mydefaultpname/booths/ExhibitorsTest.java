/*
 * Robolectric tests of the exhibitor screens: the sponsor list grouped by level, a typed booth
 * note that the next event load sends to the server, and the microphone permission check before
 * recording. Each test signs in through SyncedEvent, builds its activity with Robolectric and
 * waits with settle or await where background work is involved. leave runs after every test so
 * each one starts from the same point. openNotes is shared by the two note tests and reads its
 * booth from the local booth query, so it needs signIn to have filled the database first.
 */
package com.velnevio.mydefaultpname.booths;

import static com.velnevio.mydefaultpname.SyncedEvent.b64;
import static com.velnevio.mydefaultpname.SyncedEvent.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity;
import com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.intents.Navigator;

@RunWith(AppStart.Host.class)
public class ExhibitorsTest {

    /**
     * Runs after every test, failed ones included, so what SyncedEvent.signIn set up is undone
     * before the next test begins.
     */
    @After
    public void leave() throws Exception {
        SyncedEvent.leave();
    }

    @Test
    public void sponsorsAreListedUnderTheirLevels() throws Exception {
        SyncedEvent.signIn(14);
        BoothSponsorSearchActivity sponsors = Robolectric.buildActivity(BoothSponsorSearchActivity.class).setup().get();
        // Waits for pending work so the list holds its loaded rows before they are counted.
        settle();
        ListView list = sponsors.getListView();
        // Four rows with headers and sponsors interleaved: level names are plain strings and
        // sponsors are BoothData, here a level, its one sponsor, the next level, then one more
        // row.
        assertEquals(4, list.getCount());
        assertEquals("Gold", list.getAdapter().getItem(0));
        assertEquals("Codebreakers Ltd", ((BoothData) list.getAdapter().getItem(1)).getCompanyName());
        assertEquals("Silver", list.getAdapter().getItem(2));
    }

    @Test
    public void aNoteOnAnExhibitorReachesTheServer() throws Exception {
        ExhibitorNoteTakingActivity notes = openNotes();
        notes.notesText.setText("Ask about the difference engine");
        notes.findViewById(R.id.exhibitor_notes_save).performClick();
        // Saving closes the screen, but the note is not on the server yet; the event load below is
        // what sends it.
        assertTrue(notes.isFinishing());
        // the queued note goes out with the next event load (the 30-minute AutoSync job's)
        Navigator.queueEventLoad(RuntimeEnvironment.getApplication(), "24101");
        // await takes the endpoint and the key in b64 form and returns the stored body, which must
        // hold both the booth id and the note text in that same form.
        String stored = SyncedEvent.await("/app/exhibitors/ExNotesDocking2013-01.asp", b64("502"));
        assertTrue(stored.contains("<notesBoothID>" + b64("502") + "</notesBoothID>"));
        assertTrue(stored.contains("<notesText>" + b64("Ask about the difference engine") + "</notesText>"));
    }

    @Test
    public void recordingWithoutTheMicrophonePermissionAsksForItFirst() throws Exception {
        ExhibitorNoteTakingActivity notes = openNotes();
        notes.recordButton.performClick();
        // No recorder is created while the permission is missing; the click only leads to the
        // permission request checked next.
        assertNull(notes.recorder);
        assertEquals("android.permission.RECORD_AUDIO", shadowOf(notes).getLastRequestedPermission().requestedPermissions[0]);
    }

    /** The note screen as the booth's notes button opens it (NoteTakingClickListener). */
    static ExhibitorNoteTakingActivity openNotes() throws Exception {
        // The booth below comes from the local database, so the event must be signed in and loaded
        // before the query runs.
        SyncedEvent.signIn(14);
        // An empty SearchFilter lists every booth; index 1 is taken, so the query must return at
        // least two rows or get(1) throws.
        BoothData booth = (BoothData) new app.booths.ui.BoothKeywordRepo(RuntimeEnvironment.getApplication())
                .queryList(new app.db.SearchFilter()).get(1);
        // The booth travels in the boothExtra extra, the key the notes screen is opened with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExhibitorNoteTakingActivity.class).putExtra("boothExtra", booth);
        return Robolectric.buildActivity(ExhibitorNoteTakingActivity.class, intent).setup().get();
    }
}
