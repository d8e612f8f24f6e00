/*
 * Runs as a WorkManager coroutine worker that checks connectivity once per run. It builds an
 * ongoing notification, promotes itself to the foreground with it, then posts an
 * InternetAvailableEvent or an InternetUnavailableEvent on the default EventBus.
 */
package com.velnevio.mydefaultpname.service

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.velnevio.csievents.R
import app.util3.NameFormatter
import org.greenrobot.eventbus.EventBus
import app.log.ErrorLogger
import events.InternetAvailableEvent
import events.InternetUnavailableEvent
import java.util.Random

class CheckInternetWorkService(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val channelId = "default"
        val title = javaClass.simpleName

        val notification = NotificationCompat.Builder(applicationContext, channelId)
            .apply {
                setSmallIcon(R.mipmap.icon)
                setContentTitle(title)
                setCategory(NotificationCompat.CATEGORY_SERVICE)
                setOngoing(true)
            }
            .build()

        // Start as foreground
        val foregroundInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The notification id comes from a new Random on each run, so it changes between runs
            // and may be negative.
            ForegroundInfo(Random().nextInt(), notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            // Below API 34 no foreground service type is given
            ForegroundInfo(Random().nextInt(), notification,     0)
        }
        // This call sits outside the try, so an exception thrown here leaves doWork instead of
        // becoming Result.failure.
        setForeground(foregroundInfo)

        // Post the current connectivity state
        return try {
            // Exactly one of the two events is posted per successful run.
            if (NameFormatter.isOnline(applicationContext)) {
                EventBus.getDefault().post(InternetAvailableEvent())
            } else {
                EventBus.getDefault().post(InternetUnavailableEvent())
            }
            Result.success()
        } catch (e: Exception) {
            // Any exception from the check or the post is logged, and the run ends as failure, not
            // retry.
            ErrorLogger.info()
            Result.failure()
        }
    }
}
