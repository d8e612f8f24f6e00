package com.velnevio.mydefaultpname.appusers.ui;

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
public class AppUsersTest {

    @After
    public void leave() throws Exception {
        SyncedEvent.leave();
    }

    @Test
    public void aSharedProfileOfTheListOpensWithItsDetails() throws Exception {
        SyncedEvent.signIn(0);
        AppUserSearchActivity search = Robolectric.buildActivity(AppUserSearchActivity.class).setup().get();
        settle();
        ListView list = search.getListView();
        assertEquals(4, list.getCount());
        search.searchBox.setText("turing");
        settle();
        assertEquals(2, list.getCount());
        list.performItemClick(null, 1, 1);
        AppUserDetailsActivity user = Robolectric.buildActivity(AppUserDetailsActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("Alan Turing", ((TextView) user.findViewById(R.id.name_txt)).getText().toString());
        assertEquals("Codebreakers Ltd", ((TextView) user.findViewById(R.id.org_txt)).getText().toString());
    }
}
