package com.velnevio.mydefaultpname.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.PresentationDetailsTest;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The message list from the presentation menu: the event's notifications, newest first, each opening its message. */
@RunWith(AppStart.Host.class)
public class MessageListTest {

    @Test
    public void theMessagesButtonListsTheNotificationsAndOpensOne() throws Exception {
        // the keynote from home's agenda; its menu's Messages button (code 19)
        PresentationDisplayActivity keynote = PresentationDetailsTest.openDetails(SyncedEvent.home(), 0, 0, "Opening keynote");
        ((ViewGroup) keynote.findViewById(R.id.secondary_menu_icons)).getChildAt(4).performClick();
        MessageSearchActivity list = SyncedEvent.next();
        SyncedEvent.settle(() -> list.getAdapter2() != null && list.getAdapter2().getCount() > 0);
        ListAdapter rows = list.getAdapter2();
        assertEquals(2, rows.getCount());
        assertEquals("Keynote", ((MessageData) rows.getItem(0)).getTitle());
        String sent = ((TextView) rows.getView(0, null, list.getListView()).findViewById(R.id.list_subhead)).getText().toString();
        assertTrue(sent, sent.matches("\\w+day, June \\d\\d - \\d+:\\d\\d [AP]M"));

        list.getListView().performItemClick(null, 0, 0);
        MessageDetailsActivity message = SyncedEvent.next();
        assertEquals("The keynote starts at 9:00 in Hall A.", ((TextView) message.findViewById(R.id.message)).getText().toString());
    }
}
