/*
 * Drives the speakers area from the agenda menu through to the speaker details and a
 * presentation's bios. Every test first signs in and syncs an event, so the list sizes and names
 * asserted here come from that synced data. The test opens the speaker list from the menu and
 * checks its rows. It narrows the list with the search box, then clears the search and opens one
 * speaker's presentations. Then it opens speaker "202" directly and builds the bios screen for
 * presentation "102" by hand.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import app.intents.Navigator;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.SyncedEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The speakers: the list, a speaker's presentations, a speaker's details, a presentation's speaker bios. */
@RunWith(AppStart.Host.class)
public class SpeakersTest {

    /**
     * Runs before each test, so every screen below reads the event that SyncedEvent.signInAndSync
     * leaves signed in and synced.
     */
    @Before
    public void signIn() throws Exception {
        SyncedEvent.signInAndSync();
    }

    @Test
    public void theSpeakerListLeadsToASpeakersPresentationsAndDetails() throws Exception {
        // The menu screen is started with a "menuId" extra of 4, and the loop below needs the menu
        // it builds to hold a "Speakers" row.
        Intent agenda = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("menuId", 4);
        ListView menu = Robolectric.buildActivity(MenuActivity.class, agenda).setup().get().findViewById(android.R.id.list);
        int speakers = 0;
        // The scan has no upper bound: it stops only on an item equal to "Speakers", so that row
        // must be in the adapter.
        while (!"Speakers".equals(menu.getAdapter().getItem(speakers))) {
            speakers++;
        }
        // The found position is passed as both position and id, and the null view is not read by
        // the check below.
        menu.performItemClick(null, speakers, speakers);
        // The cast fails if the click started any other screen than the speaker search.
        PresenterSearchActivity list = (PresenterSearchActivity) SyncedEvent.next();
        assertEquals(3, list.getRecyclerView().getAdapter().getItemCount());
        String shown = AppStart.describe(list);
        assertTrue(shown, shown.contains("Charles Babbage, FRS"));
        // a speaker row shows the speaker's views alone (no feed block), so more than one row fits the list
        assertTrue(shown, !shown.contains("Comment") && shown.contains("Joan Clarke"));

        // the search box narrows the list to the names holding its text, and to none for a name nobody has
        EditText search = list.findViewById(R.id.search_box);
        search.setText("Hop");
        // Each setText is followed by settle so the filtered adapter count is read only after
        // filtering has run: "Hop" leaves one speaker and "Lovelace" leaves none.
        SyncedEvent.settle();
        assertEquals(1, list.getRecyclerView().getAdapter().getItemCount());
        search.setText("Lovelace");
        SyncedEvent.settle();
        assertEquals(0, list.getRecyclerView().getAdapter().getItemCount());
        // Clearing the box restores all three rows, so position 1 below indexes the full list and
        // not a filtered one.
        search.setText("");
        SyncedEvent.settle();

        // The second speaker's screen lists only their own talks, so it holds "Breaking codes with
        // statistics" but not "Opening keynote".
        list.onItemClick(null, null, 1, 1);
        String talks = AppStart.describe(SyncedEvent.next());
        assertTrue(talks, talks.contains("Breaking codes with statistics"));
        assertTrue(talks, !talks.contains("Opening keynote"));

        // The details screen is opened by speaker id through Navigator, not from a list row.
        Navigator.openPresenterDetails(RuntimeEnvironment.getApplication(), "202");
        Activity details = SyncedEvent.next();
        String about = AppStart.describe(details);
        assertTrue(about, about.contains("Joan Clarke") && about.contains("Codebreakers Ltd"));

        // a presentation's speaker bios, as its authors button (PresenterBiosClickListener) opens them
        Intent bios = new Intent(details, PresentationSpeakerBiosActivity.class).putExtra("presentationId", "102");
        // The bios screen is built straight from the intent, with the details screen only as its
        // context.
        String bio = AppStart.describe(Robolectric.buildActivity(PresentationSpeakerBiosActivity.class, bios).setup().get());
        assertTrue(bio, bio.contains("Joan Clarke") && bio.contains("Worked on naval codes."));
    }
}
