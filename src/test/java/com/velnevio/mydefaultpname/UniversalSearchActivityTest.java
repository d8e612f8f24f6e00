/*
 * Opens the universal search from home's first menu-bar icon, checks how many result groups
 * several queries give, and checks that a presenter and an attendee open from the results.
 * groupsFor types a query and waits for both the search task and the list, so each call counts
 * only its own results.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.SyncedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The universal search, opened from home's menu bar, over the synced event. */
@RunWith(AppStart.Host.class)
public class UniversalSearchActivityTest {

    static int groupsFor(UniversalSearchActivity search, String text) throws Exception {
        ((EditText) search.findViewById(R.id.search_box)).setText(text);
        View list = search.getListView();
        // Both conditions are needed, because the list may still show the last query's groups
        // while the new task is running.
        SyncedEvent.settle(() -> list.getVisibility() == View.VISIBLE && search.searchTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        ExpandableListAdapter adapter = ((ExpandableListView) list).getExpandableListAdapter();
        // When the list has no adapter, zero groups are reported.
        return adapter == null ? 0 : adapter.getGroupCount();
    }

    @Test
    public void findsItemsOfSeveralKindsAndOpensThem() throws Exception {
        HomeActivity home = SyncedEvent.home();
        ((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(0).performClick();
        UniversalSearchActivity search = SyncedEvent.next();

        // "engine": a presentation title, a speaker's and the attendees' organization
        assertTrue(groupsFor(search, "engine") >= 2);
        // a who's-who person, by last name
        assertEquals(1, groupsFor(search, "Lamarr"));
        // an app user, under the event's label for them
        assertTrue(groupsFor(search, "Turing") > 0 && AppStart.describe(search).contains("App Users (1)"));
        // A query that matches nothing gives zero groups.
        assertEquals(0, groupsFor(search, "zqxjv"));

        groupsFor(search, "engine");
        ExpandableListView list = (ExpandableListView) search.getListView();
        // a group opens as its header's tap opens it (expandGroup: the tap's smooth scroll never ends under Robolectric)
        list.expandGroup(search.getSectionKeys().indexOf(search.getPresentersSection()));
        assertTrue(SyncedEvent.shown(search, "Charles Babbage").contains("Charles Babbage"));

        // the attendee's details show what the People list shows (the search's record is the whole one)
        int attendees = search.getSectionKeys().indexOf(search.getAttendeesSection());
        list.expandGroup(attendees);
        SyncedEvent.settle();
        // The flat position of the attendees group's first child is the position the list's item
        // click expects; the view passed is null and the id 0.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(attendees, 0)), 0);
        String details = AppStart.describe(SyncedEvent.next());
        assertTrue(details, details.contains("Ada Lovelace") && details.contains("Analytical engines"));
    }
}
