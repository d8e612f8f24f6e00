/*
 * Runs one of two periodic tasks by type: type 0 queues an event reload through Navigator, and any
 * other type starts the booth downloader with download type 5, due after the configured timer at
 * index 4. Both use the configured event id and compare against the last-downloaded timestamp in
 * this job's log.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.velnevio.mydefaultpname.booths.BoothDownloaderService;

import app.intents.Navigator;

public final class BoothSyncJob implements BackgroundJob {

    public final int type;
    public final BackgroundScheduler scheduler;
    public final BackgroundLog log;

    public BoothSyncJob(BackgroundScheduler scheduler, BackgroundLog log, int type) {
        this.type = type;
        this.scheduler = scheduler;
        this.log = log;
    }

    @Override
    public void execute() {
        switch (type) {
            // Queue an event reload every 30 minutes
            case 0:
                BackgroundScheduler configScheduler = scheduler;
                Navigator.queueEventLoad(configScheduler.context, configScheduler.config.getAppEventID());
                break;
            default:
                BackgroundScheduler boothScheduler = scheduler;
                // Sends download type 5, whereas AttendeeSyncJob's non-zero type sends 21 to the
                // same service.
                Intent boothIntent = BackgroundScheduler.createIntent(boothScheduler.context, BoothDownloaderService.class, boothScheduler.config.getAppEventID(), 5);
                ContextCompat.startForegroundService(boothScheduler.context, boothIntent);
                break;
        }
    }

    @Override
    public boolean isDue() {
        // Given the log, check if the interval has elapsed
        switch (type) {
            case 0:
                // Due once more than thirty minutes have passed, independent of configuration.
                return BackgroundScheduler.isIntervalElapsed(log.getLastDownloadedTimestamp(), BackgroundScheduler.THIRTY_MINUTES_MILLIS);
            default:
                return BackgroundScheduler.isIntervalElapsed(log.getLastDownloadedTimestamp(), scheduler.config.getUpdateTimer(4));
        }
    }
}
