package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import app.intents.Navigator;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.HomeAreasTest;
import com.velnevio.mydefaultpname.PresentationDetailsTest;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.sessions.SuperSessionBrowseByDateWithFilterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The agenda from home: browse by super session and by day, a day's presentations, a presentation's details, a bookmark in My plan. */
@RunWith(AppStart.Host.class)
public class AgendaTest {

    @After
    public void leave() throws Exception {
        SyncedEvent.leave();
    }

    @Test
    public void theAgendaBrowsesByDayAndBySuperSessionAndABookmarkShowsInMyPlan() throws Exception {
        HomeActivity home = SyncedEvent.home();
        // browse by super session: Tuesday's two sessions, Plenary and Cryptography, each under its super session
        SyncedEvent.tap(PresentationDetailsTest.openAgenda(home), "Browse by super session");
        BaseRecyclerActivity<?> superSessions = SyncedEvent.next();
        SyncedEvent.settle(() -> superSessions.getRecyclerView().getAdapter().getItemCount() > 0);
        String shown = AppStart.describe(superSessions);
        assertTrue(shown, superSessions instanceof SuperSessionBrowseByDateWithFilterActivity
                && shown.contains("Plenary") && superSessions.getRecyclerView().getAdapter().getItemCount() == 2);
        // each super session row shows its continue arrow
        ImageView arrow = superSessions.getRecyclerView().getChildAt(0).findViewById(R.id.row_action_iv);
        SyncedEvent.settle(() -> arrow.getDrawable() != null);
        assertTrue(shown, arrow.getDrawable() != null);

        // browse by day, Wednesday, its first session
        Activity wednesday = PresentationDetailsTest.openDayList(home, 1, 0);
        shown = AppStart.describe(wednesday);
        assertTrue(shown, shown.contains("Compilers for everyone"));
        assertFalse(shown, shown.contains("Opening keynote"));

        // the stand-in keeps the bookmarks that other tests pushed for ada (CalendarTest's of this presentation): from none
        Object compilers = ((ListView) wednesday.findViewById(android.R.id.list)).getAdapter().getItem(1);
        if (compilers instanceof Presentation && ((Presentation) compilers).isBookmarked()) {
            wednesday.findViewById(R.id.bookmarked).performClick();
        }
        wednesday.findViewById(R.id.bookmarked).performClick();
        // My plan, the education menu's other row
        SyncedEvent.tap(HomeAreasTest.touch(home, home.hotspotRect1), "My plan");
        String plan = SyncedEvent.shown(SyncedEvent.next(), "Compilers");
        assertTrue(plan, plan.contains("Compilers for everyone") && !plan.contains("Opening keynote"));

        SyncedEvent.tap(wednesday, "Compilers for everyone");
        String details = AppStart.describe(SyncedEvent.next());
        assertTrue(details, details.contains("Compilers for everyone (T3)") && details.contains("Room 2"));

        // the education menu's happening-now row (menu 2, option 5), which the stand-in event's config does not show: its Navigator call
        Navigator.openPresentationSearchWithKey(HomeAreasTest.touch(home, home.hotspotRect1), 5, null, null);
        assertTrue(SyncedEvent.<PresentationSearchActivity>next().isFinishing());
        // the message shows in the app's popup screen over the menu
        shown = AppStart.describe(SyncedEvent.next());
        assertTrue(shown, shown.contains(RuntimeEnvironment.getApplication().getString(R.string.happening_now_empty)));
    }

    @Test
    public void browsingByDayWithAScheduleCodeNoPresentationHasListsNoDay() throws Exception {
        SyncedEvent.signInAndSync();
        // the agenda menu hands its schedule code filter in the "bundle" extra (Navigator.openBrowseByDate)
        Bundle filter = new Bundle();
        filter.putString("scheduleCodeApp", "NONE");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PresentationBrowseByDateActivity.class).putExtra("bundle", filter);
        PresentationBrowseByDateActivity days = Robolectric.buildActivity(PresentationBrowseByDateActivity.class, open).setup().get();
        SyncedEvent.settle();
        assertEquals(0, days.getRecyclerView().getAdapter().getItemCount());
    }
}
