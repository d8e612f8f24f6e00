package com.velnevio.mydefaultpname.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.LogoutPopupActivity;
import com.velnevio.mydefaultpname.service.CleanDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.intents.Navigator;

/** Settings of a signed-in user: the settings list, and logging out from it. */
@RunWith(AppStart.Host.class)
public class SettingsLogoutTest {

    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void logOutFromSettingsClearsTheAccountAndGoesBackToEventChoice() throws Exception {
        new AppStart().run(a -> a instanceof BannerActivity);
        Navigator.openSettings(RuntimeEnvironment.getApplication(), 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View logout = withText(settings.getWindow().getDecorView(), settings.getString(R.string.logout_setting_label));
        assertNotNull(logout);

        ((View) logout.getParent()).performClick();
        Intent popup = shadowOf(settings).getNextStartedActivity();
        assertEquals(LogoutPopupActivity.class.getName(), popup.getComponent().getClassName());
        String eventId = popup.getStringExtra("eventId");
        Robolectric.buildActivity(LogoutPopupActivity.class, popup).setup();
        Intent clean = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!clean.getComponent().getClassName().equals(CleanDataService.class.getName())) {
            clean = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(eventId, clean.getStringExtra("eventIdExtra"));
        Robolectric.buildService(CleanDataService.class, clean).create().startCommand(0, 1);
        for (int i = 0; i < 100 && EventScribeApplication.getAccountDetails() != null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertNull(EventScribeApplication.getAccountDetails());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(next), next.getComponent().getClassName().matches(".*(JanusLoadActivity|ContainerTileWallActivity)"));
    }
}
