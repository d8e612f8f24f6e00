package com.velnevio.mydefaultpname.posters;

import static com.velnevio.mydefaultpname.SyncedEvent.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity;
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.intents.Navigator;

@RunWith(AppStart.Host.class)
public class PostersTest {

    @After
    public void leave() throws Exception {
        SyncedEvent.leave();
    }

    @Test
    public void aPosterOfTheListOpensWithItsAudioAndCaptions() throws Exception {
        SyncedEvent.signIn(21, 5);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openPosterSearchOption(home, 0);
        PosterSearchActivity search = Robolectric.buildActivity(PosterSearchActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView list = search.getRecyclerView();
        assertEquals(2, list.getAdapter().getItemCount());
        list.scrollToPosition(1); // listed by title: P01 "Tides and the moon" comes second
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        PosterDisplayActivity poster = Robolectric.buildActivity(PosterDisplayActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertTrue(SyncedEvent.shown(poster).contains("(P01) Tides and the moon"));
        Thread.sleep(2000);
        settle();
        Intent audio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!audio.getComponent().getClassName().equals(PosterExoPlayerService.class.getName())) {
            audio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals("https://media.example/events/24101/posters/3301.mp3", audio.getStringExtra("localMp3UriExtra"));
        assertEquals("https://media.example/events/24101/posters/3301.vtt", audio.getStringExtra("networkVTTUriExtra"));
    }

    @Test
    public void aPosterShownFromItsThumbnailHasItsNoteAndBookmarkPushed() throws Exception {
        SyncedEvent.signIn(21, 5);
        // the poster quality that the first start asks for after the sign-in: standard
        PosterQualitySelectionActivity quality = Robolectric.buildActivity(PosterQualitySelectionActivity.class).setup().get();
        ((ViewGroup) quality.findViewById(R.id.button_holder)).getChildAt(0).performClick();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openPosterSearchOption(home, 0);
        PosterSearchActivity search = Robolectric.buildActivity(PosterSearchActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView list = search.getRecyclerView();
        list.scrollToPosition(1); // listed by title: P01 "Tides and the moon" comes second
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        PosterDisplayActivity poster = Robolectric.buildActivity(PosterDisplayActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        settle();
        View thumbnail = poster.findViewById(R.id.poster_thumbnail_iv);
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        thumbnail.performClick();
        Intent show = null;
        for (int i = 0; i < 40 && show == null; i++) {
            settle();
            show = shadowOf(poster).getNextStartedActivity();
        }
        ActivityController<PosterShowActivity> controller = Robolectric.buildActivity(PosterShowActivity.class, show).setup();
        PosterShowActivity full = controller.get();
        ((EditText) full.findViewById(R.id.poster_notes)).setText("Ask about spring tides");
        full.findViewById(R.id.poster_bookmark).performClick();
        controller.pause();
        String notes = "";
        String favourites = "";
        for (int i = 0; i < 40 && !(notes.contains(SyncedEvent.b64("Ask about spring tides")) && favourites.contains("posters-301")); i++) {
            settle();
            notes = SyncedEvent.fetch("/app/posters/posterNotesDocking2013-01.asp?EventID=24101&ClientID=7390&AccountID=1001");
            favourites = SyncedEvent.fetch("/app/planner/FavPull2018-01.asp?accountKey=K1001ADA&eventID=24101&accountID=1001");
        }
        assertTrue(notes, notes.contains(SyncedEvent.b64("Ask about spring tides")));
        assertTrue(favourites, favourites.contains("posters-301"));
    }

    @Test
    public void aPosterPresenterOpensWithTheirPoster() throws Exception {
        SyncedEvent.signIn(21, 5);
        BrowsePosterSpeakers speakers = Robolectric.buildActivity(BrowsePosterSpeakers.class).setup().get();
        settle();
        ListView list = speakers.getListView();
        assertEquals(4, list.getCount());
        list.performItemClick(null, 1, 1);
        PosterSpeakerDetailsActivity speaker = Robolectric.buildActivity(PosterSpeakerDetailsActivity.class,
                shadowOf(speakers).getNextStartedActivity()).setup().get();
        settle();
        String shown = SyncedEvent.shown(speaker);
        assertTrue(shown, shown.contains("Mary Somerville") && shown.contains("Royal Institution") && shown.contains("Tides and the moon"));
    }
}
