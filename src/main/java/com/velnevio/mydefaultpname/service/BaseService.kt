package com.velnevio.mydefaultpname.service

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.velnevio.csievents.R
import compat.ForegroundHelper
import java.util.Random

/**
 * Base Service that starts a foreground notification
 * in onCreate() and onStartCommand().
 */
abstract class BaseService : Service() {

    /**
     * Create/setup a notification and put the service in the foreground.
     */
    fun startForegroundNotification() {
        // The "default" channel is not created here and must already exist on API 26 and later.
        val channelId = "default"
        // In Kotlin, javaClass works like `getClass()`
        val title = javaClass.simpleName

        // Build a simple ongoing notification
        val notification = NotificationCompat.Builder(this, channelId)
            .apply {
                setSmallIcon(R.mipmap.icon)
                setContentTitle(title)
                setCategory(NotificationCompat.CATEGORY_SERVICE)
                setOngoing(true)
            }
            .build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A fresh random id on every call means each start command may post another
            // notification instead of replacing the previous one.
            ForegroundHelper.showForeground(this, Random().nextInt(), notification)
        } else {
            // Pre-API 29 fallback
            startForeground(Random().nextInt(), notification)
        }
    }

    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
    }

    /**
     * Runs on every start, so the service is promoted again even when it is already in the
     * foreground.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Called each time an intent is delivered to this Service
        startForegroundNotification()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Returning null makes bindService calls fail; the service can only be started.
     */
    override fun onBind(intent: Intent): IBinder? {
        // Binding is not supported
        return null
    }
}
