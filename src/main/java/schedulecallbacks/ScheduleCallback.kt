/*
 * Called by the data transport once a send is scheduled. A null error means success and logs
 * nothing; otherwise the error is logged with its stack trace.
 */
package schedulecallbacks

import android.util.Log
import com.google.android.datatransport.TransportScheduleCallback

/**
 * Logs a session event that the transport could not schedule.
 */
class ScheduleCallback(@JvmField val kind: Int) : TransportScheduleCallback {
    override fun onSchedule(error: Exception?) {
        if (error != null) {
            Log.e("FirebaseSessions", "Error logging Session Event to datatransport: ", error)
        }
    }
}
