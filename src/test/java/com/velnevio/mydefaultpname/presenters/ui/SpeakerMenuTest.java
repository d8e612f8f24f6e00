package com.velnevio.mydefaultpname.presenters.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.SyncedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** A speaker's secondary menu, reached from home: each button does what its button class does on a screen with a navigator. */
@RunWith(AppStart.Host.class)
public class SpeakerMenuTest {
    static {
        // the event whose home is the menu image
        System.setProperty("start.event", "SC2025");
    }

    @Test
    public void theSpeakersMenuWritesToHimAddsHimAndHandsTheBoothListToTheScreen() throws Exception {
        HomeActivity home = SyncedEvent.home();
        // area 4 of the menu image: the people menu, its first row the speakers
        SyncedEvent.tap(home.findViewById(R.id.lillypads), (home.hotspotRect4.left + home.hotspotRect4.right) / 2,
                (home.hotspotRect4.top + home.hotspotRect4.bottom) / 2);
        Activity people = SyncedEvent.next();
        ((ListView) people.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        Activity speakers = SyncedEvent.next();
        SyncedEvent.settle(() -> speakers.findViewById(R.id.row_cell) != null);
        speakers.findViewById(R.id.row_cell).performClick();
        Activity babbage = SyncedEvent.next();

        // the event's speaker menu: E-mail, Add contact, Booths
        ViewGroup menu = babbage.findViewById(R.id.secondary_menu_icons);
        assertEquals(3, menu.getChildCount());
        // E-mail (ContactMenuItem 17) writes to the speaker
        menu.getChildAt(0).performClick();
        Intent mail = SyncedEvent.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("charles@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Add contact (ContactMenuItem 1) hands "39" to the screen, which saves him in the background and says so
        menu.getChildAt(1).performClick();
        SyncedEvent.settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Contact Added", ShadowToast.getTextOfLatestToast());
        // Booths (ContactMenuItem 11) hands "62" to the screen, which has no use for it: no booth list opens here
        menu.getChildAt(2).performClick();
        assertEquals(null, SyncedEvent.started());
    }
}
