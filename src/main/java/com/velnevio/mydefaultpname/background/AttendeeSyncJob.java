/*
 * Starts one of two downloads by type: type 0 starts the attendee downloader with download type 4
 * and is due after the configured timer at index 5, while any other type starts the booth
 * downloader with download type 21 and is due after sixty minutes. Both branches pass the
 * configured event id and measure elapsed time from the last-downloaded timestamp in this job's
 * own log.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.velnevio.mydefaultpname.attendees.AttendeeDownloaderService;
import com.velnevio.mydefaultpname.booths.BoothDownloaderService;

public final class AttendeeSyncJob implements BackgroundJob {

    public final int type;
    public final BackgroundScheduler scheduler;
    public final BackgroundLog log;

    public AttendeeSyncJob(BackgroundScheduler scheduler, BackgroundLog log, int type) {
        this.type = type;
        this.scheduler = scheduler;
        this.log = log;
    }

    @Override
    public void execute() {
        BackgroundScheduler scheduler = this.scheduler;
        switch (type) {
            case 0:
                // Download attendees
                Intent attendeeIntent = BackgroundScheduler.createIntent(scheduler.context, AttendeeDownloaderService.class, scheduler.config.getAppEventID(), 4);
                ContextCompat.startForegroundService(scheduler.context, attendeeIntent);
                break;
            default:
                // Download booths
                Intent boothIntent = BackgroundScheduler.createIntent(scheduler.context, BoothDownloaderService.class, scheduler.config.getAppEventID(), 21);
                ContextCompat.startForegroundService(scheduler.context, boothIntent);
                break;
        }
    }

    @Override
    public boolean isDue() {
        // Given the log, check if the interval has elapsed
        switch (type) {
            case 0:
                // getUpdateTimer(5) is compared with a millisecond difference, so it must be in
                // milliseconds for the interval to hold.
                return BackgroundScheduler.isIntervalElapsed(log.getLastDownloadedTimestamp(), scheduler.config.getUpdateTimer(5));
            default:
                return BackgroundScheduler.isIntervalElapsed(log.getLastDownloadedTimestamp(), BackgroundScheduler.SIXTY_MINUTES_MILLIS);
        }
    }
}
