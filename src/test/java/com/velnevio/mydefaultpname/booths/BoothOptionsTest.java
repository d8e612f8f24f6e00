package com.velnevio.mydefaultpname.booths;

import static com.velnevio.mydefaultpname.SyncedEvent.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SendExhibitorInfoActivity;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.bitly.ShareableActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;
import com.velnevio.mydefaultpname.sync.SyncData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.db.DatabaseHelper;
import app.intents.Navigator;

/** The booth screen's options (send me information, share) and the exhibitor hub with a booth's staff. */
@RunWith(AppStart.Host.class)
public class BoothOptionsTest {
    static {
        // the start's event for the booth's own menu: the tile home's (SS2025), whose home screen version shows it
        System.setProperty("start.event", "SS2025");
    }

    @After
    public void leave() throws Exception {
        SyncedEvent.leave();
    }

    /** Engine Works' booth screen as the exhibitor search opens it. */
    static BoothDisplayActivity openBooth() throws Exception {
        SyncedEvent.signIn(14);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openBoothSearch(home, 2, null);
        BoothSearchActivity search = Robolectric.buildActivity(BoothSearchActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        search.searchBox.setText("engine");
        settle();
        search.getListView().performItemClick(null, 0, 0);
        BoothDisplayActivity booth = Robolectric.buildActivity(BoothDisplayActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().visible().get();
        settle();
        return booth;
    }

    @Test
    public void sendMeInformationIsPushedForTheBoothsCompany() throws Exception {
        BoothDisplayActivity booth = openBooth();
        assertTrue(shadowOf(booth).getOptionsMenu().findItem(R.id.sendInfo).isVisible());
        shadowOf(booth).clickMenuItem(R.id.sendInfo);
        Intent next = shadowOf(booth).getNextStartedActivity();
        assertEquals("602", next.getStringExtra("companyID"));
        SendExhibitorInfoActivity send = Robolectric.buildActivity(SendExhibitorInfoActivity.class, next).setup().visible().get();
        ((EditText) send.findViewById(R.id.et_body)).setText("Please send the engine's price list");
        shadowOf(send).clickMenuItem(R.id.send);
        assertTrue(send.isFinishing());
        Dao<SyncData, ?> queue = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(SyncData.class);
        SyncedEvent.settle(() -> {
            try {
                return "1".equals(queue.queryForEq("dataType", "SendExhibitorInfo").get(0).getSynced());
            } catch (java.sql.SQLException e) {
                throw new IllegalStateException(e);
            }
        });
        SyncData sent = queue.queryForEq("dataType", "SendExhibitorInfo").get(0);
        assertEquals("1", sent.getSynced());
        assertTrue(sent.getPostData().endsWith("@@@602@@@Please+send+the+engine%27s+price+list"));
    }

    @Test
    public void theBoothMenusEmailWritesToTheBoothsSpeaker() throws Exception {
        Activity home = new AppStart().run(AppStart.HOME);
        while (SyncedEvent.started() != null) { }
        // the tile home's menu: Booths, then Engine Works
        ((ViewGroup) home.findViewById(R.id.secondary_menu_icons)).getChildAt(1).performClick();
        BoothSearchActivity search = SyncedEvent.next();
        search.searchBox.setText("engine");
        settle();
        search.getListView().performItemClick(null, 0, 0);
        BoothDisplayActivity booth = SyncedEvent.next();
        // the booth's menu: E-mail
        ((ViewGroup) booth.findViewById(R.id.secondary_menu_icons)).getChildAt(0).performClick();
        Intent sent = SyncedEvent.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertArrayEquals(new String[] {"mary@engineworks.example"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void shareHandsTheBoothToTheShareSheet() throws Exception {
        BoothDisplayActivity booth = openBooth();
        shadowOf(booth).clickMenuItem(R.id.share);
        Intent next = shadowOf(booth).getNextStartedActivity();
        ShareableActivity share = Robolectric.buildActivity(ShareableActivity.class, next).setup().get();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString(), sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Engine Works"));
    }

    @Test
    public void anExhibitorFoundInSearchOpensTheHubWithItsStaff() throws Exception {
        SyncedEvent.signIn(14);
        UniversalSearchActivity search = Robolectric.buildActivity(UniversalSearchActivity.class).setup().get();
        // the filter button shows the filters at its second tap; then the exhibitors' filter
        search.findViewById(R.id.universal_search_filter).performClick();
        search.findViewById(R.id.universal_search_filter).performClick();
        search.findViewById(R.id.footer_filter_group).findViewWithTag("Exhibitors").performClick();
        search.searchBox.setText("engine");
        settle();
        ExpandableListView list = (ExpandableListView) search.getListView();
        list.expandGroup(0);
        int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        list.performItemClick(null, row, 0);
        ExhibitorMapActivity hub = Robolectric.buildActivity(ExhibitorMapActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().visible().get();
        settle();
        assertEquals("Open daily 9:00-17:00", ((TextView) hub.findViewById(R.id.hub_hours)).getText().toString());
        LinearLayout staff = hub.findViewById(R.id.staffLayout);
        assertEquals(1, staff.getChildCount());
        assertTrue(((TextView) staff.getChildAt(0).findViewById(R.id.list_content)).getText().toString().startsWith("Hopper, Grace"));
        staff.getChildAt(0).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        ExhibitorStaffDisplayActivity person = Robolectric.buildActivity(ExhibitorStaffDisplayActivity.class, next).setup().get();
        settle();
        assertEquals(7001, next.getIntExtra("boothstaffid", 0));
        assertEquals("Chief engineer", ((TextView) person.findViewById(R.id.user_title)).getText().toString());
    }
}
