package com.velnevio.mydefaultpname.team_members.ui;

import static com.velnevio.mydefaultpname.SyncedEvent.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.SyncedEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppStart.Host.class)
public class TeamMembersTest {

    @After
    public void leave() throws Exception {
        SyncedEvent.leave();
    }

    @Test
    public void aMemberOfTheListOpensWithTheirDetails() throws Exception {
        SyncedEvent.signIn(20);
        TeamMemberSearchActivity search = Robolectric.buildActivity(TeamMemberSearchActivity.class).setup().get();
        settle();
        RecyclerView list = search.getRecyclerView();
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        TeamMemberDetailsActivity member = Robolectric.buildActivity(TeamMemberDetailsActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("Ada Lovelace", member.name.getText().toString());
        assertEquals("Engine Society", member.organization.getText().toString());
    }
}
