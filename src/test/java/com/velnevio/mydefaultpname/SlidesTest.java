package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.db.DatabaseHelper;
import app.intents.Navigator;
import com.j256.ormlite.dao.Dao;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.appusers.ConferenceDataTask;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A presentation's slides: downloaded, shown, a note taken on a slide and pushed to the server; slide access. */
@RunWith(AppStart.Host.class)
public class SlidesTest {

    @After
    public void leave() throws Exception {
        SyncedEvent.leave();
    }
    /**
     * Opens a presentation's slides from its details as the slide button does (notes mode; a button type that no action code
     * builds: its Navigator call), through the downloader unless they are in.
     */
    static SlideShowActivity openSlides(PresentationDisplayActivity details) throws Exception {
        Navigator.openSlides(details, details.presentation, 1, EventScribeApplication.getConference(), false, 201);
        Activity screen = SyncedEvent.next();
        if (screen instanceof SlideShowActivity) {
            return (SlideShowActivity) screen;
        }
        SyncedEvent.settle(screen::isFinishing);
        return (SlideShowActivity) SyncedEvent.next();
    }

    @Test
    public void aNoteTakenOnASlideIsPushedAndComesBackWithTheNextSync() throws Exception {
        // the keynote (101) from home's agenda
        SlideShowActivity slides = openSlides(PresentationDetailsTest.openDetails(SyncedEvent.home(), 0, 0, "Opening keynote"));
        assertTrue(slides.slidePager.swipeEnabled);
        ((EditText) slides.findViewById(R.id.slide_notes)).setText("Ask about the engine's store");
        slides.saveNotes();
        SyncedEvent.awaitQueueSent();

        Dao<NotesData, Integer> notes = DatabaseHelper.getInstance(slides).getDao(NotesData.class);
        notes.deleteBuilder().delete();
        new ConferenceDataTask(7, EventScribeApplication.getConference()).run();
        // the server keeps the notes that other tests pushed for this account (PresentationDetailsTest's on 102): this presentation's
        List<NotesData> pulled = notes.queryForEq("notesPresentationID", "101");
        assertEquals(1, pulled.size());
        assertEquals("Ask about the engine's store", pulled.get(0).getNotesText());
    }

    @Test
    public void withoutSlideAccessTheSlidesCannotBeSwiped() throws Exception {
        // alan's is a Basic account; the event's slides are for Premium accounts. The start signs ada in, so alan signs in
        // through SyncedEvent, and with no screen open the details open with the intent of Navigator.openPresentation
        SyncedEvent.signInAndSync(SyncedEvent.ALAN, SyncedEvent.ALAN_PASSWORD);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PresentationDisplayActivity.class).putExtra("presentationID", "101");
        SlideShowActivity slides = openSlides(SyncedEvent.open(open));
        assertFalse(slides.slidePager.swipeEnabled);
    }
}
