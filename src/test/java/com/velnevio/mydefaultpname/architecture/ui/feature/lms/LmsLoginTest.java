/*
 * Checks the LMS login flow. After the Janus data is downloaded, the login screen loads the LMS
 * login page in its web view, and the page URLs the web view reports decide whether the user is
 * signed in. A user page with a numeric id stores that id and opens the LMS home, whose tiles open
 * web pages; login pages and id-less user pages keep the user on the login. A last test opens the
 * user list and checks its page number input.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.UserListActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity;
import com.velnevio.mydefaultpname.janus.JanusDataRepository;
import com.velnevio.mydefaultpname.janus.JanusDownloadTask;
import com.velnevio.mydefaultpname.janus.JanusEventListDao;
import com.velnevio.mydefaultpname.janus.JanusLabelDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import prefs.PreferenceStore;

/** The LMS login page runs in a web view; the pages it reaches come to the app as the web view hands them on. */
@RunWith(AppStart.Host.class)
public class LmsLoginTest {

    /**
     * Runs the Janus download synchronously, with run rather than a background start, before the
     * activity is built; the activity must then have loaded the login URL with cid 7390.
     */
    LmsLoginActivity login() throws Exception {
        SyncedEvent.signIn();
        EventScribeApplication app = EventScribeApplication.instance;
        new JanusDownloadTask(new JanusDataRepository(new JanusEventListDao(app), new JanusLabelDao(app)), 1).run();
        LmsLoginActivity login = Robolectric.buildActivity(LmsLoginActivity.class).setup().get();
        assertEquals(SyncedEvent.SERVER + "/app/lms/login.asp?cid=7390", shadowOf(login.webView).getLastLoadedUrl());
        return login;
    }

    /**
     * Robolectric's web view loads no pages, so this plays the client's page-started and
     * page-finished callbacks for the URL, in the order a real navigation gives them.
     */
    static void reach(WebView view, String url) {
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, url, null);
        client.onPageFinished(view, url);
    }

    @Test
    public void aUserPageSignsTheUserInToTheLmsHomeWithItsTiles() throws Exception {
        LmsLoginActivity login = login();
        reach(login.webView, SyncedEvent.SERVER + "/lms/user/4711");
        // The trailing path segment, 4711, becomes the stored lmsUserId.
        assertEquals("4711", PreferenceStore.getString("lmsUserId"));
        Activity home = SyncedEvent.next();
        assertEquals("LmsHomeActivity", home.getClass().getSimpleName());
        // the tile screen of the container's Janus JSON
        String shown = SyncedEvent.shown(home, "My courses");
        assertTrue(shown, shown.contains("My courses") && shown.contains("Settings"));
        SyncedEvent.tap(home, "My courses");
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals("com.velnevio.mydefaultpname.WebviewActivity", web.getComponent().getClassName());
        // The tile's page reaches WebviewActivity through the intent extras, so the extras' text
        // is searched for the course URL with its cid.
        assertTrue(web.getExtras().toString(), web.getExtras().toString().contains("https://www.app-host.example/app/lms/courses.asp?cid=7390"));
    }

    @Test
    public void aLoginPageOrAUserPageWithoutAnIdStaysOnTheLogin() throws Exception {
        LmsLoginActivity login = login();
        reach(login.webView, SyncedEvent.SERVER + "/lms/user/login?failed=1");
        reach(login.webView, SyncedEvent.SERVER + "/lms/user/");
        assertNull(shadowOf(login).getNextStartedActivity());
        // -1 is the stored id when no user page with an id has been reached.
        assertEquals("-1", PreferenceStore.getString("lmsUserId"));
    }

    @Test
    public void theUserListShowsThePageTypedAndRefusesPageZero() throws Exception {
        SyncedEvent.signIn();
        // nothing in the app opens the user list (see the README); opened as Android would
        UserListActivity users = Robolectric.buildActivity(UserListActivity.class).setup().get();
        EditText page = users.findViewById(R.id.edtPage);
        page.setText("2");
        String shown = SyncedEvent.shown(users, "Dijkstra");
        // Page 2 lists Dijkstra and not Hopper, so only the typed page's users are shown.
        assertTrue(shown, shown.contains("edsger.dijkstra@mail.example") && !shown.contains("Hopper"));
        page.setText("0");
        shown = SyncedEvent.shown(users, "Invalid Number");
        // Page 0 is refused: a dialog saying Invalid Number is showing.
        assertTrue(shown, shown.contains("Invalid Number") && ShadowDialog.getLatestDialog().isShowing());
    }
}
