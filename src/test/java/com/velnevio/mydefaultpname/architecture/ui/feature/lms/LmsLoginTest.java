package com.velnevio.mydefaultpname.architecture.ui.feature.lms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity;
import com.velnevio.mydefaultpname.janus.JanusDataRepository;
import com.velnevio.mydefaultpname.janus.JanusDownloadTask;
import com.velnevio.mydefaultpname.janus.JanusEventListDao;
import com.velnevio.mydefaultpname.janus.JanusLabelDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import prefs.PreferenceStore;

/** The LMS login page runs in a web view; the pages it reaches come to the app as the web view hands them on. */
@RunWith(AppStart.Host.class)
public class LmsLoginTest {

    LmsLoginActivity login() throws Exception {
        SyncedEvent.signIn();
        EventScribeApplication app = EventScribeApplication.instance;
        new JanusDownloadTask(new JanusDataRepository(new JanusEventListDao(app), new JanusLabelDao(app)), 1).run();
        LmsLoginActivity login = Robolectric.buildActivity(LmsLoginActivity.class).setup().get();
        assertEquals(SyncedEvent.SERVER + "/app/lms/login.asp?cid=7390", shadowOf(login.webView).getLastLoadedUrl());
        return login;
    }

    static void reach(WebView view, String url) {
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, url, null);
        client.onPageFinished(view, url);
    }

    @Test
    public void aUserPageSignsTheUserInToTheLmsHome() throws Exception {
        LmsLoginActivity login = login();
        reach(login.webView, SyncedEvent.SERVER + "/lms/user/4711");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity", next.getComponent().getClassName());
        assertEquals("4711", PreferenceStore.getString("lmsUserId"));
    }

    @Test
    public void aLoginPageOrAUserPageWithoutAnIdStaysOnTheLogin() throws Exception {
        LmsLoginActivity login = login();
        reach(login.webView, SyncedEvent.SERVER + "/lms/user/login?failed=1");
        reach(login.webView, SyncedEvent.SERVER + "/lms/user/");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("-1", PreferenceStore.getString("lmsUserId"));
    }
}
