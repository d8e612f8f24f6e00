/*
 * Clicks the third button of home's menu bar and checks that it launches MapTraverseActivity. It
 * then creates that activity from the same intent and expects it to be finishing, with a toast
 * saying no maps are available, because the synced event carries none.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The maps button of home's menu bar: the event's sync brings no maps, so the screen says so and closes. */
@RunWith(AppStart.Host.class)
public class MapTraverseActivityTest {

    @Test
    public void withoutMapsTheMapScreenSaysSoAndCloses() throws Exception {
        HomeActivity home = SyncedEvent.home();
        ((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(2).performClick();
        Intent intent = SyncedEvent.started();
        assertEquals(MapTraverseActivity.class.getName(), intent.getComponent().getClassName());
        // opened as Android opens it: it finishes in onCreate, so it is neither started nor resumed
        MapTraverseActivity maps = SyncedEvent.open(intent);
        assertTrue(maps.isFinishing());
        assertEquals("No maps are currently available.  Please try again later.", ShadowToast.getTextOfLatestToast());
    }
}
