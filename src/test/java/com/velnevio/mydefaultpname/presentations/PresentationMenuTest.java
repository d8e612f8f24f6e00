/*
 * Opens the keynote's details through the agenda and presses its six secondary-menu buttons in
 * order. After each click the test checks the screen, extra or dialog that click yields. The
 * Messages button leads on to the message list and to one message's body. The last button is
 * checked for its description, full alpha and the absence of a started screen. SyncedEvent.started
 * is read after every click, so each assertion sees only that click's intent.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.PresentationDetailsTest;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.messages.MessageDetailsActivity;
import com.velnevio.mydefaultpname.messages.MessageSearchActivity;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * The presentation details' secondary menu, reached through the agenda from home: a screen without a navigator, so each
 * button acts itself. Its Messages button is the message list's opener (home's bar has no messages spot on the stand-in).
 */
@RunWith(AppStart.Host.class)
public class PresentationMenuTest {

    @Test
    public void theKeynotesMenuOpensBoothsExhibitorMapLeadersItsInfoAndTheMessageList() throws Exception {
        // the agenda from home: browse by day, the first day, its plenary, the keynote
        PresentationDisplayActivity keynote = PresentationDetailsTest.openDetails(SyncedEvent.home(), 0, 0, "Opening keynote");
        // Id 101 confirms that the lookup by title found the keynote.
        assertEquals("101", keynote.presentation.getId());

        // Booths, Exhibitors, Leaders, Info, Messages, Vote (codes 62, 56, 74, 108, 19, 80)
        ViewGroup buttons = keynote.findViewById(R.id.secondary_menu_icons);
        // Six buttons in the order of the codes above; the indexes below rely on that order.
        assertEquals(6, buttons.getChildCount());
        buttons.getChildAt(0).performClick();
        assertEquals(BoothSearchActivity.class.getName(), SyncedEvent.started().getComponent().getClassName());
        buttons.getChildAt(1).performClick();
        assertEquals(ExhibitorMapActivity.class.getName(), SyncedEvent.started().getComponent().getClassName());
        buttons.getChildAt(2).performClick();
        Intent leaders = SyncedEvent.started();
        assertEquals(TaskSearchActivity.class.getName(), leaders.getComponent().getClassName());
        // The leaders button passes leaderboardOption 3; getIntExtra's default of 0 would show the
        // extra missing.
        assertEquals(3, leaders.getIntExtra("leaderboardOption", 0));
        buttons.getChildAt(3).performClick();
        // Info shows a dialog instead of starting a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Messages: the event's notifications, newest first, each opening its message
        buttons.getChildAt(4).performClick();
        MessageSearchActivity list = SyncedEvent.next();
        // The adapter exists only after loading, so the wait checks it for null before counting
        // rows.
        SyncedEvent.settle(() -> list.getAdapter2() != null && list.getAdapter2().getCount() > 0);
        ListAdapter rows = list.getAdapter2();
        assertEquals(2, rows.getCount());
        assertEquals("Keynote", ((MessageData) rows.getItem(0)).getTitle());
        // Builds row 0's view to read its subhead, the send time; the regex accepts any weekday, a
        // two-digit June day, and an hour with AM or PM.
        String sent = ((TextView) rows.getView(0, null, list.getListView()).findViewById(R.id.list_subhead)).getText().toString();
        assertTrue(sent, sent.matches("\\w+day, June \\d\\d - \\d+:\\d\\d [AP]M"));
        list.getListView().performItemClick(null, 0, 0);
        MessageDetailsActivity message = SyncedEvent.next();
        assertEquals("The keynote starts at 9:00 in Hall A.", ((TextView) message.findViewById(R.id.message)).getText().toString());
        // the audience response button, open to an account with the slides; it hands its code to no screen here
        View vote = buttons.getChildAt(5);
        assertEquals(keynote.getString(R.string.audience_response_system), vote.getContentDescription());
        // Full alpha: the button is drawn as available, not dimmed.
        assertEquals(1f, vote.getAlpha(), 0f);
        vote.performClick();
        // Nothing starts from the click, so started() yields null.
        assertNull(SyncedEvent.started());
    }
}
