/*
 * Intent service that downloads an event's config for the eventId passed in its intent, and
 * restarts itself when the device is offline or the download fails. Download type 8 runs first;
 * type 23 runs only if type 8 succeeds and only when that status is ready. The outcome is posted
 * on the default EventBus as a success or failure event for mode 8 and logged. The retry count
 * travels between runs in the retryCounter extra, so each retry is a fresh service start rather
 * than a loop.
 */
package com.velnevio.mydefaultpname.config;

import app.db.SearchFilter;
import app.db.BaseOrmDao;
import app.dao.EventEntityDao;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.service.BaseIntentService;

import events.ContainerDownloadSuccessEvent;
import events.ContainerDownloadFailEvent;

import androidx.core.content.ContextCompat;

import app.security.ChannelConstants;

import calendar.CalendarHelper;

import app.util.StringUtils;

import app.util3.NameFormatter;

import tasks.DownloadStatus;
import tasks.DownloadTypes;

import org.greenrobot.eventbus.EventBus;

public class RetrieveConfigInfoData extends BaseIntentService {

    public RetrieveConfigInfoData() {
        super("RetrieveConfigInfoData");
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onHandleIntent(Intent intent) {

        startForegroundNotification();
        Conference conference = Conference.getConference(intent.getStringExtra("eventId"));
        // Starts at 0 on the first request. Retries happen while it is below 3, so runs with
        // counts 0, 1 and 2 each send the next count and the run with 3 gives up: at most three
        // retries.
        int retryAttempt = intent.getIntExtra("retryCounter", 0);

        if (!NameFormatter.isOnline(getApplicationContext())) {
            // no connection, check if should retry
            if (retryAttempt < 3) {
                retryAttempt++;
                try {
                    // Blocks this worker thread for 3 seconds before restarting the service,
                    // giving a fixed delay between attempts.
                    Thread.sleep(3000);
                    Intent backoffServiceIntent = new Intent(RetrieveConfigInfoData.this, RetrieveConfigInfoData.class);
                    backoffServiceIntent.putExtra("eventId", conference.getEventId());
                    backoffServiceIntent.putExtra("retryCounter", retryAttempt);
                    // retry
                    ContextCompat.startForegroundService(RetrieveConfigInfoData.this, backoffServiceIntent);
                } catch (InterruptedException e) {
                    // didn't sleep right
                    Intent backoffServiceIntent = new Intent(RetrieveConfigInfoData.this, RetrieveConfigInfoData.class);
                    // An interrupted sleep still schedules the retry, only without the full delay.
                    backoffServiceIntent.putExtra("eventId", conference.getEventId());
                    backoffServiceIntent.putExtra("retryCounter", retryAttempt);
                    // retry
                    ContextCompat.startForegroundService(RetrieveConfigInfoData.this, backoffServiceIntent);
                }
            }
        }
        else {

            // download the event config
            DownloadStatus configDownload = DownloadTypes.statusFor(8, conference);
            // A failed config download skips the follow-up and leaves configDownload as the type 8
            // status.
            boolean hasConfig = configDownload.run();
            if (hasConfig) {
                String eventId = conference.getEventId();
                BaseOrmDao eventEntity = new EventEntityDao((Context) getApplication(), 5);
                SearchFilter filter = new SearchFilter();
                filter.putCourseField("appEventID", eventId);
                ConfigInfo configInfo = (ConfigInfo) eventEntity.findFirst(filter);

                // from here on the reported status is that of the follow-up download
                configDownload = DownloadTypes.statusFor(23, Conference.getConference(conference.getEventId()));
                // From here hasConfig holds the follow-up result; a follow-up that is not ready
                // leaves the type 8 success in place.
                if (configDownload.isReady()) {
                    hasConfig = configDownload.run();
                }
            }

            // Checks the readiness of whichever status is current. When type 8 succeeds but the
            // follow-up is not ready, nothing is posted or logged.
            if (configDownload.isReady()) {
                String status = hasConfig ? "success" : "failed";
                if (hasConfig) {
                    EventBus.getDefault().post(new ContainerDownloadSuccessEvent(8));
                } else {
                    EventBus.getDefault().post(new ContainerDownloadFailEvent(8));
                }
                ChannelConstants.logWithLoadedEventId(CalendarHelper.getTypeName(8)+ " downloaded status - " + status);
            }

            // Only a failed download on the online path uses up an attempt here, with the same
            // delay and restart as the offline path.
            if (!hasConfig && retryAttempt < 3) {
                retryAttempt++;
                try {
                    Thread.sleep(3000);
                    Intent backoffServiceIntent = new Intent(RetrieveConfigInfoData.this, RetrieveConfigInfoData.class);
                    backoffServiceIntent.putExtra("eventId", conference.getEventId());
                    backoffServiceIntent.putExtra("retryCounter", retryAttempt);
                    // retry
                    ContextCompat.startForegroundService(RetrieveConfigInfoData.this, backoffServiceIntent);
                } catch (InterruptedException e) {
                    // didn't sleep right
                    Intent backoffServiceIntent = new Intent(RetrieveConfigInfoData.this, RetrieveConfigInfoData.class);
                    backoffServiceIntent.putExtra("eventId", conference.getEventId());
                    backoffServiceIntent.putExtra("retryCounter", retryAttempt);
                    // retry
                    ContextCompat.startForegroundService(RetrieveConfigInfoData.this, backoffServiceIntent);
                }
            }
        }
    }
}
