/*
 * Checks that a menu-bar page loads in the app's web view and that a PDF link leaves the app.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.intents.Navigator;

/** Pages of the event config open in the app's web view; a PDF goes to a viewer outside the app. */
@RunWith(AppStart.Host.class)
public class WebviewActivityTest {

    @Test
    public void menuBarPageOpensInTheWebViewAndAPdfOutsideIt() throws Exception {
        HomeActivity home = SyncedEvent.home();
        ((ViewGroup) home.findViewById(R.id.home_icons)).getChildAt(4).performClick();
        WebviewActivity page = SyncedEvent.next();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(SyncedEvent.SERVER + "/app/info/24101/welcome.html", shadowOf(web).getLastLoadedUrl());

        Navigator.openUrl(home, SyncedEvent.SERVER + "/app/info/24101/programme.pdf");
        Intent viewer = SyncedEvent.started();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // With no component set, the intent is implicit, so Android picks a viewer outside the
        // app.
        assertEquals(null, viewer.getComponent());
    }
}
