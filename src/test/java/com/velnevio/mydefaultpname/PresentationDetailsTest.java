package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.db.DatabaseHelper;
import app.intents.Navigator;
import com.j256.ormlite.dao.Dao;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.appusers.ConferenceDataTask;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presentations.PresentationPlayerService;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.service.ManualSyncService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A presentation's details as the agenda opens them: its audio played through the player, its notes synced by hand. */
@RunWith(AppStart.Host.class)
public class PresentationDetailsTest {

    /** The agenda's browse by day (as Navigator.openMenuFromMap opens the agenda), the day, its session, the presentation's row. */
    public static PresentationDisplayActivity openDetails(int day, int session, String title) throws Exception {
        Activity dayList = openDayList(day, session);
        ListView list = dayList.findViewById(android.R.id.list);
        assertTrue(dayList + " " + AppStart.describe(dayList), list != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                list.performItemClick(list.getChildAt(i), i, i);
                return (PresentationDisplayActivity) SyncedEvent.next();
            }
        }
        throw new AssertionError(title + " not listed");
    }

    /** The agenda's browse by day, the day, and the list of its session's presentations. */
    static Activity openDayList(int day, int session) throws Exception {
        Intent agenda = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("menuId", 4);
        ListView menu = Robolectric.buildActivity(MenuActivity.class, agenda).setup().get().findViewById(android.R.id.list);
        int byDay = 0;
        while (!"Browse by day".equals(menu.getAdapter().getItem(byDay))) {
            byDay++;
        }
        menu.performItemClick(null, byDay, byDay);
        ((BaseRecyclerActivity<?>) SyncedEvent.next()).onItemClick(null, null, day, day);
        // the event has super sessions: the day's sessions come first, under their super sessions
        ((BaseRecyclerActivity<?>) SyncedEvent.next()).onItemClick(null, null, session, session);
        return SyncedEvent.next();
    }

    @Test
    public void aPresentationWithAudioStartsItsPlayerWhichPlaysTheSlideAudio() throws Exception {
        Conference conference = SyncedEvent.signInAndSync();
        PresentationDisplayActivity details = openDetails(0, 1, "Breaking codes with statistics");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!started.getComponent().getClassName().equals(PresentationPlayerService.class.getName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        PresentationPlayerService player = Robolectric.buildService(PresentationPlayerService.class, started).create().startCommand(0, 1).get();

        // the slides, as the details' slide button opens them (through the downloader unless they are in)
        Navigator.openSlides(details, details.presentation, 0, conference, false, 202);
        Activity screen = SyncedEvent.next();
        for (int i = 0; i < 100 && !(screen instanceof SlideShowActivity) && !screen.isFinishing(); i++) {
            SyncedEvent.settle();
        }
        SlideShowActivity slides = (SlideShowActivity) (screen instanceof SlideShowActivity ? screen : SyncedEvent.next());
        slides.findViewById(R.id.audio_toggle).performClick();
        for (int i = 0; i < 20 && !player.playing; i++) {
            SyncedEvent.settle();
        }
        assertTrue(player.playing && player.player.isPlaying());
    }

    @Test
    public void syncNotesPushesTheNotesNotYetSyncedAndTheyComeBackWithTheNextPull() throws Exception {
        Conference conference = SyncedEvent.signInAndSync();
        // a note the device keeps that has not gone out
        Dao<NotesData, Integer> notes = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDao(NotesData.class);
        NotesData note = new NotesData();
        note.setNotesPresentationID("102");
        note.setNotesSlideNumber("1");
        note.setNotesText("Frequencies of letters");
        note.setPresenterID("202");
        note.setVersion("2");
        note.setAppEventID("24101");
        note.setAppClientID("7390");
        notes.create(note);

        PresentationDisplayActivity details = openDetails(0, 1, "Breaking codes with statistics");
        shadowOf(details).clickMenuItem(R.id.syncNotes);
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!sync.getComponent().getClassName().equals(ManualSyncService.class.getName())) {
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(ManualSyncService.class, sync).create().startCommand(0, 1);
        for (int i = 0; i < 40 && !"1".equals(notes.queryForAll().get(0).getSynced()); i++) {
            SyncedEvent.settle();
        }
        assertEquals("1", notes.queryForAll().get(0).getSynced());

        notes.deleteBuilder().delete();
        for (int i = 0; i < 40 && notes.queryForAll().isEmpty(); i++) {
            SyncedEvent.settle();
            new ConferenceDataTask(7, conference).run();
        }
        // the server keeps the notes that other tests pushed for this account (SlidesTest's on 101): this presentation's
        List<NotesData> pulled = notes.queryForEq("notesPresentationID", "102");
        assertEquals(1, pulled.size());
        assertEquals("Frequencies of letters", pulled.get(0).getNotesText());
    }


    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
