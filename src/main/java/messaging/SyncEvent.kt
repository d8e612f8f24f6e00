/*
 * Process-wide singleton, created eagerly and reached through getInstance. The pending-intent
 * queue and the target name are plain fields; only the permission check is synchronized on the
 * instance.
 */
package messaging

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import java.util.ArrayDeque

/**
 * Shared state for handing incoming push messages to the messaging service: the intents waiting
 * for it and, once resolved, the class name of the service that takes them.
 */
class SyncEvent private constructor() {
    val queue = ArrayDeque<Intent>()
    var targetService: String? = null
    private var wakeLockGranted: Boolean? = null

    /** Asked once; the answer is kept for later deliveries. */
    @Synchronized
    fun hasWakeLockPermission(context: Context): Boolean {
        // A null cache means not yet asked. The first caller's context decides, and later contexts
        // are not consulted.
        val granted = wakeLockGranted
            ?: (context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED)
        wakeLockGranted = granted
        return granted
    }

    companion object {
        private val instance = SyncEvent()

        @JvmStatic
        fun getInstance(): SyncEvent = instance
    }
}
