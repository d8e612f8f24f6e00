/*
 * Follows one path through the booth features from home. The keynote's Booths button opens the
 * booth search, whose tabs re-sort the list and whose search box filters it. The booth found there
 * sends information requests and shares itself, and home's universal search then opens the
 * exhibitor hub with its staff. SyncedEvent.next, started and open follow the activities the app
 * starts, which Robolectric records instead of launching; started returns null once none are left.
 */
package com.velnevio.mydefaultpname.booths;

import static com.velnevio.mydefaultpname.SyncedEvent.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.PresentationDetailsTest;
import com.velnevio.mydefaultpname.SendExhibitorInfoActivity;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.bitly.ShareableActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.sql.SQLException;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.db.DatabaseHelper;

/**
 * The booth search, the booth screen's options (send me information, share; a failed request stays queued and a later
 * post still goes out) and the exhibitor hub with a booth's staff.
 */
@RunWith(AppStart.Host.class)
public class BoothOptionsTest {
    @Test
    public void theBoothFoundInSearchSendsInformationAndSharesAndTheHubShowsItsStaff() throws Exception {
        // the booth search as the keynote's Booths button (code 62) opens it, from home's agenda
        HomeActivity home = SyncedEvent.home();
        // Opens the agenda item at 0,0 from home and checks that it is the Opening keynote; its
        // first secondary icon is the Booths button.
        PresentationDisplayActivity keynote = PresentationDetailsTest.openDetails(home, 0, 0, "Opening keynote");
        ((ViewGroup) keynote.findViewById(R.id.secondary_menu_icons)).getChildAt(0).performClick();
        BoothSearchActivity search = SyncedEvent.next();
        ListView list = search.getListView();
        // Two booths are listed before any search: 12 Codebreakers Ltd and 14 Engine Works.
        assertEquals(2, list.getCount());
        // each ordering tab re-sorts the list, by booth with the number first
        SyncedEvent.tap(search, "Booth");
        String shown = SyncedEvent.shown(search, "(12) Codebreakers Ltd");
        // shown is the screen text with its views joined by " | ", so everything after the last
        // tab, Categories, is the rows in order.
        assertTrue(shown, shown.endsWith("| Categories | (12) Codebreakers Ltd | (14) Engine Works"));
        SyncedEvent.tap(search, "Categories");
        shown = SyncedEvent.shown(search, "hardware");
        assertTrue(shown, shown.endsWith("| Categories | cryptography,security | hardware"));
        SyncedEvent.tap(search, "Name");
        shown = SyncedEvent.shown(search, "Codebreakers Ltd (12)");
        assertTrue(shown, shown.endsWith("| Categories | Codebreakers Ltd (12) | Engine Works (14)"));
        search.searchBox.setText("engine");
        settle();
        assertEquals(1, list.getCount());
        // Only Engine Works is left, at position 0.
        list.performItemClick(null, 0, 0);
        BoothDisplayActivity booth = SyncedEvent.next();
        assertEquals("Engine Works", ((TextView) booth.findViewById(R.id.company_name)).getText().toString());
        assertEquals("Booth 14", ((TextView) booth.findViewById(R.id.booth_number)).getText().toString());

        // send me information: an empty request is queued too, and its push fails (the split drops the empty message)
        assertTrue(shadowOf(booth).getOptionsMenu().findItem(R.id.sendInfo).isVisible());
        shadowOf(booth).clickMenuItem(R.id.sendInfo);
        // The first request is sent without a body, so an empty request is queued first, at index
        // 0 of the SendExhibitorInfo rows.
        shadowOf((SendExhibitorInfoActivity) SyncedEvent.next()).clickMenuItem(R.id.send);
        shadowOf(booth).clickMenuItem(R.id.sendInfo);
        Intent next = SyncedEvent.started();
        // The booth's company id, 602, travels as an extra and ends up in the post data.
        assertEquals("602", next.getStringExtra("companyID"));
        SendExhibitorInfoActivity send = SyncedEvent.open(next);
        ((EditText) send.findViewById(R.id.et_body)).setText("Please send the engine's price list");
        shadowOf(send).clickMenuItem(R.id.send);
        // Sending finishes the send screen at once; the push to the server comes later.
        assertTrue(send.isFinishing());
        Dao<SyncData, ?> queue = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(SyncData.class);
        SyncedEvent.settle(() -> {
            try {
                // Index 1 is the second, non-empty request; its synced field turns "1" once its
                // push succeeds.
                return "1".equals(queue.queryForEq("dataType", "SendExhibitorInfo").get(1).getSynced());
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        });
        SyncData sent = queue.queryForEq("dataType", "SendExhibitorInfo").get(1);
        assertEquals("1", sent.getSynced());
        // The body is form-encoded after the company id: spaces become + and the apostrophe
        // becomes %27.
        assertTrue(sent.getPostData().endsWith("@@@602@@@Please+send+the+engine%27s+price+list"));

        // a new post from home goes out with the event load that sends the queue, past the empty request, which stays queued
        while (SyncedEvent.started() != null) { }
        shadowOf(home).clickMenuItem(R.id.activity_feed);
        FeedNewFeedActivity post = SyncedEvent.next();
        ((EditText) post.findViewById(R.id.new_comment)).setText("Who has the engine's price list?");
        post.findViewById(R.id.post).performClick();
        String feed = SyncedEvent.await("/app/activityfeed/activityFeed.asp", SyncedEvent.b64("Who has the engine's price list?"));
        assertTrue(feed, feed.contains(SyncedEvent.b64("Who has the engine's price list?")));
        // The empty request at index 0 is still unsynced after that push.
        assertEquals("0", queue.queryForEq("dataType", "SendExhibitorInfo").get(0).getSynced());

        // share hands the booth to the share sheet
        while (SyncedEvent.started() != null) { }
        shadowOf(booth).clickMenuItem(R.id.share);
        // Share opens ShareableActivity, which in turn starts the chooser.
        ShareableActivity share = SyncedEvent.next();
        Intent chooser = SyncedEvent.started();
        // The chooser carries the share intent in EXTRA_INTENT.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        String text = shared.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // Besides the name and address, the text must not contain the word null anywhere.
        assertTrue(text, text.contains("Engine Works") && text.contains("14 Foundry Lane") && !text.contains("null"));

        // an exhibitor found with the search button of home's menu bar opens the hub with its staff
        while (SyncedEvent.started() != null) { }
        ((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(0).performClick();
        UniversalSearchActivity universal = SyncedEvent.next();
        // the filter button shows the filters at its second tap; then the exhibitors' filter
        universal.findViewById(R.id.universal_search_filter).performClick();
        universal.findViewById(R.id.universal_search_filter).performClick();
        // The Exhibitors filter is found by its tag in the footer group.
        universal.findViewById(R.id.footer_filter_group).findViewWithTag("Exhibitors").performClick();
        universal.searchBox.setText("engine");
        settle();
        ExpandableListView found = (ExpandableListView) universal.getListView();
        found.expandGroup(0);
        // With group 0 expanded, its header is flat position 0 and its first child flat position
        // 1; the click goes to that flat row.
        int row = found.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        found.performItemClick(null, row, 0);
        ExhibitorMapActivity hub = SyncedEvent.next();
        assertEquals("Open daily 9:00-17:00", ((TextView) hub.findViewById(R.id.hub_hours)).getText().toString());
        LinearLayout staff = hub.findViewById(R.id.staffLayout);
        // One staff member is listed: Hopper, Grace.
        assertEquals(1, staff.getChildCount());
        assertTrue(((TextView) staff.getChildAt(0).findViewById(R.id.list_content)).getText().toString().startsWith("Hopper, Grace"));
        staff.getChildAt(0).performClick();
        Intent staffer = SyncedEvent.started();
        ExhibitorStaffDisplayActivity person = SyncedEvent.open(staffer);
        // The staff row passes its boothstaffid extra, 7001; 0 is only the default if the extra is
        // missing.
        assertEquals(7001, staffer.getIntExtra("boothstaffid", 0));
        assertEquals("Chief engineer", ((TextView) person.findViewById(R.id.user_title)).getText().toString());
    }
}
