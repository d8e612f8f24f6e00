/*
 * Reaches home through the synced start and opens each area of its menu image with a tap at the
 * area's centre. It checks each screen's title, rows or launched intent, then tries a tap outside
 * every area, the menu bar's buttons in order and the action bar's Settings item. touch is shared
 * with MeetingTest, and SyncedEvent.started() is read right after each action so that each intent
 * is matched to the action that caused it.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.glance.GlanceActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;
import com.velnevio.mydefaultpname.personal_summary.PersonalSummaryActivity;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterMenuActivity;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

import hotspot.HotspotRect;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Home as the start reaches it: the areas of its menu image, touched as the user touches them, and its menu bar open their screens. */
@RunWith(AppStart.Host.class)
public class HomeAreasTest {

    /**
     * Taps the middle of the hotspot on the lillypads view, takes the activity that tap starts,
     * and settles ten times so the screen is up before it is returned. T is inferred from the
     * caller's variable, so an unexpected screen type surfaces as a ClassCastException at the call
     * site.
     */
    public static <T extends Activity> T touch(HomeActivity home, HotspotRect area) throws Exception {
        // The centre is the average of each pair of edges: an area from left 100 to right 300 is
        // tapped at x 200.
        SyncedEvent.tap(home.findViewById(R.id.lillypads), (area.left + area.right) / 2, (area.top + area.bottom) / 2);
        T screen = SyncedEvent.next();
        for (int i = 0; i < 10; i++) AppStart.settle();
        return screen;
    }

    /**
     * String.valueOf turns a missing title into "null" instead of throwing, so a screen without
     * one fails as a plain mismatch.
     */
    static String title(AppCompatActivity screen) {
        return String.valueOf(screen.getSupportActionBar().getTitle());
    }

    @Test
    public void eachAreaOpensItsScreenWithTheEventsData() throws Exception {
        HomeActivity home = SyncedEvent.home();

        // areas 1 and 8: the education menu, titled by the event's label
        for (HotspotRect area : new HotspotRect[] {home.hotspotRect1, home.hotspotRect8}) {
            MenuActivity education = touch(home, area);
            assertEquals("Education", title(education));
            assertTrue(AppStart.describe(education), AppStart.describe(education).contains("| Agenda | My plan"));
        }

        // area 6: the social menu; its photo row opens the photos
        MenuActivity social = touch(home, home.hotspotRect6);
        assertEquals("Social", title(social));
        assertTrue(AppStart.describe(social), AppStart.describe(social).contains("| Twitter | Facebook | Photos"));
        SyncedEvent.tap(social, "Photos");
        assertEquals(PhotoSearchActivity.class.getName(), SyncedEvent.started().getComponent().getClassName());

        // area 2: the poster menu; its track row lists the posters' tracks (PostersTest goes on to its posters)
        PosterMenuActivity posters = touch(home, home.hotspotRect2);
        assertEquals(posters.items.toString(), 0, posters.items.indexOf("Posters by track"));
        // Position 0, just checked to hold "Posters by track", opens a second PosterMenuActivity
        // whose items are the tracks.
        posters.onItemClick(null, null, 0, 0);
        PosterMenuActivity tracks = SyncedEvent.next();
        // The synced event data gives exactly one track.
        assertEquals(List.of("Science"), tracks.items);

        // area 3: the event's info pages
        assertTrue(touch(home, home.hotspotRect3) instanceof EventInfoActivity);

        // area 7: the personal summary; Open takes the account to its summary page
        PersonalSummaryActivity summary = touch(home, home.hotspotRect7);
        assertTrue(AppStart.describe(summary), AppStart.describe(summary).matches(".*\\[Open\\] \\[Email\\] \\| My Summary.*"));
        SyncedEvent.tap(summary, "Open");
        Intent page = SyncedEvent.started();
        // The summary page's URI must carry the key of the account the start logged in, read from
        // EventScribeApplication.
        assertTrue(String.valueOf(page), page.toUri(0).contains("summarylauncher.asp?AccountKey=" + EventScribeApplication.getAccountDetails().getAccountKey()));

        // a touch outside every area opens nothing
        SyncedEvent.tap(home.findViewById(R.id.lillypads), 5f, 5f);
        // Null from started() means the tap launched nothing.
        assertEquals(null, SyncedEvent.started());
        // the menu bar's buttons
        ViewGroup bar = home.findViewById(R.id.home_icons);
        Class<?>[] opens = {UniversalSearchActivity.class, NewsSearchActivity.class, MapTraverseActivity.class,
                GlanceActivity.class, WebviewActivity.class};
        // The bar must have as many children as classes listed, so an added or removed button
        // fails here rather than shifting the click loop out of step.
        assertEquals(opens.length, bar.getChildCount());
        for (int i = 0; i < opens.length; i++) {
            bar.getChildAt(i).performClick();
            // Each click is checked at once, so every started() call reads the intent of that one
            // button.
            assertEquals(opens[i].getName(), SyncedEvent.started().getComponent().getClassName());
        }
        // the action bar's home menu (x_2 kind 7): Settings opens the settings
        shadowOf(home).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(), SyncedEvent.started().getComponent().getClassName());
    }
}
