/*
 * Robolectric tests of how GcmIntentService turns a push intent into a notification: a push with
 * title and message shows one notification that opens ContainerLoadActivity, while a push holding
 * only the messaging system's keys shows none. shownFor runs the service once on the intent and
 * reads every notification the manager holds. The tests run under their own Host, which changes
 * the class loader configuration for classes under kotlin.
 */
package com.velnevio.mydefaultpname.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.ContainerLoadActivity;
import com.velnevio.mydefaultpname.GcmIntentService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

@RunWith(NotificationsTest.Host.class)
public class NotificationsTest {

    /** The host with the app's own classes under kotlin.* (the notification channel setter) in the app's class loader. */
    public static class Host extends AppStart.Host {
        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Starts from the parent's configuration so its other rules stay, then lets classes
            // under kotlin. be acquired by the instrumenting class loader.
            InstrumentationConfiguration.Builder builder = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
            builder.packagesToNotAcquire.remove("kotlin.");
            // a name no class has, so that this configuration gets a sandbox of its own
            builder.doNotAcquireClass("kotlin.io.path.OwnSandbox");
            return builder.build();
        }
    }

    static List<Notification> shownFor(Intent push) {
        // Creates the service and delivers the push as a single start command.
        Robolectric.buildService(GcmIntentService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification posted so far, so each test expects only what its own push
        // posted.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void pushMessageShowsItsNotificationWhichOpensTheApp() {
        List<Notification> shown = shownFor(new Intent().putExtra("title", "Keynote moved")
                .putExtra("message", "Now in Hall B").putExtra("google.message_id", "0:1").putExtra("from", "4711"));
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        // The push's title ends up in the notification's text and its message in the sub text.
        assertEquals("Keynote moved", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Now in Hall B", notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        // The content intent's saved intent targets ContainerLoadActivity, so tapping the
        // notification opens that screen.
        assertEquals(ContainerLoadActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushWithOnlyTheMessagingSystemsOwnKeysShowsNothing() {
        // Only google.message_id, from and collapse_key are present, so no notification may be
        // posted.
        assertTrue(shownFor(new Intent().putExtra("google.message_id", "0:2").putExtra("from", "4711")
                .putExtra("collapse_key", "do_not_collapse")).isEmpty());
    }
}
