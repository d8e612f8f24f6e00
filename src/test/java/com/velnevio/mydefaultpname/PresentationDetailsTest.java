/*
 * Walks the app from its home screen through the agenda to one presentation's details, then checks
 * two paths from there against the server: notes synced by hand, and slide audio played through
 * the player service. Each static opener taps a row and opens the next started screen with
 * SyncedEvent.next, and builds on the opener before it; SlidesTest reuses openDetails. The test
 * seeds an unsynced note, pushes it, pulls it back, then toggles the audio three times.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.db.DatabaseHelper;
import app.intents.Navigator;
import com.j256.ormlite.dao.Dao;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.appusers.ConferenceDataTask;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presentations.PresentationPlayerService;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.service.ManualSyncService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A presentation's details as the agenda (from home) opens them: its audio played and paused through the player, its notes synced by hand. */
@RunWith(AppStart.Host.class)
public class PresentationDetailsTest {

    /** The agenda's menu as the user reaches it: home's area 1 (the education menu), its Agenda row. */
    public static MenuActivity openAgenda(HomeActivity home) throws Exception {
        // Touching the hotspot rectangle opens the education menu. Each SyncedEvent.next pops and
        // builds the screen started most recently, so these steps must run in this order with
        // nothing else started between them.
        MenuActivity education = HomeAreasTest.touch(home, home.hotspotRect1);
        SyncedEvent.tap(education, "Agenda");
        return SyncedEvent.next();
    }

    /** The agenda's browse by day, the day, and the list of its session's presentations. */
    public static Activity openDayList(HomeActivity home, int day, int session) throws Exception {
        // day and session are adapter positions, passed to onItemClick as both position and id.
        // With day 0 and session 1, the test picks the first day and then the second row, which
        // sits under its super session.
        SyncedEvent.tap(openAgenda(home), "Browse by day");
        ((BaseRecyclerActivity<?>) SyncedEvent.next()).onItemClick(null, null, day, day);
        // the event has super sessions: the day's sessions come first, under their super sessions
        ((BaseRecyclerActivity<?>) SyncedEvent.next()).onItemClick(null, null, session, session);
        return SyncedEvent.next();
    }

    /** The details of the presentation with that title, from its row in the day's list. */
    public static PresentationDisplayActivity openDetails(HomeActivity home, int day, int session, String title) throws Exception {
        Activity dayList = openDayList(home, day, session);
        // The title must be on screen: tap throws an AssertionError when no view shows that text.
        SyncedEvent.tap(dayList, title);
        return SyncedEvent.next();
    }

    @Test
    public void aPresentationWithAudioPlaysTheSlideAudioAndSyncNotesPushesTheNotesNotYetSynced() throws Exception {
        // home() leaves the started-activity queue empty, so the screens read below are only those
        // this test causes.
        HomeActivity home = SyncedEvent.home();
        // a note the device keeps that has not gone out
        Dao<NotesData, Integer> notes = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDao(NotesData.class);
        // Every field is set, but getSynced is never set, so the row starts as one the device has
        // not yet sent.
        NotesData note = new NotesData();
        note.setNotesPresentationID("102");
        note.setNotesSlideNumber("1");
        note.setNotesText("Frequencies of letters");
        note.setPresenterID("202");
        note.setVersion("2");
        note.setAppEventID("24101");
        note.setAppClientID("7390");
        notes.create(note);

        // the details start the presentation's player
        PresentationDisplayActivity details = openDetails(home, 0, 1, "Breaking codes with statistics");
        // getNextStartedService pops intents in start order; the loop discards any other service
        // the details started before the player.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!started.getComponent().getClassName().equals(PresentationPlayerService.class.getName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The service is built from the very intent the details sent, with flags 0 and start id 1,
        // so it sees whatever extras the details put on it.
        PresentationPlayerService player = Robolectric.buildService(PresentationPlayerService.class, started).create().startCommand(0, 1).get();

        // the details' Sync notes pushes the note, which comes back with the next pull
        shadowOf(details).clickMenuItem(R.id.syncNotes);
        // The same popping loop: the menu click may start other services first, and only
        // ManualSyncService's intent is run.
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!sync.getComponent().getClassName().equals(ManualSyncService.class.getName())) {
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(ManualSyncService.class, sync).create().startCommand(0, 1);
        // Up to 40 half-second settles, about twenty seconds, waiting for the local row's synced
        // flag to read "1"; the assert after it reports a timeout.
        for (int i = 0; i < 40 && !"1".equals(notes.queryForEq("notesPresentationID", "102").get(0).getSynced()); i++) {
            SyncedEvent.settle();
        }
        assertEquals("1", notes.queryForEq("notesPresentationID", "102").get(0).getSynced());

        // Deleting every local note means any row found after the loop came from the server; each
        // pass settles and then reruns the type 7 sync until a pull brings rows back, at most 40
        // times.
        notes.deleteBuilder().delete();
        for (int i = 0; i < 40 && notes.queryForAll().isEmpty(); i++) {
            SyncedEvent.settle();
            new ConferenceDataTask(7, EventScribeApplication.getConference()).run();
        }
        // the server keeps the notes that other tests pushed for this account (SlidesTest's on 101): this presentation's
        List<NotesData> pulled = notes.queryForEq("notesPresentationID", "102");
        // Other notes on 102 may come back too, so the text is searched for among all pulled rows
        // rather than checked by count.
        assertTrue(pulled.stream().anyMatch(back -> "Frequencies of letters".equals(back.getNotesText())));

        // the slides as the details' slide button opens them (a button type that no action code builds: its Navigator call),
        // through the downloader unless they are in; their audio toggle plays through the player
        Navigator.openSlides(details, details.presentation, 0, EventScribeApplication.getConference(), false, 202);
        // When the slides are not stored yet, the first screen is the downloader; the loop waits
        // up to 100 settles for it to finish, and the slides are then the next started screen.
        Activity screen = SyncedEvent.next();
        for (int i = 0; i < 100 && !(screen instanceof SlideShowActivity) && !screen.isFinishing(); i++) {
            SyncedEvent.settle();
        }
        SlideShowActivity slides = (SlideShowActivity) (screen instanceof SlideShowActivity ? screen : SyncedEvent.next());
        slides.findViewById(R.id.audio_toggle).performClick();
        // Playback may need settles to start, so up to 20 are allowed; the later taps are asserted
        // with no settle, so pause and resume must take effect within the click.
        for (int i = 0; i < 20 && !player.playing; i++) {
            SyncedEvent.settle();
        }
        // Both the service's own flag and its player's isPlaying are checked, so the two must
        // agree.
        assertTrue(player.playing && player.player.isPlaying());
        // the toggle's second tap pauses, its third plays again
        slides.findViewById(R.id.audio_toggle).performClick();
        assertFalse(player.playing || player.player.isPlaying());
        slides.findViewById(R.id.audio_toggle).performClick();
        assertTrue(player.playing && player.player.isPlaying());
    }
}
