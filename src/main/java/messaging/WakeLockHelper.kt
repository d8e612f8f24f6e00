/*
 * Creates a new partial wake lock on each call, starts the service, and acquires the lock only
 * when the start succeeded.
 */
package messaging

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.PowerManager

/**
 * Starts a service while holding a partial wake lock, so the device stays awake until the
 * service has had time to take over. The lock releases itself after a minute.
 */
object WakeLockHelper {
    private const val WAKE_LOCK_TIMEOUT_MILLIS = 60_000L

    @JvmStatic
    fun startWakefulService(context: Context, intent: Intent): ComponentName? {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "app:wakefulService")
        // Not reference counted, so a single release call or the timeout frees the lock, however
        // many times it was acquired.
        wakeLock.setReferenceCounted(false)
        val component = context.startService(intent)
        // startService returns null when no matching service is found; the lock is then never
        // acquired.
        if (component != null) {
            wakeLock.acquire(WAKE_LOCK_TIMEOUT_MILLIS)
        }
        return component
    }
}
