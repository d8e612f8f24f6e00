package com.velnevio.mydefaultpname.whoswho.ui;

import static com.velnevio.mydefaultpname.SyncedEvent.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.SyncedEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppStart.Host.class)
public class WhosWhoTest {

    @After
    public void leave() throws Exception {
        SyncedEvent.leave();
    }

    @Test
    public void anEntryOfTheListOpensWithItsDetails() throws Exception {
        SyncedEvent.signIn(11);
        SearchWhoActivity search = Robolectric.buildActivity(SearchWhoActivity.class).setup().get();
        settle();
        ListView list = search.getListView();
        assertEquals(4, list.getCount());
        list.performItemClick(null, 1, 1);
        WhoDetailsActivity who = Robolectric.buildActivity(WhoDetailsActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("Katherine Johnson", ((TextView) who.findViewById(R.id.name)).getText().toString());
    }
}
