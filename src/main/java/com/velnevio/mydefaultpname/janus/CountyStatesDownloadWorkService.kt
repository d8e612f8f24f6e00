/*
 * Runs as a WorkManager job on the IO dispatcher. It first promotes itself to a foreground service
 * with an ongoing notification. Then, only when NameFormatter.isOnline reports a connection, it
 * runs JanusDownloadTask synchronously. Being offline still counts as success, and any Exception
 * is logged and reported as failure.
 */
package com.velnevio.mydefaultpname.janus

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.velnevio.csievents.R
import app.dao.EventEntityDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.log.ErrorLogger
import app.ui.util.MenuItemFactory
import app.util3.NameFormatter
import java.util.Random

class CountyStatesDownloadWorkService(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork() =
        coroutineScope {
            withContext(Dispatchers.IO) {
                try {
                    val notification = NotificationCompat.Builder(applicationContext, "default").apply {
                        setSmallIcon(R.mipmap.icon)
                        setContentTitle(CountyStatesDownloadWorkService::class.java.simpleName)
                        setCategory(NotificationCompat.CATEGORY_SERVICE)
                        setOngoing(true)
                    }.build()
                    // From Android 14 (UPSIDE_DOWN_CAKE), foreground work must declare a service
                    // type, so data sync is passed there; older releases use the two-argument
                    // constructor.
                    val foregroundInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        // A random notification id is drawn on each run, so separate runs usually
                        // get distinct notification ids.
                        ForegroundInfo(Random().nextInt(), notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                    } else {
                        ForegroundInfo(Random().nextInt(), notification)
                    }
                    // This is called before the download so that the whole download runs while the
                    // work is in the foreground.
                    setForeground(foregroundInfo)

                    if (NameFormatter.isOnline(applicationContext)) {
                        JanusDownloadTask(MenuItemFactory(EventEntityDao(applicationContext, 29), 29), 0).run()
                    }
                    Result.success()
                } catch (e: Exception) {
                    ErrorLogger.info()
                    Result.failure()
                }
            }
        }
}
