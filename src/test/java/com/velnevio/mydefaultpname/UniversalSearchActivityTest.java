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
        SyncedEvent.settle(() -> list.getVisibility() == View.VISIBLE && search.searchTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        ExpandableListAdapter adapter = ((ExpandableListView) list).getExpandableListAdapter();
        return adapter == null ? 0 : adapter.getGroupCount();
    }

    @Test
    public void findsItemsOfSeveralKindsAndNoneForAWordNotInTheEvent() throws Exception {
        HomeActivity home = SyncedEvent.home();
        ((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(0).performClick();
        UniversalSearchActivity search = SyncedEvent.next();

        // "engine": a presentation title, a speaker's and the attendees' organization
        assertTrue(groupsFor(search, "engine") >= 2);
        // a who's-who person, by last name
        assertEquals(1, groupsFor(search, "Lamarr"));
        assertEquals(0, groupsFor(search, "zqxjv"));
    }
}
