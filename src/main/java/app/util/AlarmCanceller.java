/*
 * Stops scheduled background work by cancelling the alarms for seven services: a checker, the
 * attendee, booth, poster, presentation and config downloaders, and analytics. The static block
 * works out several minute counts in milliseconds and discards the results, so nothing here
 * depends on them.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.attendees.AttendeeDownloaderService;
import com.velnevio.mydefaultpname.booths.BoothDownloaderService;
import com.velnevio.mydefaultpname.config.ConfigDownloaderService;
import com.velnevio.mydefaultpname.posters.PosterDownloaderService;
import com.velnevio.mydefaultpname.presentations.PresentationDownloaderService;
import com.velnevio.mydefaultpname.service.Analytics;
import com.velnevio.mydefaultpname.service.McLippertChecker;

import java.util.concurrent.TimeUnit;

public final class AlarmCanceller {
    static {
        TimeUnit unit = TimeUnit.MINUTES;
        unit.toMillis(30L);
        unit.toMillis(5L);
        unit.toMillis(60L);
        unit.toMillis(30L);
    }

    public static void cancelAlarms(Context context) {
        // The caller's Context supplies both the AlarmManager and the context each PendingIntent
        // is built with.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Each PendingIntent is rebuilt with request code 0, an explicit component Intent and the
        // same flags value. AlarmManager.cancel removes alarms whose PendingIntent matches it, so
        // the cancel only works if the scheduling code used the same request code and target
        // service.
        am.cancel(PendingIntent.getService(context, 0, new Intent(context, McLippertChecker.class), 67108864));
        am.cancel(PendingIntent.getService(context, 0, new Intent(context, AttendeeDownloaderService.class), 67108864));
        am.cancel(PendingIntent.getService(context, 0, new Intent(context, BoothDownloaderService.class), 67108864));
        am.cancel(PendingIntent.getService(context, 0, new Intent(context, PosterDownloaderService.class), 67108864));
        am.cancel(PendingIntent.getService(context, 0, new Intent(context, PresentationDownloaderService.class), 67108864));
        am.cancel(PendingIntent.getService(context, 0, new Intent(context, ConfigDownloaderService.class), 67108864));
        am.cancel(PendingIntent.getService(context, 0, new Intent(context, Analytics.class), 67108864));
    }
}
