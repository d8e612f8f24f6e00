/*
 * Runs one of three periodic services by type: 0 downloads config with download type 8, 1
 * downloads posters with download type 2, and any other type starts Analytics. Each is due once
 * the configured timer for its index has passed since the timestamp in this job's log, where
 * config and analytics both use timer index 1.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.velnevio.mydefaultpname.config.ConfigDownloaderService;
import com.velnevio.mydefaultpname.posters.PosterDownloaderService;
import com.velnevio.mydefaultpname.service.Analytics;

public final class SyncServiceJob implements BackgroundJob {

    public final int type;
    public final BackgroundScheduler scheduler;
    public final BackgroundLog log;

    public SyncServiceJob(BackgroundScheduler scheduler, BackgroundLog log, int type) {
        this.type = type;
        this.scheduler = scheduler;
        this.log = log;
    }

    @Override
    public void execute() {
        BackgroundScheduler scheduler = this.scheduler;
        switch (type) {
            // Download config
            case 0:
                Intent intent = BackgroundScheduler.createIntent(scheduler.context, ConfigDownloaderService.class, scheduler.config.getAppEventID(), 8);
                ContextCompat.startForegroundService(scheduler.context, intent);
                break;
            // Download posters 
            case 1:
                Intent posterIntent = BackgroundScheduler.createIntent(scheduler.context, PosterDownloaderService.class, scheduler.config.getAppEventID(), 2);
                ContextCompat.startForegroundService(scheduler.context, posterIntent);
                break;
            // Start analytics
            default:
                // Analytics gets only the event id extra, with no download type, since it is built
                // without createIntent.
                Context context = scheduler.context;
                String eventId = scheduler.config.getAppEventID();
                Intent analytics = new Intent(context, Analytics.class);
                analytics.putExtra("eventId", eventId);
                ContextCompat.startForegroundService(context, analytics);
                break;
        }
    }

    @Override
    public boolean isDue() {
        // Given the log, check if the interval has elapsed
        switch (type) {
            case 0:
                // For example, if getUpdateTimer(1) returned 600000 and the log's timestamp is 11
                // minutes old, 660000 > 600000 makes the config download due.
                return BackgroundScheduler.isIntervalElapsed(log.getLastDownloadedTimestamp(), scheduler.config.getUpdateTimer(1));
            case 1:
                return BackgroundScheduler.isIntervalElapsed(log.getLastDownloadedTimestamp(), scheduler.config.getUpdateTimer(3));
            default:
                // Same interval as config; only this job's log timestamp separates the two.
                return BackgroundScheduler.isIntervalElapsed(log.getLastDownloadedTimestamp(), scheduler.config.getUpdateTimer(1));
        }
    }
}
