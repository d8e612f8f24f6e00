/*
 * Covers person-to-person messages end to end. Sending from SendMessageActivity queues a message
 * that is pushed to the server and marked synced or not. A status report for download type 14 then
 * stores in the local table what the server accepted. A message received by the signed-in account
 * is found through a talk's Messages button, bookmarked and answered. The tests share the server's
 * message store across the run, which is why the third one steps over rows the others sent.
 */
package com.velnevio.mydefaultpname.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.PresentationDetailsTest;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.ConferenceDataTask;
import com.velnevio.mydefaultpname.config.FaqDownloadStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import app.db.DatabaseHelper;
import tasks.DownloadTypes;

@RunWith(AppStart.Host.class)
public class MessagesTest {

    @Test
    public void sentMessageIsPushedAndComesBackOnThePull() throws Exception {
        SyncedEvent.signIn();
        // The recipient travels as the appUser extra; account 1002 is one the server accepts, so
        // the push below comes back synced.
        AppUser alan = new AppUser();
        alan.setAccountID("1002");
        alan.setFirstName("Alan");
        alan.setLastName("Turing");
        SendMessageActivity screen = Robolectric.buildActivity(SendMessageActivity.class,
                new Intent().putExtra("appUser", alan)).setup().get();
        ((EditText) screen.findViewById(R.id.message)).setText("See you at the keynote");
        // Called directly instead of through the send button, with null as the clicked view.
        screen.sendMessage(null);
        // awaitQueueSent returns the queued items once the push has run; getSynced "1" marks the
        // item as taken by the server.
        assertEquals("1", SyncedEvent.awaitQueueSent().get(0).getSynced());
        // Runs the status report for download type 14 on the current conference. The query below
        // then finds the message, which the other test shows the send alone does not write to the
        // table.
        assertTrue(FaqDownloadStatus.reportStatus(DownloadTypes.statusFor(14, EventScribeApplication.getConference()), 14));
        List<MessageData> messages = DatabaseHelper.getHelper(screen).getDao(MessageData.class)
                .queryForEq("msg", "See you at the keynote");
        // getTo holds the recipient's account id, not the sender's.
        assertEquals("1002", messages.get(0).getTo());
    }

    @Test
    public void messageToAnUnknownAttendeeStaysQueued() throws Exception {
        SyncedEvent.signIn();
        AppUser nobody = new AppUser();
        // Account 9999 is not accepted by the server, so the push leaves the item at synced "0".
        nobody.setAccountID("9999");
        nobody.setFirstName("No");
        nobody.setLastName("Body");
        SendMessageActivity screen = Robolectric.buildActivity(SendMessageActivity.class,
                new Intent().putExtra("appUser", nobody)).setup().get();
        ((EditText) screen.findViewById(R.id.message)).setText("Hello?");
        screen.sendMessage(null);

        assertEquals("0", SyncedEvent.awaitQueueSent().get(0).getSynced());
        assertTrue(FaqDownloadStatus.reportStatus(DownloadTypes.statusFor(14, EventScribeApplication.getConference()), 14));
        // Nothing comes back for an unsent message, and sending never writes the table itself, so
        // the query is empty.
        assertTrue(DatabaseHelper.getHelper(screen).getDao(MessageData.class).queryForEq("msg", "Hello?").isEmpty());
    }

    @Test
    public void alansMessageIsListedUnderMessagesAndTheReplyReachesHim() throws Exception {
        HomeActivity home = SyncedEvent.home();
        // run() is called on this thread rather than through an executor, so the conference data
        // is in place before the talk's details open.
        new ConferenceDataTask(10, EventScribeApplication.getConference()).run();
        // a talk's Messages button (code 19) opens the message list; its Messages tab lists the person-to-person ones
        ViewGroup buttons = PresentationDetailsTest.openDetails(home, 0, 1, "Breaking codes with statistics").findViewById(R.id.secondary_menu_icons);
        // Matches the Messages button by content description rather than by a fixed position among
        // the secondary buttons.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if ("Messages".contentEquals(buttons.getChildAt(i).getContentDescription())) {
                buttons.getChildAt(i).performClick();
            }
        }
        MessageSearchActivity list = SyncedEvent.next();
        ArrayList<View> tabs = new ArrayList<>();
        // Collects every view whose text equals the messages string and clicks only the
        // RadioButton among them: the tab, not a title with the same text.
        list.getWindow().getDecorView().findViewsWithText(tabs, list.getString(R.string.messages), View.FIND_VIEWS_WITH_TEXT);
        for (View tab : tabs) {
            if (tab instanceof RadioButton) {
                tab.performClick();
            }
        }
        // Lets the tab's reload finish before the adapter is read.
        SyncedEvent.settle();
        // with those that the account sent (other tests of the run sent some), newest first
        int row = 0;
        // Steps past rows until the one with guid msg-33, requiring each earlier row to be of type
        // m, so only person-to-person messages sit ahead of it.
        while (!"msg-33".equals(((MessageData) list.getAdapter2().getItem(row)).getGuid())) {
            assertEquals("m", ((MessageData) list.getAdapter2().getItem(row)).getType());
            row++;
        }
        assertEquals("Message From Alan Turing", ((MessageData) list.getAdapter2().getItem(row)).getTitle());

        // Item click with position and id both set to the found row index.
        list.getListView().performItemClick(null, row, row);
        MessageDetailsActivity message = SyncedEvent.next();
        assertEquals("Shall we meet at booth 501 after the keynote?", ((TextView) message.findViewById(R.id.message)).getText().toString());
        // the star stores the bookmark
        message.findViewById(R.id.bookmark_iv).performClick();
        // Read back from the database, so the tap must have written the bookmark and not only
        // changed the icon.
        assertEquals("1", DatabaseHelper.getHelper(message).getDao(MessageData.class).queryForEq("guid", "msg-33").get(0).getBookmarked());
        message.findViewById(R.id.reply).performClick();
        // The reply box is the latest AlertDialog, and its custom view is the EditText that takes
        // the text.
        AlertDialog reply = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(reply).getView()).setText("Yes, at 10:15.");
        reply.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the reply's push before fetching, since the server only has the reply after
        // that.
        SyncedEvent.awaitQueueSent();
        // the reply goes to the sender's account: alan's messages hold it
        String alans = SyncedEvent.fetch("/app/messages/messages2023-01.asp?EventID=24101&ClientID=7390&AccountID=1002");
        // The regex needs one JSON object holding fromId 1001, to 1002 and the reply text in that
        // order; [^}]* keeps all three inside the same object.
        assertTrue(alans, alans.matches(".*\\{[^}]*\"fromId\":\"1001\",\"to\":\"1002\",[^}]*\"msg\":\"Yes, at 10:15.\".*"));
    }
}
