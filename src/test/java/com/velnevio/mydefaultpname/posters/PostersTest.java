/*
 * Follows one poster from home's second hotspot to its presenter. The path goes through the title
 * list and the display screen, which starts PosterExoPlayerService with audio and caption URLs. It
 * continues to the full view, where a note and a bookmark are entered, and ends at the people
 * menu's poster presenters. The full view is paused and the server's notes and favourites feeds
 * are then polled until both entries appear. The same home is reused for the last step.
 */
package com.velnevio.mydefaultpname.posters;

import static com.velnevio.mydefaultpname.SyncedEvent.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.HomeAreasTest;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity;
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppStart.Host.class)
public class PostersTest {

    @Test
    public void aPosterOfTheListOpensWithItsAudioAndCaptionsHasItsNoteAndBookmarkPushedAndItsPresenterListsIt() throws Exception {
        // home's area 2: the poster menu, its title row (below the track row; the list lays out its first row only)
        HomeActivity home = SyncedEvent.home();
        PosterMenuActivity menu = HomeAreasTest.touch(home, home.hotspotRect2);
        // onItemClick gets the row's index in menu.items, so picking the title row needs no
        // laid-out view.
        menu.onItemClick(null, null, menu.items.indexOf("Posters by title"), 0);
        PosterSearchActivity search = SyncedEvent.next();
        // the posters of the start's own sync, listed by title: P01 "Tides and the moon" comes second
        String listed = SyncedEvent.shown(search, "Tides and the moon");
        // shown waits until the title appears and returns the list's text; comparing indexes
        // checks the title sort.
        assertTrue(listed, listed.indexOf("Symmetry and conservation") < listed.indexOf("Tides and the moon"));
        assertEquals(2, search.getRecyclerView().getAdapter().getItemCount());
        SyncedEvent.tap(search, "Tides and the moon");
        PosterDisplayActivity poster = SyncedEvent.next();
        assertTrue(AppStart.describe(poster).contains("(P01) Tides and the moon"));
        // Waits two seconds of real time and then settles, so the display screen has started its
        // services before they are read.
        Thread.sleep(2000);
        settle();
        Intent audio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // getNextStartedService removes each intent it returns, so the loop skips other started
        // services until the poster player's.
        while (!audio.getComponent().getClassName().equals(PosterExoPlayerService.class.getName())) {
            audio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals("https://media.example/events/24101/posters/3301.mp3", audio.getStringExtra("localMp3UriExtra"));
        assertEquals("https://media.example/events/24101/posters/3301.vtt", audio.getStringExtra("networkVTTUriExtra"));

        // the poster in full from its thumbnail (the start chose the standard poster quality)
        View thumbnail = poster.findViewById(R.id.poster_thumbnail_iv);
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        thumbnail.performClick();
        Intent show = null;
        // Up to 40 settle rounds for the full-view intent; show stays null if none starts.
        for (int i = 0; i < 40 && show == null; i++) {
            settle();
            show = SyncedEvent.started();
        }
        // Robolectric only records started activities, so the full view is built here from the
        // recorded intent.
        ActivityController<PosterShowActivity> controller = Robolectric.buildActivity(PosterShowActivity.class, show).setup();
        PosterShowActivity full = controller.get();
        ((EditText) full.findViewById(R.id.poster_notes)).setText("Ask about spring tides");
        full.findViewById(R.id.poster_bookmark).performClick();
        // The pause comes after the note and bookmark are entered; the polling below waits for
        // what they send.
        controller.pause();
        String notes = "";
        String favourites = "";
        // Polls both feeds, up to 40 rounds, until the note appears in the form SyncedEvent.b64
        // gives and the favourite under posters-301; the asserts after it show the feed text if
        // the rounds run out.
        for (int i = 0; i < 40 && !(notes.contains(SyncedEvent.b64("Ask about spring tides")) && favourites.contains("posters-301")); i++) {
            settle();
            notes = SyncedEvent.fetch("/app/posters/posterNotesDocking2013-01.asp?EventID=24101&ClientID=7390&AccountID=1001");
            favourites = SyncedEvent.fetch("/app/planner/FavPull2018-01.asp?accountKey=K1001ADA&eventID=24101&accountID=1001");
        }
        assertTrue(notes, notes.contains(SyncedEvent.b64("Ask about spring tides")));
        assertTrue(favourites, favourites.contains("posters-301"));

        // a poster presenter opens with their poster: home's area 4, the people menu, its poster presenters row
        SyncedEvent.tap(HomeAreasTest.touch(home, home.hotspotRect4), "Poster Presenters");
        BrowsePosterSpeakers speakers = SyncedEvent.next();
        ListView list = speakers.getListView();
        // Four presenters are listed, and row 1 is the one whose details name the poster opened
        // above.
        assertEquals(4, list.getCount());
        list.performItemClick(null, 1, 1);
        PosterSpeakerDetailsActivity speaker = SyncedEvent.next();
        String shown = AppStart.describe(speaker);
        assertTrue(shown, shown.contains("Mary Somerville") && shown.contains("Royal Institution") && shown.contains("Tides and the moon"));
    }
}
