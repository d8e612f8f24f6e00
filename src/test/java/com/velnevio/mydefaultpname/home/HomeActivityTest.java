package com.velnevio.mydefaultpname.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.MapTraverseActivity;
import com.velnevio.mydefaultpname.glance.GlanceActivity;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Home as the start reaches it on the stand-in's event: the menu image's areas and the menu bar open their screens. */
@RunWith(AppStart.Host.class)
public class HomeActivityTest {

    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The app started, signed in and synced on the stand-in's event, at its home screen. */
    public static HomeActivity home() throws Exception {
        Activity home = new AppStart().run(a -> a instanceof HomeActivity);
        assertTrue(home.toString(), home instanceof HomeActivity);
        while (next() != null) { }
        return (HomeActivity) home;
    }

    /** Opens the screen an intent of the app names, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the main looper and the background work run until done holds, for ten seconds at most. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Releases a touch on the menu image where its picture has the point (x, y). */
    public static void tap(ImageView image, float x, float y) {
        float[] at = {x, y};
        image.getImageMatrix().mapPoints(at);
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    @Test
    public void menuImageAreasAndMenuBarOpenTheirScreens() throws Exception {
        HomeActivity home = home();

        // portrait, the "480" bucket: area 1 (presentations)
        tap(home.findViewById(R.id.lillypads), 100f, 250f);
        Intent menu = next();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals(2, menu.getIntExtra("menuId", 0));
        // a touch outside every area opens nothing
        tap(home.findViewById(R.id.lillypads), 5f, 5f);
        assertEquals(null, next());

        ViewGroup bar = home.findViewById(R.id.home_icons);
        Class<?>[] opens = {UniversalSearchActivity.class, NewsSearchActivity.class, MapTraverseActivity.class,
                GlanceActivity.class, WebviewActivity.class};
        assertEquals(opens.length, bar.getChildCount());
        for (int i = 0; i < opens.length; i++) {
            bar.getChildAt(i).performClick();
            assertEquals(opens[i].getName(), next().getComponent().getClassName());
        }
    }
}
