/*
 * Standalone top-level helpers, exposed to Java under the FileNameUtils class name, with no state
 * shared between them. They save a presenter as a device contact, check a login timeout, look up
 * Cursor columns tolerantly, and parse menu JSON. Others pick edge-effect behaviour by API level,
 * create Glide modules by reflection, size maps, and format colours. Only requireColumnIndex
 * builds on another helper here, adding a descriptive failure to findColumnIndex.
 */
@file:JvmName("FileNameUtils")

package app.security

import android.content.Context
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.WindowManager
import android.widget.EdgeEffect
import tasks.ContactSaveTask
import prefs.PreferenceStore
import contacts.ContactSaver
import app.text.MessageFormatter
import app.util.Contact
import app.widget.Api21Impl
import app.widget.EdgeEffectApi31
import app.work.SyncManager
import traverse.MenuActionHandler
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.janus.JanusDataRepository
import com.velnevio.mydefaultpname.janus.JanusEventListDao
import com.velnevio.mydefaultpname.janus.JanusLabelDao
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson
import com.velnevio.mydefaultpname.presenters.Presenter
import com.bumptech.glide.module.GlideModule
import com.google.gson.Gson
import java.lang.reflect.InvocationTargetException
import java.util.Locale
import java.util.concurrent.TimeUnit

fun saveContact(presenter: Presenter, accountRole: String, phoneRoles: List<String>, onSaved: Runnable): Boolean {
    val display = presenter.firstName + " " + presenter.lastName
    val cellPhone = presenter.getCellPhone(accountRole, phoneRoles)
    val officePhone = presenter.officePhone
    val iconUrl = presenter.iconURL
    val email = presenter.email
    val cityState = presenter.cityState
    val organization = presenter.presenterOrganization
    val title = presenter.presenterPosition
    val contact =
        Contact(display, cellPhone, officePhone, iconUrl, email, cityState, organization, title)

    // True only means execute() returned without throwing; the task shows the outcome of the save
    // and runs onSaved once the contact is saved.
    return try {

        val contactSaver = ContactSaver(contact, 1)


        val contactSaveTask = ContactSaveTask()
        contactSaveTask.saver = contactSaver
        contactSaveTask.photoUrl = iconUrl
        contactSaveTask.onSaved = onSaved
        contactSaveTask.execute()

        true
    } catch (e: Exception) {

        // Any exception while building or starting the task gives false, and onSaved is then not
        // handed off to run.
        false
    }
}

fun isSessionExpired(): Boolean {
    val now = System.currentTimeMillis()
    val preferences = PreferenceStore.getPreferences()
    val lastLogin = preferences.getLong("lmsLastLogin", 0)

    // Zero is the default when no login time is stored, so a user who never logged in is never
    // treated as expired.
    if (lastLogin == 0L) {
        return false
    } else {

        // Truncates to whole seconds, e.g. 90,500 ms elapsed becomes 90.
        val elapsedTime = TimeUnit.MILLISECONDS.toSeconds(now - lastLogin)

        val janusRepository = JanusDataRepository(
            JanusEventListDao(EventScribeApplication.instance.applicationContext),
            JanusLabelDao(EventScribeApplication.instance.applicationContext)
        )


        // The timer is read from freshly built repository JSON on every call; a missing account or
        // timer means not expired.
        val timerSeconds = janusRepository.buildJson().getUserAccount()?.externalLoginTimer

        // Strictly greater: with a 3600 s timer, 3600 s elapsed is still valid and 3601 s is
        // expired.
        return (timerSeconds != null && timerSeconds < elapsedTime)
    }
}

fun clamp(value: Int, min: Int, max: Int): Int {
    // min is checked first, so when min exceeds max a value below min returns min.
    return if (value < min) min else if (value > max) max else value
}

fun buildFilterPattern(filenamePrefix: String): String {
    val multiplier = MessageFormatter.mix(5, filenamePrefix)
    val filenamePrefixMaxLength = MessageFormatter.mix(multiplier, filenamePrefix)
    // The computed length only sets the builder's starting capacity; the text is the same either
    // way.
    val builder = StringBuilder(filenamePrefixMaxLength)
    // For prefix "log" the result is ".log,.log *".
    builder.append(".").append(filenamePrefix).append(",.")
        .append(filenamePrefix).append(" *")
    return builder.toString()
}

/**
 * Tries the exact name, then the backquoted name, then on API 25 and lower a suffix match on
 * qualified names; -1 means not found.
 */
fun findColumnIndex(c: Cursor, name: String): Int {
    var index = c.getColumnIndex(name)
    if (index >= 0) {

        return index
    } else {
        val quotedName = "`" + name + "`"
        index = c.getColumnIndex(quotedName)
        if (index >= 0) {

            return index
        } else {
            if (Build.VERSION.SDK_INT <= 25) {
                // Without this an empty name would match any column ending in a dot.
                if (name.length == 0) return -1
                val columnNames = c.getColumnNames()
                val suffix = ".$name"
                val quotedSuffix = ".$name`"

                // Matches forms like "u.id" or "`u.id`" for name "id"; the length check demands at
                // least one character before the dot. The first match in column order wins.
                columnNames.forEachIndexed { columnIndex, columnName ->
                    if (columnName.length >= name.length + 2 &&
                        (columnName.endsWith(suffix) ||
                                (columnName[0] == '`' && columnName.endsWith(quotedSuffix)))
                    ) {

                        return columnIndex
                    }
                }

                return -1
            } else {

                return -1
            }
        }
    }
}

fun requireColumnIndex(c: Cursor, name: String): Int {
    val index = findColumnIndex(c, name)
    if (index >= 0) {

        return index
    } else {
        // Failure while listing columns still leads to the missing-column exception, with
        // "unknown" as the list.
        val availableColumns: String = try {
            val columnNames = c.getColumnNames()
            columnNames.joinToString()
        } catch (e: Exception) {
            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
            "unknown"
        }

        throw IllegalArgumentException("column '" + name + "' does not exist. Available columns: " + availableColumns)
    }
}

fun parseSecondaryMenu(json: String?): SecondaryMenuJson? {
    val gson = Gson()
    // Any parse exception yields null, so callers cannot tell malformed JSON from an absent menu.
    return try {
        gson.fromJson(json, SecondaryMenuJson::class.java)
    } catch (e: Exception) {
        null
    }
}

fun getEdgeEffectDistance(effect: EdgeEffect): Float {
    // Before API 31 no stretch distance is tracked, so 0 is reported.
    return if (Build.VERSION.SDK_INT >= 31) {
        EdgeEffectApi31.getDistance(effect)
    } else {
        0f
    }
}

fun getLowercasePathSegment(url: String): String {
    // With no slash, lastSlash is -1 and the whole string is used; e.g. "a/B/Report.PDF?v=2" gives
    // "report.pdf".
    val lastSlash = url.lastIndexOf('/')
    val pathSegment = url.substring(lastSlash + 1).lowercase(Locale.getDefault())
    val queryIndex = pathSegment.indexOf('?')
    return if (queryIndex != -1) pathSegment.substring(0, queryIndex) else pathSegment
}

fun buildFirebasePerformanceUrl(projectId: String?, appId: String?): String {
    // A null id is written into the URL as the text "null".
    return "https://console.firebase.google.com/project/$projectId/performance/app/android:$appId"
}

fun getScreenOrientation(context: Context): Int {
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.getDefaultDisplay()
    val width = display.getWidth()
    val height = display.getHeight()
    // Uses the default display's current size, so rotation changes the answer; equal sides give
    // ORIENTATION_SQUARE.
    val orientation =
        if (width == height) Configuration.ORIENTATION_SQUARE else if (width < height) Configuration.ORIENTATION_PORTRAIT else Configuration.ORIENTATION_LANDSCAPE
    return orientation
}

fun buildTriggerName(tableName: String, triggerType: String): String {
    val builder =
        StringBuilder("`room_table_modification_trigger_").append(tableName).append('_')
            .append(triggerType)
    builder.append("`")
    return builder.toString()
}

fun isPdfFile(url: String): Boolean {
    val extension = SyncManager.getExtension(url)
    // Exact comparison, so it matches only when the extension is returned as ".pdf" with the dot
    // and in lower case.
    return ".pdf" == extension
}

fun isFeatureEnabled(): Boolean {
    return MenuActionHandler.featureEnabled
}

fun <K, V> newLinkedHashMapWithCapacity(expectedSize: Int): LinkedHashMap<K, V> {
    // Sizes the map so expectedSize entries fit under the default 0.75 load factor without
    // rehashing: 12 gives 12/0.75+1 = 17, 2 gives 3, and 2^30 or more gives Int.MAX_VALUE. Values
    // below -1 give a negative capacity, which LinkedHashMap rejects with
    // IllegalArgumentException.
    val initialCapacity = if (expectedSize < 3) {
        expectedSize + 1
    } else if (expectedSize < 1073741824) {
        (expectedSize / 0.75f + 1.0f).toInt()
    } else {
        Int.MAX_VALUE
    }
    return LinkedHashMap(initialCapacity)
}

fun onPullEdgeEffect(
    effect: EdgeEffect,
    deltaDistance: Float,
    displacement: Float
): Float {
    // API 31 returns the distance the platform actually consumed; older versions apply the pull
    // and report the whole delta as consumed.
    return if (Build.VERSION.SDK_INT >= 31) {
        EdgeEffectApi31.onPullDistance(effect, deltaDistance, displacement)
    } else {
        Api21Impl.onPullDistance(effect, deltaDistance, displacement)
        return deltaDistance
    }
}

/**
 * A missing class becomes IllegalArgumentException, while construction failures and
 * non-GlideModule instances become RuntimeException. Those RuntimeExceptions pass through the
 * outer catch, which handles only ClassNotFoundException.
 */
fun instantiateGlideModule(className: String): GlideModule {
    try {
        val clazz = Class.forName(className)
        val module = try {
            // Needs an accessible no-argument constructor; a private one fails with
            // IllegalAccessException.
            clazz.getDeclaredConstructor().newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException(
                "Unable to instantiate GlideModule implementation for $clazz",
                e
            )
        } catch (e: IllegalAccessException) {
            throw RuntimeException(
                "Unable to instantiate GlideModule implementation for $clazz",
                e
            )
        } catch (e: NoSuchMethodException) {
            throw RuntimeException(
                "Unable to instantiate GlideModule implementation for $clazz",
                e
            )
        } catch (e: InvocationTargetException) {
            throw RuntimeException(
                "Unable to instantiate GlideModule implementation for $clazz",
                e
            )
        }
        // A created instance that is not a GlideModule is rejected
        if (module !is GlideModule) {
            throw RuntimeException("Expected instanceof GlideModule, but found: $module")
        }
        return module
    } catch (e: ClassNotFoundException) {
        throw IllegalArgumentException("Unable to find GlideModule implementation", e)
    }
}

fun throwGlideModuleInstantiationError(clazz: Class<*>, e: ReflectiveOperationException) {
    // Always throws, with the same message the catch branches above use.
    throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
}

fun toRgbaString(color: Int): String {
    val red = Color.red(color)
    val green = Color.green(color)
    val blue = Color.blue(color)
    // Alpha is scaled from 0..255 to 0..1, e.g. 0x80FF0000 gives "rgba(255,0,0,0.502)"; Locale.US
    // keeps the decimal point from becoming a comma.
    val alpha = Color.alpha(color) / 255.0

    return String.format(
        Locale.US,
        "rgba(%d,%d,%d,%.3f)",
        red,
        green,
        blue,
        alpha
    )
}
