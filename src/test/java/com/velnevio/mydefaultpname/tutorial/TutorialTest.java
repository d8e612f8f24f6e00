/*
 * Starts the app until a TutorialActivity is showing and checks that its two pages appear in
 * order, each with its index text and image description. It then waits for the activity to finish
 * and checks that the next activity started is HomeActivity. Last, it checks that the next-screen
 * choice for the stored account and settings now gives HomeActivity, so the tutorial is not
 * offered again.
 */
package com.velnevio.mydefaultpname.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.SyncedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.helpers.DeviceInfo;

/** The event's tutorial, which the first sign-in shows once before home. */
@RunWith(AppStart.Host.class)
public class TutorialTest {

    @Test
    public void firstSignInPlaysTheTutorialsPagesThenOpensHomeAndNotAgain() throws Exception {
        TutorialActivity tutorial = (TutorialActivity) new AppStart().run(a -> a instanceof TutorialActivity);
        TextView index = tutorial.findViewById(R.id.current_index_tv);
        assertEquals("1 / 2", index.getText().toString());
        assertEquals("Build your agenda with the star on each session", tutorial.findViewById(R.id.ad_iv).getContentDescription());

        // each page stays for its interval; the last one opens home
        SyncedEvent.settle(() -> "2 / 2".equals(index.getText().toString()));
        assertEquals("Posters and their audio are under the poster hall", tutorial.findViewById(R.id.ad_iv).getContentDescription());
        SyncedEvent.settle(tutorial::isFinishing);
        assertTrue(tutorial.isFinishing());
        Intent next;
        // started() is read until it gives an intent that names a component, so intents with no
        // component are passed over.
        while ((next = SyncedEvent.started()) != null && next.getComponent() == null) { }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Asked after the tutorial has run, with the same account and settings, the next-screen
        // choice goes straight to home.
        assertEquals(HomeActivity.class.getName(), DeviceInfo.getNextActivityIntent(tutorial, EventScribeApplication.getAccountDetails(),
                EventScribeApplication.getSettingsInfo(), false).getComponent().getClassName());
    }
}
