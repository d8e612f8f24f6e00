/*
 * The companion's static helpers are shared by the sync code. prepare is a connectivity gate
 * placed at the head of a chain, getExtension and listContains are string helpers, and
 * findCalendarId looks up the event calendar by display name and creates it when none is found.
 * PermissionCallback's calendar entries use that calendar id.
 */
package app.work

import android.content.ContentUris
import android.content.ContentValues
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
            // The fragment and query are cut off first, so a dot in either does not count.
            val path = url.substringBefore('#').substringBefore('?')
            val dot = path.lastIndexOf('.')
            // A dot before the last slash belongs to a directory: "a/File.PDF?v=2" gives ".pdf",
            // while "a.dir/file" gives "".
            return if (dot < 0 || dot < path.lastIndexOf('/')) "" else path.substring(dot).lowercase(Locale.ROOT)
        }

        @JvmStatic
        fun listContains(value: String?, list: List<String?>): Boolean = list.contains(value)

        /**
         * The id of the device calendar set up for the event (the one named after it), created as a
         * local calendar of the signed-in user whose sessions are being added when the device has
         * none yet; -1 without an account or event name, or when the calendar cannot be made.
         */
        @JvmStatic
        fun findCalendarId(account: AccountDetails?, eventName: String?): Long {
            if (account == null || eventName.isNullOrEmpty()) {
                return -1
            }
            val resolver = EventScribeApplication.instance.contentResolver
            // Matches by display name, and the first calendar found wins.
            resolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                arrayOf(CalendarContract.Calendars._ID),
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME + " = ?",
                arrayOf(eventName),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Returning inside use still closes the cursor.
                    return cursor.getLong(0)
                }
            }
            // a local calendar is made through the provider's sync-adapter form, in the user's name
            val owner = account.accountEmail ?: eventName
            // The calendar provider only lets a sync adapter insert calendars, hence the caller
            // flag and the account parameters.
            val calendars = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, owner)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build()
            val values = ContentValues()
            values.put(CalendarContract.Calendars.ACCOUNT_NAME, owner)
            values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            values.put(CalendarContract.Calendars.NAME, eventName)
            values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, eventName)
            values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            values.put(CalendarContract.Calendars.OWNER_ACCOUNT, owner)
            values.put(CalendarContract.Calendars.VISIBLE, 1)
            values.put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            // An insert that returns no Uri gives -1.
            return resolver.insert(calendars, values)?.let { ContentUris.parseId(it) } ?: -1
        }
    }
}
