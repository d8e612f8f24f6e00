/*
 * A CoroutineWorker that runs as a foreground service on the IO dispatcher, reads a conference id
 * from its input data and syncs that conference's event data. startEventSync first checks the type
 * 8 download status and, depending on the stored config's home screen version, type 23, posting
 * ConfigUpdatedEvent on success. It then goes through 25 data types and starts a retrieval for
 * each one whose status check fails, and finally queues a k_2 task and starts the Analytics
 * service. When the device is offline or no config is stored, it waits 20 seconds and schedules
 * the work again. An exception that reaches doWork yields Result.failure.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import androidx.work.k_2
import app.db.DatabaseHelper
import app.db.SearchFilter
import app.dao.EventEntityDao
import app.log.ErrorLogger
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.FaqDownloadStatus
import com.velnevio.mydefaultpname.conference.Conference
import androidx.core.app.NotificationCompat
import app.util3.NameFormatter
import events.ConfigUpdatedEvent
import androidx.core.content.ContextCompat
import app.executor.PooledExecutor
import app.util.StringUtils
import tasks.DownloadTypes
import app.intents.scheduleEventInfoWork
import app.intents.startDataRetrieval
import org.greenrobot.eventbus.EventBus
import s5.AppInfoDao
import java.util.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RetrieveEventInfoWorkService(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    private var conferenceId: String? = null
    private var conference: Conference? = null

    /**
     * conferenceId and conference must be set before startEventSync, which reads both. Calling
     * setForeground first makes WorkManager run this worker in a foreground service.
     */
    override suspend fun doWork() = withContext(Dispatchers.IO) {
        try {
            setForeground(buildForegroundInfo())
            conferenceId = inputData.getString("conferenceIdExtra")
            conference = Conference.getConference(conferenceId)
            startEventSync(this@RetrieveEventInfoWorkService)
            Result.success()
        } catch (e: Exception) {
            ErrorLogger.error()
            Result.failure()
        }
    }

    /**
     * Each call draws a new random notification id. On API 34 and later the data-sync foreground
     * service type is declared, which that platform level requires for foreground services.
     */
    private fun buildForegroundInfo(): ForegroundInfo {
        val ctx = applicationContext
        val channelId = "default"
        val title = "RetrieveEventInfoWorkService"
        val notification = NotificationCompat.Builder(ctx, channelId).apply {
            setSmallIcon(R.mipmap.icon)
            setContentTitle(title)
            setCategory("service")
            setOngoing(true)
        }.build()
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ForegroundInfo(
                Random().nextInt(),
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            ForegroundInfo(Random().nextInt(), notification, 0)
        }
    }

    /**
     * Checks the download status of the event data, starts the missing downloads
     * and starts the analytics service.
     *
     * @param service the running worker
     */
    private suspend fun startEventSync(service: RetrieveEventInfoWorkService) {
        val context = service.applicationContext
        if (NameFormatter.isOnline(context)) {
            DatabaseHelper.cleanUp(context)

            //----- Data types whose download status is checked below
            var downloads = intArrayOf(7, 6, 1, 32, 12, 26, 20, 3, 4, 5, 2, 14, 17, 19, 9, 21,
                18, 16, 15, 22, 30, 25, 24, 27, 28)
            val conference = service.conference

            try {
                // Type 8 is checked first. The config is loaded only after that check succeeds,
                // and with a homeScreenVersion above 1, type 23 must also succeed before
                // ConfigUpdatedEvent is posted.
                if (FaqDownloadStatus.reportStatus(DownloadTypes.statusFor(
                        8,
                        conference), 8)) {
                    // The !! turns a missing config into a NullPointerException, which the catch
                    // below passes to logConferenceState, so the sync goes on.
                    val info = service.loadConfigInfo()!!
                    if (info.homeScreenVersion > 1) {
                        if (FaqDownloadStatus.reportStatus(DownloadTypes.statusFor(
                                23,
                                Conference.getConference(service.conferenceId)), 23)) {
                            EventBus.getDefault().post(ConfigUpdatedEvent(service.loadConfigInfo()))
                        }
                    } else {
                        EventBus.getDefault().post(ConfigUpdatedEvent(service.loadConfigInfo()))
                    }
                }
            } catch (exc: NullPointerException) {
                service.logConferenceState(exc)
            }

            val configInfo = service.loadConfigInfo()
            // When no config is stored for this id, tryAgain schedules a later run instead of
            // doing the per-type checks; an exception from tryAgain reaches doWork's catch.
            if (configInfo == null) {
                service.tryAgain()
            } else {
                //----- We now go through the list of data we need to download, check the
                // status, then act accordingly
                val conference = Conference.getConference(service.conferenceId)
                // The bound 25 must equal the size of downloads. Each index has its own try, so a
                // NullPointerException for one type is logged and the remaining types are still
                // checked.
                for (i in 0..<25) {
                    try {
                        val filter = SearchFilter()
                        filter.putCourseField("eventID", service.conferenceId)
                        // The AppInfoDao lookup with argument 8 is repeated on each pass. If no
                        // record matches the event, no retrieval starts for that type.
                        if ((AppInfoDao(service.applicationContext, 8).findFirst(filter) as AppInfo?) != null) {
                            if (!FaqDownloadStatus.reportStatus(
                                    DownloadTypes.statusFor(
                                        downloads[i],
                                        conference), downloads[i])) {
                                // conferenceId!! throws if the input data had no id; that
                                // NullPointerException is caught and logged like the others.
                                startDataRetrieval(downloads[i], service.conferenceId!!)
                            }
                        }
                    } catch (exc: NullPointerException) {
                        service.logConferenceState(exc)
                    }
                }
                val filter = SearchFilter()
                filter.putCourseField("eventID", service.conferenceId)
                // The k_2 task with code 22 and the Analytics service start only when an AppInfo
                // record exists for the event. The intent passes the config's appEventID.
                if ((AppInfoDao(service.applicationContext, 8).findFirst(filter) as AppInfo?) != null) {
                    PooledExecutor.instance.execute(k_2(22, context, service.conference))
                    val intent = Intent(context, Analytics::class.java)
                    intent.putExtra("eventId", configInfo.appEventID)
                    ContextCompat.startForegroundService(context, intent)
                }
            }
        } else {
            // When offline, nothing is cleaned or checked; only a retry is scheduled.
            service.tryAgain()
        }
    }

    /**
     * Returns the ConfigInfo whose appEventID equals conferenceId, or null when no record matches;
     * startEventSync retries on null.
     */
    private fun loadConfigInfo(): ConfigInfo? {
        val filter = SearchFilter()
        filter.putCourseField("appEventID", conferenceId)
        return EventEntityDao(applicationContext, 5).findFirst(filter) as ConfigInfo?
    }

    private fun logConferenceState(exc: NullPointerException) {
        exc.message
        val current = conference
        if (current != null) {
            current.config
            current.account
            current.settings.toString()
            current.app
        }
    }

    /**
     * Waits 20 seconds, then enqueues the work again for the same conference. conference!! throws
     * if doWork found no conference, and that exception ends in Result.failure.
     */
    private suspend fun tryAgain() {
        try {
            delay(20_000)
            scheduleEventInfoWork(applicationContext, conference!!.eventId)
        } catch (e: InterruptedException) {
            scheduleEventInfoWork(applicationContext, conference!!.eventId)
        }
    }
}
