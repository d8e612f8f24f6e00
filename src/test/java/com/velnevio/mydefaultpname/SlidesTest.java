package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import app.db.DatabaseHelper;
import app.intents.Navigator;
import com.j256.ormlite.dao.Dao;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.appusers.ConferenceDataTask;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A presentation's slides: downloaded, shown, a note taken on a slide and pushed to the server. */
@RunWith(AppStart.Host.class)
public class SlidesTest {
    Conference conference;

    @Before
    public void signIn() throws Exception {
        conference = SignedIn.signInAndSync();
    }

    @Test
    public void aNoteTakenOnASlideIsPushedAndComesBackWithTheNextSync() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PresentationDisplayActivity.class).putExtra("presentationID", "101");
        PresentationDisplayActivity details = Robolectric.buildActivity(PresentationDisplayActivity.class, open).setup().get();
        Navigator.openSlides(details, details.presentation, 1, conference, false, 201);
        Activity screen = SignedIn.next();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            SignedIn.settle();
        }
        screen = SignedIn.next();
        SlideShowActivity slides = (SlideShowActivity) screen;
        ((EditText) slides.findViewById(R.id.slide_notes)).setText("Ask about the engine's store");
        slides.saveNotes();
        Dao<SyncData, Integer> queue = DatabaseHelper.getInstance(slides).getDaoFor(SyncData.class);
        for (int i = 0; i < 50 && queue.queryBuilder().where().eq("synced", "1").and().eq("dataType", "SlideNotesData").query().isEmpty(); i++) {
            SignedIn.settle();
        }

        Dao<NotesData, Integer> notes = DatabaseHelper.getInstance(slides).getDaoFor(NotesData.class);
        notes.deleteBuilder().delete();
        new ConferenceDataTask(7, conference).run();
        List<NotesData> pulled = notes.queryForAll();
        assertEquals(1, pulled.size());
        assertEquals("Ask about the engine's store", pulled.get(0).getNotesText());
        assertTrue(pulled.get(0).getNotesPresentationID().equals("101"));
    }
}
