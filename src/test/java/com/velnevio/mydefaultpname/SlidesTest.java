/*
 * Opens a presentation's slides from its details and checks what the slides screen does with
 * notes, the bookmark, the slide list, sharing and the ARS page, then whether swiping follows the
 * account's slide access. openSlides, tap and arsPage are shared helpers built on SyncedEvent.
 * leave runs after every test and drops the database helper and the caches, so the next test's
 * sign-in starts with none of them. The first test relies on PresentationDetailsTest.openDetails
 * and on the server keeping the notes pushed for the account.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.db.DatabaseHelper;
import app.intents.Navigator;
import com.j256.ormlite.dao.Dao;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.appusers.ConferenceDataTask;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A presentation's slides: downloaded, shown, turned by the arrows with a note on each, bookmarked and pushed to the server; the slide
 * list, share and the ARS page; slide access. */
@RunWith(AppStart.Host.class)
public class SlidesTest {

    @After
    public void leave() throws Exception {
        // Without this, the static database helper stays open and the next test's sign-in would
        // meet this test's cached records.
        SyncedEvent.leave();
    }
    /**
     * Opens a presentation's slides from its details as the slide button does (notes mode; a button type that no action code
     * builds: its Navigator call), through the downloader unless they are in.
     */
    static SlideShowActivity openSlides(PresentationDisplayActivity details) throws Exception {
        // Mode 1 and presenter 201 differ from the audio test's 0 and 202; presenter 201 is the
        // value the ARS page's URL carries later.
        Navigator.openSlides(details, details.presentation, 1, EventScribeApplication.getConference(), false, 201);
        Activity screen = SyncedEvent.next();
        if (screen instanceof SlideShowActivity) {
            return (SlideShowActivity) screen;
        }
        // If the slides are not stored yet, the first screen is the downloader; settle waits for
        // it to finish (ten seconds at most), and the slides are the screen it then started.
        SyncedEvent.settle(screen::isFinishing);
        return (SlideShowActivity) SyncedEvent.next();
    }

    /** Taps a control of the slides that the user sees. */
    static void tap(SlideShowActivity slides, int id) {
        View control = slides.findViewById(id);
        // Fails when the control exists but is hidden, so the test never makes a tap the user
        // could not make.
        assertTrue(control.isShown());
        control.performClick();
    }

    /** The page that the slides' ARS icon opens. */
    static String arsPage(SlideShowActivity slides) throws Exception {
        // started() pops one intent per call, so draining them all makes the next() below open the
        // ARS screen and not a leftover.
        while (SyncedEvent.started() != null) { }
        tap(slides, R.id.ars_iv);
        WebviewActivity ars = SyncedEvent.next();
        return shadowOf((WebView) ars.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void notesTypedOnTheSlidesTheArrowsTurnAndTheBookmarkArePushedAndComeBackWithTheNextSync() throws Exception {
        // the keynote (101) from home's agenda
        SlideShowActivity slides = openSlides(PresentationDetailsTest.openDetails(SyncedEvent.home(), 0, 0, "Opening keynote"));
        assertTrue(slides.slidePager.swipeEnabled);
        EditText note = slides.findViewById(R.id.slide_notes);
        note.setText("Ask about the engine's store");
        // the arrows turn the page and keep the note typed on each
        tap(slides, R.id.slide_next);
        // The counter reads current/total: one step forward from the first of three slides shows
        // "2/3".
        assertEquals("2/3", ((TextView) slides.findViewById(R.id.txt_slide_counter)).getText().toString());
        note.setText("And about its mill");
        tap(slides, R.id.slide_previous);
        // Going back brings back the first slide's note, which shows that each slide keeps its own
        // text and the box is not shared.
        assertEquals("Ask about the engine's store", note.getText().toString());
        // Waiting for the queue here makes the note changes go out before the bookmark, so both
        // reach the server before the pull at the end.
        SyncedEvent.awaitQueueSent();
        tap(slides, R.id.slide_bookmark);
        SyncedEvent.awaitQueueSent();

        // the slide list opens over the slides; a tap beside it closes it
        tap(slides, R.id.slide_select);
        assertTrue(slides.popupWindow.isShowing());
        tap(slides, R.id.dismisser);
        assertFalse(slides.popupWindow.isShowing());
        // share hands the slide to the share sheet
        while (SyncedEvent.started() != null) { }
        tap(slides, R.id.slide_share);
        // The share's screen is opened; the intent started after it carries the shared intent in
        // EXTRA_INTENT, the way a chooser wraps it.
        SyncedEvent.next();
        Intent shared = SyncedEvent.started().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = shared.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text, text.contains("Opening keynote"));
        // its slide link is on the config's presSharingUrl, which the server answers with a page
        Matcher link = Pattern.compile(Pattern.quote(SyncedEvent.SERVER) + "(/app/slides/share\\.html\\?sfp=[A-Za-z0-9+/=]+)").matcher(text);
        assertTrue(text, link.find());
        assertTrue(SyncedEvent.fetch(link.group(1)).contains("Stand-in page /app/slides/share.html"));
        // the ARS icon (the event has an audience response system, the keynote its button 80) opens the event's ARS page
        // for the slide shown
        String ars = SyncedEvent.SERVER + "/app/ars/24101/ars.html?EventID=24101&ClientID=7390&AccountID=1001&PresentationID=101&Slide=";
        // The Slide parameter follows the slide shown, 1 here and 2 after the next arrow;
        // PresenterID is the 201 that openSlides passed.
        assertEquals(ars + "1&PresenterID=201", arsPage(slides));
        tap(slides, R.id.slide_next);
        assertEquals(ars + "2&PresenterID=201", arsPage(slides));

        Dao<NotesData, Integer> notes = DatabaseHelper.getInstance(slides).getDao(NotesData.class);
        // Emptying the local notes means the rows read below came back from the type 7 pull.
        notes.deleteBuilder().delete();
        new ConferenceDataTask(7, EventScribeApplication.getConference()).run();
        // the server keeps the notes that other tests pushed for this account (PresentationDetailsTest's on 102): this presentation's
        List<NotesData> pulled = notes.queryBuilder().orderBy("notesSlideNumber", true).where().eq("notesPresentationID", "101").query();
        assertEquals(2, pulled.size());
        assertEquals("Ask about the engine's store", pulled.get(0).getNotesText());
        assertEquals("1", pulled.get(0).getNotesBookmark());
        assertEquals("And about its mill", pulled.get(1).getNotesText());
    }

    @Test
    public void withoutSlideAccessTheSlidesCannotBeSwiped() throws Exception {
        // alan's is a Basic account; the event's slides are for Premium accounts. The start signs ada in, so alan signs in
        // through SyncedEvent, and with no screen open the details open with the intent of Navigator.openPresentation
        SyncedEvent.signInAndSync(SyncedEvent.ALAN, SyncedEvent.ALAN_PASSWORD);
        // No screen is open after this sign-in, so the details are built straight from an intent
        // carrying presentationID 101.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PresentationDisplayActivity.class).putExtra("presentationID", "101");
        SlideShowActivity slides = openSlides(SyncedEvent.open(open));
        // openSlides still reaches the slides; the Basic account loses only swiping.
        assertFalse(slides.slidePager.swipeEnabled);
    }
}
