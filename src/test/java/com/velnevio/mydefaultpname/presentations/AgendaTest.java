package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.work.k_2;

import app.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.SignedIn;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presenters.FavoritesSyncPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The agenda: browse by day, a day's presentations, a presentation's details, bookmarks pushed and pulled back into My plan. */
@RunWith(AppStart.Host.class)
public class AgendaTest {
    Conference conference;

    @Before
    public void signIn() throws Exception {
        conference = SignedIn.signInAndSync();
    }

    @Test
    public void browsingByDayListsTheDaysPresentationsWhoseBookmarkIsPushedAndPulledBack() throws Exception {
        // the agenda's menu, as Navigator.openMenuFromMap opens it
        Intent agenda = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("menuId", 4);
        ListView menu = Robolectric.buildActivity(MenuActivity.class, agenda).setup().get().findViewById(android.R.id.list);
        int byDay = 0;
        while (!"Browse by day".equals(menu.getAdapter().getItem(byDay))) {
            byDay++;
        }
        menu.performItemClick(null, byDay, byDay);
        BaseRecyclerActivity<?> days = (BaseRecyclerActivity<?>) SignedIn.next();
        assertEquals(2, days.getRecyclerView().getAdapter().getItemCount());
        days.onItemClick(null, null, 1, 1);
        // the event has super sessions: the day's sessions come first, under their super sessions
        ((BaseRecyclerActivity<?>) SignedIn.next()).onItemClick(null, null, 0, 0);

        Activity wednesday = SignedIn.next();
        String shown = SignedIn.shown(wednesday);
        assertTrue(shown, shown.contains("Compilers for everyone"));
        assertFalse(shown, shown.contains("Opening keynote"));

        wednesday.findViewById(R.id.bookmarked).performClick();
        FavoritesSyncPresenter server = new FavoritesSyncPresenter();
        server.setConference(conference);
        for (int i = 0; i < 50 && !server.fetchFavorites().contains("\"103\""); i++) {
            SignedIn.settle();
        }
        assertTrue(server.fetchFavorites().contains("\"103\""));

        // another device of the same account: nothing bookmarked until the favourites are pulled
        Dao<PresentationData, String> presentations = DatabaseHelper.getInstance(wednesday).getDaoFor(PresentationData.class);
        presentations.updateRaw("UPDATE presentationdata SET bookmarked = '0'");
        new k_2(22, wednesday.getApplicationContext(), EventScribeApplication.getConference()).run();
        assertEquals("1", presentations.queryForId("103").getBookmarked());
        assertEquals("0", presentations.queryForId("101").getBookmarked());
        Activity myPlan = Robolectric.buildActivity(MyScheduleSearchActivity.class).setup().get();
        for (int i = 0; i < 30 && !SignedIn.shown(myPlan).contains("Compilers"); i++) {
            SignedIn.settle();
        }
        String plan = SignedIn.shown(myPlan);
        assertTrue(plan, plan.contains("Compilers for everyone") && !plan.contains("Opening keynote"));

        ListView list = wednesday.findViewById(android.R.id.list);
        list.performItemClick(list.getChildAt(1), 1, 1);
        String details = SignedIn.shown(SignedIn.next());
        assertTrue(details, details.contains("Compilers for everyone (T3)") && details.contains("Room 2"));
    }

    @Test
    public void browsingBySuperSessionListsTheSessionsOfTheDayUnderTheirSuperSessions() throws Exception {
        Intent agenda = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("menuId", 4);
        ListView menu = Robolectric.buildActivity(MenuActivity.class, agenda).setup().get().findViewById(android.R.id.list);
        assertEquals("Browse by super session", menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        BaseRecyclerActivity<?> superSessions = (BaseRecyclerActivity<?>) SignedIn.next();
        for (int i = 0; i < 20 && superSessions.getRecyclerView().getAdapter().getItemCount() == 0; i++) {
            SignedIn.settle();
        }
        // Tuesday's two sessions, Plenary and Cryptography, each under its super session
        String shown = SignedIn.shown(superSessions);
        assertTrue(shown, superSessions instanceof com.velnevio.mydefaultpname.sessions.SuperSessionBrowseByDateWithFilterActivity
                && shown.contains("Plenary") && superSessions.getRecyclerView().getAdapter().getItemCount() == 2);
    }

    @Test
    public void happeningNowWithNothingOnClosesWithItsMessage() throws Exception {
        // as the agenda's "happening now" opens it (Navigator.openPresentationSearchWithKey, option 5)
        Bundle now = new Bundle();
        now.putInt("searchOption", 5);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PresentationSearchActivity.class).putExtra("bundle", now);
        assertTrue(Robolectric.buildActivity(PresentationSearchActivity.class, open).setup().get().isFinishing());
    }

    @Test
    public void browsingByDayWithAScheduleCodeNoPresentationHasListsNoDay() throws Exception {
        // the agenda menu hands its schedule code filter in the "bundle" extra (Navigator.openBrowseByDate)
        Bundle filter = new Bundle();
        filter.putString("scheduleCodeApp", "NONE");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PresentationBrowseByDateActivity.class).putExtra("bundle", filter);
        PresentationBrowseByDateActivity days = Robolectric.buildActivity(PresentationBrowseByDateActivity.class, open).setup().get();
        SignedIn.settle();
        assertEquals(0, days.getRecyclerView().getAdapter().getItemCount());
    }
}
