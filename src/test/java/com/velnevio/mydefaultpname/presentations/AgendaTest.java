package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.intents.Navigator;
import android.widget.ListView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The agenda: browse by day, a day's presentations, a presentation's details, a bookmark in My plan. */
@RunWith(AppStart.Host.class)
public class AgendaTest {

    @Before
    public void signIn() throws Exception {
        SyncedEvent.signInAndSync();
    }

    @Test
    public void browsingByDayListsTheDaysPresentationsWhoseBookmarkShowsInMyPlan() throws Exception {
        // the agenda's menu, as Navigator.openMenuFromMap opens it
        Intent agenda = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("menuId", 4);
        ListView menu = Robolectric.buildActivity(MenuActivity.class, agenda).setup().get().findViewById(android.R.id.list);
        int byDay = 0;
        while (!"Browse by day".equals(menu.getAdapter().getItem(byDay))) {
            byDay++;
        }
        menu.performItemClick(null, byDay, byDay);
        BaseRecyclerActivity<?> days = (BaseRecyclerActivity<?>) SyncedEvent.next();
        assertEquals(2, days.getRecyclerView().getAdapter().getItemCount());
        days.onItemClick(null, null, 1, 1);
        // the event has super sessions: the day's sessions come first, under their super sessions
        ((BaseRecyclerActivity<?>) SyncedEvent.next()).onItemClick(null, null, 0, 0);

        Activity wednesday = SyncedEvent.next();
        String shown = SyncedEvent.shown(wednesday);
        assertTrue(shown, shown.contains("Compilers for everyone"));
        assertFalse(shown, shown.contains("Opening keynote"));

        wednesday.findViewById(R.id.bookmarked).performClick();
        Activity myPlan = Robolectric.buildActivity(MyScheduleSearchActivity.class).setup().get();
        String plan = SyncedEvent.shown(myPlan, "Compilers");
        assertTrue(plan, plan.contains("Compilers for everyone") && !plan.contains("Opening keynote"));

        ListView list = wednesday.findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        String details = SyncedEvent.shown(SyncedEvent.next());
        assertTrue(details, details.contains("Compilers for everyone (T3)") && details.contains("Room 2"));
    }

    @Test
    public void browsingBySuperSessionListsTheSessionsOfTheDayUnderTheirSuperSessions() throws Exception {
        Intent agenda = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("menuId", 4);
        ListView menu = Robolectric.buildActivity(MenuActivity.class, agenda).setup().get().findViewById(android.R.id.list);
        assertEquals("Browse by super session", menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        BaseRecyclerActivity<?> superSessions = (BaseRecyclerActivity<?>) SyncedEvent.next();
        for (int i = 0; i < 20 && superSessions.getRecyclerView().getAdapter().getItemCount() == 0; i++) {
            SyncedEvent.settle();
        }
        // Tuesday's two sessions, Plenary and Cryptography, each under its super session
        String shown = SyncedEvent.shown(superSessions);
        assertTrue(shown, superSessions instanceof com.velnevio.mydefaultpname.sessions.SuperSessionBrowseByDateWithFilterActivity
                && shown.contains("Plenary") && superSessions.getRecyclerView().getAdapter().getItemCount() == 2);
    }

    @Test
    public void happeningNowWithNothingOnClosesWithItsMessage() throws Exception {
        // from the agenda's menu, as its "happening now" row opens it (option 5)
        Intent agenda = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("menuId", 4);
        Navigator.openPresentationSearchWithKey(Robolectric.buildActivity(MenuActivity.class, agenda).setup().get(), 5, null, null);
        assertTrue(SyncedEvent.<PresentationSearchActivity>next().isFinishing());
        // the message shows in the app's popup screen over the menu
        String shown = SyncedEvent.shown(SyncedEvent.next());
        assertTrue(shown, shown.contains(RuntimeEnvironment.getApplication().getString(R.string.happening_now_empty)));
    }

    @Test
    public void browsingByDayWithAScheduleCodeNoPresentationHasListsNoDay() throws Exception {
        // the agenda menu hands its schedule code filter in the "bundle" extra (Navigator.openBrowseByDate)
        Bundle filter = new Bundle();
        filter.putString("scheduleCodeApp", "NONE");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PresentationBrowseByDateActivity.class).putExtra("bundle", filter);
        PresentationBrowseByDateActivity days = Robolectric.buildActivity(PresentationBrowseByDateActivity.class, open).setup().get();
        SyncedEvent.settle();
        assertEquals(0, days.getRecyclerView().getAdapter().getItemCount());
    }
}
