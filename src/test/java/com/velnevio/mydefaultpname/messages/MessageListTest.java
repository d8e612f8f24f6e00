package com.velnevio.mydefaultpname.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.SyncedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The message list from home's menu bar: the event's notifications, newest first, each opening its message. */
@RunWith(AppStart.Host.class)
public class MessageListTest {

    @Test
    public void menuBarMessagesButtonListsTheNotificationsAndOpensOne() throws Exception {
        AppStart start = new AppStart();
        HomeActivity home = (HomeActivity) start.run(AppStart.HOME);
        while (SyncedEvent.started() != null) { }
        // the stand-in event's bar is full (search, news, maps, glance, web): here its fifth spot is the messages button,
        // as an event's config may place it; home builds its bar again when it comes back to the front
        EventScribeApplication.getConfigInfo().setSubmenuSpot5("screen,messages");
        start.stack.get(start.stack.size() - 1).pause().resume();
        ViewGroup messagesButton = (ViewGroup) ((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(4);
        // the badge counts the unread messages of the first sync: the event's two notifications, and those that
        // other tests of the build pushed to ada
        long unread = app.db.DatabaseHelper.getHelper(home).getDao(MessageData.class).queryBuilder().where().eq("viewed", "0").countOf();
        assertTrue(String.valueOf(unread), unread >= 2);
        assertEquals(String.valueOf(unread), ((TextView) messagesButton.findViewById(R.id.badge_count)).getText().toString());

        messagesButton.performClick();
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
