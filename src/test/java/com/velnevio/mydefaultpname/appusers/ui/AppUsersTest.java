/*
 * Checks the app user directory. The search list filters shared profiles by the typed text and
 * opens a user's details. A user reached from home's people menu can be sent a message, which is
 * queued for sync. Both tests start from a signed-in event set up through SyncedEvent, and leave()
 * takes that state down after each one.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import static com.velnevio.mydefaultpname.SyncedEvent.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.HomeAreasTest;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.db.DatabaseHelper;

@RunWith(AppStart.Host.class)
public class AppUsersTest {

    /**
     * JUnit runs this after every test, failing ones included, so the next test does not inherit
     * this one's signed-in state.
     */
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
        // Four users are listed unfiltered; the search below narrows them to two.
        assertEquals(4, list.getCount());
        search.searchBox.setText("turing");
        settle();
        assertEquals(2, list.getCount());
        // Robolectric records a started activity instead of launching it, so the details screen is
        // built from the intent the search started.
        list.performItemClick(null, 1, 1);
        AppUserDetailsActivity user = Robolectric.buildActivity(AppUserDetailsActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("Alan Turing", ((TextView) user.findViewById(R.id.name_txt)).getText().toString());
        assertEquals("Codebreakers Ltd", ((TextView) user.findViewById(R.id.org_txt)).getText().toString());
    }

    @Test
    public void anAppUserFromHomesPeopleMenuGetsAMessageThroughTheMessageButton() throws Exception {
        HomeActivity home = SyncedEvent.home();
        // area 4: the people menu lists the app users for the account's access level (appUserAccessLevels)
        MenuActivity people = HomeAreasTest.touch(home, home.hotspotRect4);
        SyncedEvent.tap(people, people.appUsersLabel);
        // SyncedEvent.next returns the activity that the tap started, here the app user search.
        AppUserSearchActivity search = SyncedEvent.next();
        search.searchBox.setText("turing");
        settle();
        search.getListView().performItemClick(null, 1, 1);
        AppUserDetailsActivity alan = SyncedEvent.next();
        assertEquals("Alan Turing", ((TextView) alan.findViewById(R.id.name_txt)).getText().toString());

        // the event's appUserJson: Messages (code 19), E-mail, Add contact; Messages asks for the message to send
        ViewGroup buttons = alan.findViewById(R.id.secondary_menu_icons);
        assertEquals(3, buttons.getChildCount());
        buttons.getChildAt(0).performClick();
        // The Messages button opens a dialog; getLatestDialog returns the last dialog shown, which
        // must be that one for the edit text lookups below.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.message_dialog_edit_text) instanceof EditText);
        ((EditText) dialog.findViewById(R.id.message_dialog_edit_text)).setText("See you at booth 12");
        dialog.findViewById(R.id.message_dialog_btn_send).performClick();
        // the message is stored as sent to alan (account 1002) and queued for the next sync
        List<SyncData> queued = DatabaseHelper.getHelper(alan).getDao(SyncData.class).queryForEq("dataType", "MessageData");
        // The post data holds its fields between @@@ markers, so each field is matched together
        // with its markers and cannot match part of another field.
        assertTrue(queued.stream().anyMatch(d -> d.getPostData().contains("@@@1002@@@") && d.getPostData().contains("@@@See you at booth 12@@@")));
    }
}
