/*
 * Opens the team from home's people menu for a user whose role makes the team available. It checks
 * the member count and narrows the list by a surname with the text search. It then opens the
 * remaining member's details.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.HomeAreasTest;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppStart.Host.class)
public class TeamMembersTest {

    @Test
    public void theTeamOpensFromHomesPeopleMenuForATeamRoleAndAMemberWithTheirDetails() throws Exception {
        // alan's role (2) is one of the event's boostTeamMemberRoles
        System.setProperty("start.user", SyncedEvent.ALAN);
        System.setProperty("start.password", SyncedEvent.ALAN_PASSWORD);
        HomeActivity home = SyncedEvent.home();
        // Touching home's hotspotRect4 opens the people menu, whose "Team" entry starts the member
        // search.
        MenuActivity people = HomeAreasTest.touch(home, home.hotspotRect4);
        SyncedEvent.tap(people, "Team");
        TeamMemberSearchActivity search = SyncedEvent.next();
        RecyclerView list = search.getRecyclerView();
        // Both members are listed before any search.
        assertEquals(2, list.getAdapter().getItemCount());
        // neither member has an office phone: the text search skips the missing field
        ((EditText) search.findViewById(R.id.search_box)).setText("lovelace");
        // Filtering runs after setText, so settle waits for the count to reach 1 and the view is
        // fetched again before use.
        SyncedEvent.settle(() -> search.getRecyclerView().getAdapter().getItemCount() == 1);
        list = search.getRecyclerView();
        assertEquals(1, list.getAdapter().getItemCount());
        // An unspecified measure and a 1000 by 2000 layout create the row views, so child 0 exists
        // to be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        TeamMemberDetailsActivity member = SyncedEvent.next();
        assertEquals("Ada Lovelace", member.name.getText().toString());
        assertEquals("Engine Society", member.organization.getText().toString());
    }
}
