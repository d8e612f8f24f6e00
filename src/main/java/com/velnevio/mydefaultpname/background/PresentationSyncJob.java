/*
 * Runs one of two periodic services by type: type 0 starts the presentation downloader with
 * download type 1 on the configured timer at index 2, and any other type starts McLippertChecker
 * every five minutes. Elapsed time comes from this job's log.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.velnevio.mydefaultpname.presentations.PresentationDownloaderService;
import com.velnevio.mydefaultpname.service.McLippertChecker;

import app.util.StringUtils;

public final class PresentationSyncJob implements BackgroundJob {

    public final int type;
    public final BackgroundScheduler scheduler;
    public final BackgroundLog log;

    public PresentationSyncJob(BackgroundScheduler scheduler, BackgroundLog log, int type) {
        this.type = type;
        this.scheduler = scheduler;
        this.log = log;
    }

    @Override
    public void execute() {
        BackgroundScheduler scheduler = this.scheduler;
        switch (type) {
            case 0:
                // Download presentations
                Intent presIntent = BackgroundScheduler.createIntent(scheduler.context, PresentationDownloaderService.class, scheduler.config.getAppEventID(), 1);
                ContextCompat.startForegroundService(scheduler.context, presIntent);
                break;
            default:
                // Built directly rather than through createIntent, so it carries no event id or
                // download type extras.
                Intent mcIntent = new Intent(scheduler.context, McLippertChecker.class);
                ContextCompat.startForegroundService(scheduler.context, mcIntent);
                break;
        }
    }

    @Override
    public boolean isDue() {
        // Given the log, check if the interval has elapsed
        switch (type) {
            // update presentations 
            case 0:
                return BackgroundScheduler.isIntervalElapsed(log.getLastDownloadedTimestamp(), scheduler.config.getUpdateTimer(2));
            default:
                // Not due at all while getINetKa() is empty; && short-circuits, so the timestamp
                // is only checked once that value is present.
                return StringUtils.isNotEmpty(scheduler.config.getINetKa()) &&
                        BackgroundScheduler.isIntervalElapsed(log.getLastDownloadedTimestamp(), BackgroundScheduler.FIVE_MINUTES_MILLIS);
        }
    }
}
