package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.personal_summary.PersonalSummaryActivity;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterMenuActivity;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;

import hotspot.HotspotRect;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The areas of home's menu image, touched as the user touches them, open their screens with the event's data. */
@RunWith(AppStart.Host.class)
public class HomeAreasTest {

    public static <T extends Activity> T touch(HomeActivity home, HotspotRect area) throws Exception {
        SyncedEvent.tap(home.findViewById(R.id.lillypads), (area.left + area.right) / 2, (area.top + area.bottom) / 2);
        T screen = SyncedEvent.next();
        for (int i = 0; i < 10; i++) AppStart.settle();
        return screen;
    }

    /** Clicks the row or button that shows text, as the user does. */
    public static void click(Activity screen, String text) {
        for (View v : AppStart.views(AppStart.window(screen))) {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                for (View row = v; row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
                    if (row.getParent() instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) row.getParent();
                        int position = list.getPositionForView(row);
                        list.performItemClick(row, position, list.getItemIdAtPosition(position));
                        return;
                    } else if (row.hasOnClickListeners()) {
                        row.performClick();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no " + text + " on " + AppStart.describe(screen));
    }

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
        click(social, "Photos");
        assertEquals(PhotoSearchActivity.class.getName(), SyncedEvent.started().getComponent().getClassName());

        // area 2: the poster menu; its track row lists the posters' tracks, its title row opens the poster search by title
        PosterMenuActivity posters = touch(home, home.hotspotRect2);
        assertEquals(posters.items.toString(), 0, posters.items.indexOf("Posters by track"));
        posters.onItemClick(null, null, 0, 0);
        PosterMenuActivity tracks = SyncedEvent.next();
        assertEquals(List.of("Science"), tracks.items);
        posters.onItemClick(null, null, posters.items.indexOf("Posters by title"), 0);
        Intent search = SyncedEvent.started();
        assertEquals(PosterSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getBundleExtra("bundleExtra").getInt("searchOption"));
        // the posters of the start's own sync are listed by title
        String listed = SyncedEvent.shown(SyncedEvent.open(search), "Tides and the moon");
        assertTrue(listed, listed.contains("Symmetry and conservation") && listed.contains("Tides and the moon"));

        // area 3: the event's info pages; no reply of the event server carries pages, so the list is empty
        EventInfoActivity info = touch(home, home.hotspotRect3);
        assertEquals(0, info.getListView().getCount());

        // area 7: the personal summary; Open takes the account to its summary page
        PersonalSummaryActivity summary = touch(home, home.hotspotRect7);
        assertTrue(AppStart.describe(summary), AppStart.describe(summary).matches(".*\\[Open\\] \\[Email\\] \\| My Summary.*"));
        click(summary, "Open");
        Intent page = SyncedEvent.started();
        assertTrue(String.valueOf(page), page.toUri(0).contains("summarylauncher.asp?AccountKey=" + EventScribeApplication.getAccountDetails().getAccountKey()));
    }
}
