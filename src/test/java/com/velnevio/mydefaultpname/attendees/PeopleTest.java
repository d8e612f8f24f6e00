/*
 * Checks the attendee screens. The search filters people and opens their details, where the star
 * stores a bookmark. The signed-in user's profile sends an edit to the server with the next event
 * load, and refuses to save without a first name or with a bad email. openProfile opens the
 * profile as home and settings do, once the country list has loaded, and leave() clears the
 * signed-in state after every test.
 */
package com.velnevio.mydefaultpname.attendees;

import static com.velnevio.mydefaultpname.SyncedEvent.b64;
import static com.velnevio.mydefaultpname.SyncedEvent.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.sync.SyncData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dao.EventEntityDao;
import app.db.DatabaseHelper;
import app.db.SearchFilter;
import app.intents.Navigator;

@RunWith(AppStart.Host.class)
public class PeopleTest {

    @After
    public void leave() throws Exception {
        SyncedEvent.leave();
    }

    @Test
    public void searchFindsAPersonAndOpensTheirDetails() throws Exception {
        SyncedEvent.signIn(9);
        AttendeeSearchActivity search = Robolectric.buildActivity(AttendeeSearchActivity.class).setup().get();
        settle();
        ListView list = search.getListView();
        // Six people are listed unfiltered and two after "tur"; the row clicked is position 1 of
        // those two.
        assertEquals(6, list.getCount());
        search.searchBox.setText("tur");
        settle();
        assertEquals(2, list.getCount());
        list.performItemClick(null, 1, 1);
        // The details intent is taken from the application's started-activity queue and built into
        // an activity here, since Robolectric does not launch it.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AttendeeDetailsActivity person = Robolectric.buildActivity(AttendeeDetailsActivity.class, details).setup().get();
        assertEquals("Alan Turing", ((TextView) person.findViewById(R.id.name_txt)).getText().toString());
        assertEquals("Codebreakers Ltd", ((TextView) person.findViewById(R.id.org_txt)).getText().toString());
        // the star stores the bookmark
        person.findViewById(R.id.bookmark_iv).performClick();
        // The row is found by the shown attendee's id, and its bookmarked field reads "1" after
        // the tap.
        assertEquals("1", DatabaseHelper.getHelper(person).getDao(AttendeeData.class).queryForEq("attendeeID", person.attendee.getAttendeeID()).get(0).getBookmarked());
    }

    @Test
    public void anEditedProfileReachesTheServer() throws Exception {
        SyncedEvent.signIn();
        AttendeeProfileActivity profile = openProfile();
        profile.first_name_et.setText("Augusta");
        profile.last_name_et.setText("King");
        // Searches the spinner for the index of United Kingdom; the loop has no bound, so that
        // name must be in the country list.
        int uk = 0;
        while (!"United Kingdom".equals(profile.countrySpinner.getItemAtPosition(uk))) {
            uk++;
        }
        profile.countrySpinner.setSelection(uk);
        settle();
        // state_hider_view acts as the save control; a valid profile finishes the screen.
        profile.findViewById(R.id.state_hider_view).performClick();
        settle();
        assertTrue(profile.isFinishing());
        // the queued change goes out with the next event load (the 30-minute AutoSync job's)
        Navigator.queueEventLoad(RuntimeEnvironment.getApplication(), "24101");
        // Waits for a request to the app users path whose body contains the b64 form of the new
        // first name, and returns that body.
        String users = SyncedEvent.await("/app/appusers/appusers2022-01.asp", b64("Augusta"));
        assertTrue(users.contains("<firstName>" + b64("Augusta") + "</firstName><lastName>" + b64("King") + "</lastName>"));
        assertTrue(users.contains("<country>" + b64("United Kingdom") + "</country>"));
    }

    @Test
    public void aProfileWithoutFirstNameOrWithABadEmailIsNotSaved() throws Exception {
        SyncedEvent.signIn();
        AttendeeProfileActivity profile = openProfile();
        profile.last_name_et.setText("King");
        profile.first_name_et.setText("");
        profile.findViewById(R.id.state_hider_view).performClick();
        settle();
        // An empty first name keeps the screen open with a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        profile.first_name_et.setText("Augusta");
        profile.email_et.setText("augusta-at-mail");
        profile.findViewById(R.id.state_hider_view).performClick();
        settle();
        assertFalse(profile.isFinishing());
        // Neither attempt queued a change: no SyncData row has synced "0".
        assertEquals(0, DatabaseHelper.getHelper(profile).getDao(SyncData.class).queryForEq("synced", "0").size());
    }

    static AttendeeProfileActivity openProfile() throws Exception {
        // the country list that the app's start loads in the background (CountyStatesDownloadWorkService)
        settle(() -> !new EventEntityDao(RuntimeEnvironment.getApplication(), 29).queryList(new SearchFilter()).isEmpty());
        // as Navigator.openAttendeeProfile(context, true) opens it from home and settings
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendeeProfileActivity.class).putExtra("justFinish", true);
        AttendeeProfileActivity profile = Robolectric.buildActivity(AttendeeProfileActivity.class, intent).setup().get();
        // Settles once more so the activity's start work has run before a test edits fields.
        settle();
        return profile;
    }
}
