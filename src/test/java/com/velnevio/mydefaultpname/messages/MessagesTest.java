package com.velnevio.mydefaultpname.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.config.FaqDownloadStatus;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.db.DatabaseHelper;
import tasks.DownloadTypes;

@RunWith(AppStart.Host.class)
public class MessagesTest {

    @Before
    public void signIn() throws Exception {
        SyncedEvent.signIn();
    }

    @Test
    public void sentMessageIsPushedAndComesBackOnThePull() throws Exception {
        AppUser alan = new AppUser();
        alan.setAccountID("1002");
        alan.setFirstName("Alan");
        alan.setLastName("Turing");
        SendMessageActivity screen = Robolectric.buildActivity(SendMessageActivity.class,
                new Intent().putExtra("appUser", alan)).setup().get();
        ((EditText) screen.findViewById(R.id.message)).setText("See you at the keynote");
        screen.sendMessage(null);
        assertEquals("1", SyncedEvent.awaitQueueSent().get(0).getSynced());
        assertTrue(FaqDownloadStatus.reportStatus(DownloadTypes.statusFor(14, EventScribeApplication.getConference()), 14));
        List<MessageData> messages = DatabaseHelper.getHelper(screen).getDao(MessageData.class)
                .queryForEq("msg", "See you at the keynote");
        assertEquals("1002", messages.get(0).getTo());
    }

    @Test
    public void messageToAnUnknownAttendeeStaysQueued() throws Exception {
        AppUser nobody = new AppUser();
        nobody.setAccountID("9999");
        nobody.setFirstName("No");
        nobody.setLastName("Body");
        SendMessageActivity screen = Robolectric.buildActivity(SendMessageActivity.class,
                new Intent().putExtra("appUser", nobody)).setup().get();
        ((EditText) screen.findViewById(R.id.message)).setText("Hello?");
        screen.sendMessage(null);

        assertEquals("0", SyncedEvent.awaitQueueSent().get(0).getSynced());
        assertTrue(FaqDownloadStatus.reportStatus(DownloadTypes.statusFor(14, EventScribeApplication.getConference()), 14));
        assertTrue(DatabaseHelper.getHelper(screen).getDao(MessageData.class).queryForEq("msg", "Hello?").isEmpty());
    }
}
