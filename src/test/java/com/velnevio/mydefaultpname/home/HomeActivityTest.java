package com.velnevio.mydefaultpname.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.MapTraverseActivity;
import com.velnevio.mydefaultpname.glance.GlanceActivity;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Home as the start reaches it on the stand-in's event: the menu image's areas and the menu bar open their screens. */
@RunWith(AppStart.Host.class)
public class HomeActivityTest {

    @Test
    public void menuImageAreasAndMenuBarOpenTheirScreens() throws Exception {
        HomeActivity home = SyncedEvent.home();

        // portrait, the "480" bucket: area 1 (presentations)
        SyncedEvent.tap(home.findViewById(R.id.lillypads), 100f, 250f);
        Intent menu = SyncedEvent.started();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(2, menu.getIntExtra("menuId", 0));
        // a touch outside every area opens nothing
        SyncedEvent.tap(home.findViewById(R.id.lillypads), 5f, 5f);
        assertEquals(null, SyncedEvent.started());

        ViewGroup bar = home.findViewById(R.id.home_icons);
        Class<?>[] opens = {UniversalSearchActivity.class, NewsSearchActivity.class, MapTraverseActivity.class,
                GlanceActivity.class, WebviewActivity.class};
        assertEquals(opens.length, bar.getChildCount());
        for (int i = 0; i < opens.length; i++) {
            bar.getChildAt(i).performClick();
            assertEquals(opens[i].getName(), SyncedEvent.started().getComponent().getClassName());
        }
        // the action bar's home menu (x_2 kind 7): Settings opens the settings
        shadowOf(home).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(), SyncedEvent.started().getComponent().getClassName());
    }
}
