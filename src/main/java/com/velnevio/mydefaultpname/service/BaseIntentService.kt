package com.velnevio.mydefaultpname.service

import android.app.IntentService
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.velnevio.csievents.R
import compat.ForegroundHelper
import java.util.Random

/**
 * Base IntentService that starts a foreground notification
 * in onCreate(), onHandleIntent() and onStartCommand().
 */
abstract class BaseIntentService(name: String) : IntentService(name) {

    /**
     * Create/setup a notification and put the service in the foreground.
     */
    fun startForegroundNotification() {
        // The channel must already exist on API 26 and later, or the notification cannot be shown;
        // nothing here creates it.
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
            // Each call draws a new random id, so repeated calls may post a fresh notification
            // instead of updating the previous one.
            ForegroundHelper.showIntentServiceForeground(this, Random().nextInt(), notification)
        } else {
            // Pre-API 29 fallback
            startForeground(Random().nextInt(), notification)
        }
    }

    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
    }

    override fun onHandleIntent(intent: Intent?) {
        // Called each time an intent is delivered to this IntentService
        startForegroundNotification()
    }

    /**
     * Final so subclasses cannot skip the foreground call that runs before the base class queues
     * the intent.
     */
    final override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForegroundNotification()
        return super.onStartCommand(intent, flags, startId)
    }
}
