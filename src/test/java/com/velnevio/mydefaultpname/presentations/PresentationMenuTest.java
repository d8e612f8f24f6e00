package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.messages.MessageSearchActivity;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The presentation details' secondary menu, reached through the agenda: a screen without a navigator, so each button acts itself. */
@RunWith(AppStart.Host.class)
public class PresentationMenuTest {

    @Test
    public void theKeynotesMenuOpensBoothsExhibitorMapLeadersItsInfoAndMessages() throws Exception {
        SyncedEvent.signInAndSync();
        // the agenda's menu, as Navigator.openMenuFromMap opens it; browse by day, the first day, its plenary
        Intent agenda = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("menuId", 4);
        ListView menu = Robolectric.buildActivity(MenuActivity.class, agenda).setup().get().findViewById(android.R.id.list);
        int byDay = 0;
        while (!"Browse by day".equals(menu.getAdapter().getItem(byDay))) {
            byDay++;
        }
        menu.performItemClick(null, byDay, byDay);
        ((BaseRecyclerActivity<?>) SyncedEvent.next()).onItemClick(null, null, 0, 0);
        ((BaseRecyclerActivity<?>) SyncedEvent.next()).onItemClick(null, null, 0, 0);
        ListView day = SyncedEvent.next().findViewById(android.R.id.list);
        int row = 0;
        // the rows under the day's time headings
        while (!(day.getAdapter().getItem(row) instanceof Presentation)) {
            row++;
        }
        day.performItemClick(day.getChildAt(row), row, row);
        PresentationDisplayActivity keynote = SyncedEvent.next();
        assertEquals("101", keynote.presentation.getId());

        // Booths, Exhibitors, Leaders, Info, Messages, Vote (codes 62, 56, 74, 108, 19, 80)
        ViewGroup buttons = keynote.findViewById(R.id.secondary_menu_icons);
        assertEquals(6, buttons.getChildCount());
        buttons.getChildAt(0).performClick();
        assertEquals(BoothSearchActivity.class.getName(), SyncedEvent.started().getComponent().getClassName());
        buttons.getChildAt(1).performClick();
        assertEquals(ExhibitorMapActivity.class.getName(), SyncedEvent.started().getComponent().getClassName());
        buttons.getChildAt(2).performClick();
        Intent leaders = SyncedEvent.started();
        assertEquals(TaskSearchActivity.class.getName(), leaders.getComponent().getClassName());
        assertEquals(3, leaders.getIntExtra("leaderboardOption", 0));
        buttons.getChildAt(3).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        buttons.getChildAt(4).performClick();
        assertEquals(MessageSearchActivity.class.getName(), SyncedEvent.started().getComponent().getClassName());
        // the audience response button, open to an account with the slides; it hands its code to no screen here
        View vote = buttons.getChildAt(5);
        assertEquals(keynote.getString(R.string.audience_response_system), vote.getContentDescription());
        assertEquals(1f, vote.getAlpha(), 0f);
        vote.performClick();
        assertNull(SyncedEvent.started());
    }
}
