/*
 * Goes from home through the fourth hotspot area's people menu to the who's who search list and
 * checks that it holds the four synced entries. It then opens the second entry and checks the name
 * on the details screen; SyncedEvent.leave() runs after each test.
 */
package com.velnevio.mydefaultpname.whoswho.ui;

import static com.velnevio.mydefaultpname.SyncedEvent.settle;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.HomeAreasTest;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStart.Host.class)
public class WhosWhoTest {

    @After
    public void leave() throws Exception {
        SyncedEvent.leave();
    }

    @Test
    public void whosWhoOpensFromHomesPeopleMenuWithItsEntries() throws Exception {
        HomeActivity home = SyncedEvent.home();
        // area 4: the people menu lists who's who when the event's whosWhoMode is set, and the sync fills it
        MenuActivity people = HomeAreasTest.touch(home, home.hotspotRect4);
        SyncedEvent.tap(people, "Who's who");
        SearchWhoActivity search = SyncedEvent.next();
        settle();
        ListView list = search.getListView();
        assertEquals(4, list.getCount());
        // Position 1 is the second row; no view is passed, and the id argument is 1 as well.
        list.performItemClick(null, 1, 1);
        WhoDetailsActivity who = SyncedEvent.next();
        assertEquals("Katherine Johnson", ((TextView) who.findViewById(R.id.name)).getText().toString());
    }
}
