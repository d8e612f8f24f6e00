package com.velnevio.mydefaultpname.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.ContainerSearchActivity;
import com.velnevio.mydefaultpname.SplashActivity;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;
import com.velnevio.mydefaultpname.missions.MissionDetailsActivity;

import java.util.ArrayList;

import app.events.AdViewEvent;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The stand-in's second event (SS2025), whose home is a wall of tiles: the tiles and menu buttons open what their kind opens. */
@RunWith(AppStart.Host.class)
public class TileHomeTest {
    static {
        // the event code the user types at the event choice
        System.setProperty("start.event", "SS2025");
    }

    /** The one view of the screen that shows text, or, as a tile is, is described by it. */
    static View shown(Activity screen, String text, int how) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, how);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    static View tile(Activity screen, String label) {
        return shown(screen, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    }

    static View text(Activity screen, String text) {
        return shown(screen, text, View.FIND_VIEWS_WITH_TEXT);
    }

    @Test
    public void grabBagMissionAndEventSearchTilesAndTheMenusBoothListOpenTheirScreens() throws Exception {
        AppStart start = new AppStart();
        Activity home = start.run(AppStart.HOME);
        assertTrue(home.toString(), home instanceof BrickWallActivity);
        while (SyncedEvent.started() != null) { }

        // the sponsors tile (two ads) shows the next ad when the tile home starts again, as after the user comes back to it
        tile(home, "Sponsors").performClick();
        Intent firstAd = SyncedEvent.started();
        start.stack.get(start.stack.size() - 1).pause().stop().restart().resume();
        tile(home, "Sponsors").performClick();
        assertNotEquals(firstAd.toUri(0), SyncedEvent.started().toUri(0));

        // the grab bag tile opens the grab bag's own wall of tiles, downloaded with the home grid
        tile(home, "Grab bag").performClick();
        Intent grabBag = SyncedEvent.started();
        assertEquals(GrabBagActivity.class.getName(), grabBag.getComponent().getClassName());
        Activity bag = SyncedEvent.open(grabBag);
        assertTrue(!bag.isFinishing());
        tile(bag, "Porto guide");

        // a mission of the missions tile opens its details
        ((View) text(home, "Listener").getParent()).performClick();
        Activity mission = SyncedEvent.next();
        assertTrue(mission instanceof MissionDetailsActivity);
        assertTrue(text(mission, "Attend the keynote").isShown());

        // the tile home's menu: Booths (ContactMenuItem 11, no navigator here) opens the booth list itself
        ViewGroup menu = home.findViewById(R.id.secondary_menu_icons);
        menu.getChildAt(1).performClick();
        Intent booths = SyncedEvent.started();
        assertEquals(BoothSearchActivity.class.getName(), booths.getComponent().getClassName());
        ListView list = SyncedEvent.open(booths).findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        // the booth's menu: Exhibitors (ContactMenuItem 21) opens the exhibitor map, Booths the booth list again
        Activity booth = SyncedEvent.next();
        ViewGroup boothMenu = booth.findViewById(R.id.secondary_menu_icons);
        boothMenu.getChildAt(2).performClick();
        assertEquals(ExhibitorMapActivity.class.getName(), SyncedEvent.started().getComponent().getClassName());
        boothMenu.getChildAt(3).performClick();
        assertEquals(1, SyncedEvent.started().getIntExtra("ordering", 0));
        // Brochure (ContactMenuItem 12) opens the booth's brochure; the screen's own brochure button stays hidden
        assertEquals(View.GONE, booth.findViewById(R.id.brochureBtn).getVisibility());
        boothMenu.getChildAt(4).performClick();
        assertEquals("https://www.vendorsite.example/codebreakers/brochure.pdf", SyncedEvent.started().getDataString());
        // E-mail (code 36, ContactMenuItem 17) writes to the booth's speaker, as the booth sync stored it
        boothMenu.getChildAt(0).performClick();
        Intent mail = SyncedEvent.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"mary@codebreakers.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Categories (ContactMenuItem 20, SupportClickListener) opens the booth list by category
        menu.getChildAt(3).performClick();
        assertEquals(3, SyncedEvent.started().getIntExtra("ordering", 0));

        // the event search tile opens the search with its filter code; the search unloads the event, so it opens over
        // the container's wall in place of the tile home, and back from it lands on the wall, whose event tile works
        tile(home, "Find an event").performClick();
        Intent search = SyncedEvent.started();
        assertEquals(ContainerSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Congresses", search.getStringExtra("eventFilterCodeExtra"));
        Intent under = SyncedEvent.started();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, under.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Activity found = SyncedEvent.open(search);
        found.onBackPressed();
        assertTrue(found.isFinishing());
        tile(SyncedEvent.open(under), "SS2025").performClick();
        SyncedEvent.settle();
        assertEquals(SplashActivity.class.getName(), SyncedEvent.started().getComponent().getClassName());

        // back from the tile home closes it for the container's screen; its ad tile (two ads) leaves the bus with it
        home.onBackPressed();
        start.follow(SyncedEvent.started(), a -> true);
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(AdViewEvent.class));
    }
}
