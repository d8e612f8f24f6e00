package app.work

import android.provider.CalendarContract
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.VelriVikCallable
import io.reactivex.rxjava3.core.Completable
import java.util.Locale

/**
 * Base of the repositories that talk to the server, with the checks and small helpers that the
 * sync code shares.
 */
open class SyncManager {

    companion object {
        /**
         * Completes when the device is online and fails with NoInternetException otherwise, so
         * that the work chained after it runs only with a connection.
         */
        @JvmStatic
        fun prepare(): Completable = Completable.fromCallable(VelriVikCallable(1))

        /** The file extension of the url's path with its dot, lower case ("" when it has none). */
        @JvmStatic
        fun getExtension(url: String): String {
            val path = url.substringBefore('#').substringBefore('?')
            val dot = path.lastIndexOf('.')
            return if (dot < 0 || dot < path.lastIndexOf('/')) "" else path.substring(dot).lowercase(Locale.ROOT)
        }

        @JvmStatic
        fun listContains(value: String?, list: List<String?>): Boolean = list.contains(value)

        /**
         * The id of the device calendar set up for the event (the one named after it), or -1 when
         * there is none. The account is the signed-in user whose sessions are being added.
         */
        @JvmStatic
        fun findCalendarId(account: AccountDetails?, eventName: String?): Long {
            if (account == null || eventName.isNullOrEmpty()) {
                return -1
            }
            EventScribeApplication.instance.contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                arrayOf(CalendarContract.Calendars._ID),
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME + " = ?",
                arrayOf(eventName),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0)
                }
            }
            return -1
        }
    }
}
