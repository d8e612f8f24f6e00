/*
 * Opens the at-a-glance screen from the fourth icon of home's icon bar and checks, once its
 * entries have loaded, that it shows two room columns and three talks.
 */
package com.velnevio.mydefaultpname.glance;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.SyncedEvent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

/** At a glance, from home's menu bar: the event's talks in the configured rooms, by hour. */
@RunWith(AppStart.Host.class)
public class GlanceActivityTest {

    @Test
    public void showsTheTalksOfTheConfiguredRooms() throws Exception {
        HomeActivity home = SyncedEvent.home();
        ((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(3).performClick();
        GlanceActivity glance = SyncedEvent.next();
        // Polls until entryList is set, since the view's titles and events are read only after
        // that.
        SyncedEvent.settle(() -> glance.entryList != null);

        // Room titles come in their configured order, Hall A then Room 2.
        assertEquals(Arrays.asList("Hall A", "Room 2"), new ArrayList<>(glance.glanceView.titles));
        assertEquals(3, glance.glanceView.events.size());
    }
}
