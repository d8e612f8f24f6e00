/*
 * Runs a foreground data-sync pass for one event, named by the "eventIdExtra" input. doWork first
 * shows an ongoing notification and stops with failure if that fails. It then finds the event's
 * ConfigInfo and loads the BackgroundLog rows matching the same appEventID filter. On the first
 * run it inserts one log per service type; later runs map each log to a job, wrapped in
 * LoggedBackgroundJob, and execute it only when due. A single BackgroundScheduler carries the
 * context, DAO and config shared by every job in a pass.
 */
package com.velnevio.mydefaultpname.background

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.reporting.ReportingException
import app.dao.EventEntityDao
import app.db.SearchFilter
import java.util.Random
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.ErrorLogger
import androidx.core.app.NotificationCompat
import app.ui.ConferenceHelper

/**
 * Worker that runs the background jobs that are due for the event given in its input data.
 */
class BackgroundServiceWorkManager(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = coroutineScope {
            withContext(Dispatchers.IO) {

                // Promote the work to the foreground with an ongoing notification.
                try {
                    // From API 34 (UPSIDE_DOWN_CAKE) a foreground service type is passed, here
                    // data sync. Older levels use the two-argument ForegroundInfo with no type.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        setForeground(
                            ForegroundInfo(
                                Random().nextInt(),
                                NotificationCompat.Builder(applicationContext, "default").apply {
                                    setSmallIcon(R.mipmap.icon)
                                    setContentTitle("BackgroundServiceWorkManager")
                                    setCategory("service")
                                    setOngoing(true)
                                }.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                            )
                        )
                    } else {
                        setForeground(
                            ForegroundInfo(
                                Random().nextInt(),
                                NotificationCompat.Builder(applicationContext, "default").apply {
                                    setSmallIcon(R.mipmap.icon)
                                    setContentTitle("BackgroundServiceWorkManager")
                                    setCategory("service")
                                    setOngoing(true)
                                }.build()
                            )
                        )
                    }
                } catch (e: Exception) {
                    // If the worker cannot be promoted, no database work is attempted and the run
                    // is reported as failed.
                    ErrorLogger.error()
                    return@withContext Result.failure()
                }

                // General try/catch so the Worker doesn't crash; errors are logged.
                try {

                    // Need to get the ConfigInfo for this App.
                    val eDao = EventEntityDao(applicationContext, 5)
                    val eFilter = SearchFilter()
                    // The value is keyed on appEventID. The same filter is reused below, so the
                    // config and the logs are matched to the same event.
                    eFilter.putCourseField("appEventID", inputData.getString("eventIdExtra"))

                    // When no config matches, nothing runs, yet the worker still returns success.
                    val config = eDao.findFirst(eFilter) as ConfigInfo?
                    if (config != null) {

                        // Load the BackgroundLogs for this App. If there are none, this is the first time
                        // the Background Services run, so all 9 jobs are enqueued. Otherwise each
                        // BackgroundLog's job is executed when it is due.
                        val bbDao = EventEntityDao(applicationContext, 4, 0)
                        // The DAO is pointed at BackgroundLog so that queryList yields rows of
                        // that class for the cast below.
                        bbDao.setDaoWithClass(BackgroundLog::class.java)
                        @Suppress("UNCHECKED_CAST")
                        val allBBLogs = bbDao.queryList(eFilter) as List<BackgroundLog>
                        // Seeding and running are exclusive within one pass. On the first run the
                        // logs are only inserted, and none of their jobs execute until a later run
                        // of this worker.
                        if (allBBLogs.size == 0) {
                            enqueueAllServices(this@BackgroundServiceWorkManager, bbDao, config)
                        } else {
                            runPendingLogs(this@BackgroundServiceWorkManager, bbDao, allBBLogs, config)
                        }
                    }
                    // Success is returned whether jobs ran, were seeded, or no config was found;
                    // only an exception turns the result into failure.
                    Result.success()
                } catch (e: Exception) {
                    ErrorLogger.error()
                    Result.failure()
                }
            }
        }

    companion object {

        /**
         * Inserts a BackgroundLog for each of the Background Jobs' ServiceTypes.
         */
        private fun enqueueAllServices(context: BackgroundServiceWorkManager, eventDB: EventEntityDao, appInfo: ConfigInfo) {
            // Inserts nine rows, one per service type. Each string must match a branch of the when
            // in runPendingLogs to be mapped to a real job.
            enqueueLog(eventDB, appInfo, "Analytics")
            enqueueLog(eventDB, appInfo, "Presentations")
            enqueueLog(eventDB, appInfo, "Posters")
            enqueueLog(eventDB, appInfo, "Attendees")
            enqueueLog(eventDB, appInfo, "McLippert")
            enqueueLog(eventDB, appInfo, "Leaderboard")
            enqueueLog(eventDB, appInfo, "Config")
            enqueueLog(eventDB, appInfo, "AutoSync")
            enqueueLog(eventDB, appInfo, "Exhibitors")
        }

        /**
         * When Pending Logs exist, execute only the allBBLogs whose time is due.
         */
        private fun runPendingLogs(
            context: BackgroundServiceWorkManager,
            eventDB: EventEntityDao, allBBLogs: List<BackgroundLog>, appInfo: ConfigInfo
        ) {
            // One scheduler is shared by every job built in this loop, so all of them see the same
            // context, DAO and config.
            val bScheduler = BackgroundScheduler()
            bScheduler.context = context.applicationContext
            bScheduler.dbHelper = eventDB
            bScheduler.config = appInfo

            for (i in allBBLogs.indices) {
                val aLog = allBBLogs[i]

                // The integer argument picks a variant of the same job class. For example,
                // "Config", "Posters" and "Analytics" all build SyncServiceJob with 0, 1 and 2.
                // Each job is wrapped together with its own log.
                val aJob: BackgroundJob = when (aLog.serviceType) {
                    "Config" -> LoggedBackgroundJob(bScheduler, SyncServiceJob(bScheduler, aLog, 0), aLog)
                    "Attendees" -> LoggedBackgroundJob(bScheduler, AttendeeSyncJob(bScheduler, aLog, 0), aLog)
                    "Presentations" -> LoggedBackgroundJob(bScheduler, PresentationSyncJob(bScheduler,
                            aLog,
                            0), aLog)
                    "Posters" -> LoggedBackgroundJob(bScheduler, SyncServiceJob(bScheduler, aLog, 1), aLog)
                    "Analytics" -> LoggedBackgroundJob(bScheduler, SyncServiceJob(bScheduler, aLog, 2), aLog)
                    "Leaderboard" -> LoggedBackgroundJob(bScheduler, AttendeeSyncJob(bScheduler,
                            aLog,
                            1), aLog)
                    "AutoSync" -> LoggedBackgroundJob(bScheduler, BoothSyncJob(bScheduler, aLog, 0), aLog)
                    "McLippert" -> LoggedBackgroundJob(bScheduler, PresentationSyncJob(bScheduler,
                            aLog,
                            1), aLog)
                    "Exhibitors" -> LoggedBackgroundJob(bScheduler, BoothSyncJob(bScheduler, aLog, 1), aLog)
                    else -> {
                        // Any other serviceType yields a ConferenceHelper in place of a logged
                        // job, and the loop goes on to the next log.
                        ReportingException("Invalid background log requested: " + aLog.serviceType)
                        ConferenceHelper()
                    }
                }

                // Jobs execute one after another, in the order of the query result. A job that is
                // not due is skipped until a later run.
                if (aJob.isDue) {
                    aJob.execute()
                }
            }

        }

        private fun enqueueLog(eventDB: EventEntityDao, appInfo: ConfigInfo, serviceType: String) {
            val enQLog = BackgroundLog()
            enQLog.serviceType = serviceType
            enQLog.appClientID = appInfo.appClientID
            enQLog.appEventID = appInfo.appEventID
            // Each new log's last download is stamped with the current time in milliseconds.
            enQLog.lastDownloadedTimestamp = System.currentTimeMillis()
            eventDB.insertRecord(enQLog)
        }
    }
}
