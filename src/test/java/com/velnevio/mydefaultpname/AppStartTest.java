package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;

// The app's start on the stand-in server's data: splash, event choice, login, first sync, home.
@RunWith(AppStart.Host.class)
public class AppStartTest {

    @Test
    public void startsFromTheSplashAndReachesTheEventsHomeScreen() throws Exception {
        AppStart start = new AppStart();
        Activity home = start.run(AppStart.HOME);

        assertEquals("SplashActivity", start.opened.get(0));
        assertTrue(start.screens.toString(), AppStart.HOME.reached(home));
        // the home screen shows the event's menu art, not its name: the event is the one the first sync stored
        assertEquals(AppStart.describe(home), "Stand-in Congress 2025", EventScribeApplication.getConfigInfo().getEventName());
    }
}
