/*
 * Runs the app's start from its first screen to home under the AppStart.Host runner, answering
 * each screen with a callback as it appears. It then checks the first screen opened, that home was
 * reached, the event name stored by the first sync, and the poster quality saved in the account
 * row.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.posters.PosterQualitySelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.db.DatabaseHelper;

// The app's start on the stand-in server's data: splash, event choice, login, first sync, home.
@RunWith(AppStart.Host.class)
public class AppStartTest {

    @Test
    public void startsFromTheSplashAndReachesTheEventsHomeScreen() throws Exception {
        AppStart start = new AppStart();
        // where the start asks for the poster quality, the user picks the third size
        Activity home = start.run(a -> {
            if (a instanceof PosterQualitySelectionActivity) {
                SyncedEvent.tap(a, "Jumbo");
            }
            // The callback's result tells run when to stop: once home is reached, run hands back
            // that activity, which the assertions below use.
            return AppStart.HOME.reached(a);
        });

        assertEquals("SplashActivity", start.opened.get(0));
        assertTrue(start.screens.toString(), AppStart.HOME.reached(home));
        // the home screen shows the event's menu art, not its name: the event is the one the first sync stored
        assertEquals(AppStart.describe(home), "Stand-in Congress 2025", EventScribeApplication.getConfigInfo().getEventName());
        // Picking "Jumbo" is seen in the database: the first AccountDetails row, read through
        // DatabaseHelper's DAO, holds "3200".
        assertEquals("3200", DatabaseHelper.getHelper(home).getDao(AccountDetails.class).queryForAll().get(0).getPosterQuality());
    }
}
