/*
 * Collects helpers used across the app: saving a captured or cropped picture, server requests for
 * a personal summary and log reports, storing the app locales in a private XML file, text layout
 * and padding helpers for TextView, copying query results into memory, and small view and screen
 * checks. The photo path runs from handlePhotoActivityResult through savePhotoData into
 * composeBannerImageUri, which writes the combined image; the result is stored as a photo record,
 * queued as a SyncData entry and sent by a background sync. pendingPhotoUri is shared state and
 * must be set before savePhotoData runs. readAppLocales and persistAppLocales share one file name,
 * tag and attribute, so what one writes the other reads back.
 */
@file:JvmName("ChannelConstants")

package app.security

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.support.v4.media.session.g_2
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.util.Xml
import android.view.ActionMode
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.WorkDatabase

import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity
import com.velnevio.mydefaultpname.photos.PhotoData
import com.velnevio.mydefaultpname.photos.PhotoDetailsActivity
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.mydefaultpname.sync.SyncData
import com.nostra13.universalimageloader.core.c_2
import com.nostra13.universalimageloader.core.ImageLoader

import com.velnevio.mydefaultpname.base.BaseActivity as EventScribeBaseActivity
import app.db.CommonUtils
import app.db.DatabaseHelper
import app.db.SearchFilter
import app.intents.submitReportingData
import app.intents.syncInBackground
import prefs.PreferenceStore
import com.google.android.material.circularreveal.CircularRevealWidget.CircularRevealEvaluator as RevealEvaluator
import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo
import com.google.android.material.circularreveal.CircularRevealWidget.CircularRevealProperty as RevealProperties
import com.google.android.material.circularreveal.CircularRevealWidget as Revealable
import s5.AppInfoDao
import androidx.core.text.PrecomputedTextCompat.Params as TextMetricsParams
import androidx.core.util.Preconditions
import app.util3.NameFormatter
import androidx.core.widget.TextViewCompat
import image.cache.FileCache

import dagger.android.AndroidInjector

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.sql.SQLException
import java.util.Date
import java.util.UUID

import kotlin.math.abs

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * The locale reader and writer both use this file name and the tag and attribute names below; if
 * any of them changes, locales saved earlier are no longer found.
 */
private const val STORAGE_FILE_NAME = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file"
private const val TAG = "AppLocalesStorageHelper"
private const val TAG_LOCALES = "locales"
private const val ATTRIBUTE_LOCALES = "application_locales"

/* Uri of the picture that savePhotoData stores */
@JvmField
var pendingPhotoUri: Uri? = null

/**
 * Feed tag passed to the new-feed screen after a cropped photo is saved; it is a mutable top-level
 * field, so callers can replace it.
 */
@JvmField
var defaultFeedTag: String = "General"

/**
 * Builds a PhotoData for the pending picture, with a random GUID, the current time in milliseconds
 * and the event and client IDs of the conference account. It stores the record, queues an unsynced
 * SyncData entry, starts a background sync and returns every photo record for the account's event
 * ID. With no pending URI it shows a toast and returns null, and nothing is stored.
 */
fun savePhotoData(activity: EventScribeBaseActivity, currentConference: Conference): ArrayList<*>? {
    val data = PhotoData()
    data.setPhotoCaption("")
    data.setPhotoGUID(UUID.randomUUID().toString())
    data.setPhotoSharing("")
    data.setBookmarked("0")
    data.setTimestamp(System.currentTimeMillis().toString())
    data.setAppEventID(currentConference.getAccount().getAppEventID())
    data.setAppClientID(currentConference.getAccount().getAppClientID())

    val photoUri = pendingPhotoUri
    // This check comes before any file or database work, so a missing URI leaves no partial record
    // behind.
    if (photoUri == null) {
         Toast.makeText(EventScribeApplication.instance, "Unable to save picture." , Toast.LENGTH_LONG).show()
         return null
    }

    // The stored filename is the URI of the combined image, or the original picture's URI when no
    // combined file could be written.
    val filename = composeBannerImageUri(
        activity, photoUri,
        currentConference.getApp()!!
    )
    data.setFilename(filename)

    val dataService = AppInfoDao()
    dataService.dao = null
    // The PhotoData DAO is taken from the backing helper and assigned before createRecord and
    // queryList below, which both go through it.
    dataService.dao = (dataService.backing as DatabaseHelper).getDao(PhotoData::class.java)
    dataService.createRecord(data)

    val helper = DatabaseHelper.getHelper(activity)
    val syncDao = helper.getDao(SyncData::class.java)
    val sync = SyncData()
    // The id is read after createRecord, so the sync entry refers to the id the record holds once
    // stored.
    sync.setDataId(data.getId().toString())
    sync.setDataType("PhotoData")
    sync.setPostData(data.getSyncPostData(currentConference.getAccount().getAccountID()))
    // An SQLException from the insert is swallowed; syncInBackground below still runs with the
    // same sync object.
    try {
        sync.setAppClientID(currentConference.getClientId())
        sync.setAppEventID(currentConference.getEventId())
        sync.setSynced("0")
        syncDao.create(sync)
    } catch (e: SQLException) {
    }
    syncInBackground(activity.applicationContext, sync, null, null)

    // The filter matches only appEventID, so the list also holds photos saved earlier for the same
    // event, not just this one.
    val sessionFilter = SearchFilter()
    sessionFilter.putCourseField("appEventID", currentConference.getAccount().getAppEventID())

    return dataService.queryList(sessionFilter) as ArrayList<*>
}

/**
 * Handles activity results by request code. Code 2 saves the pending picture and opens the photo
 * details at the list's last index; code 6 first takes the crop result's URI as the pending
 * picture, then saves it and opens the new-feed screen with a photo's filename. Other codes are
 * ignored, and data is read only for code 6.
 */
fun handlePhotoActivityResult(
    activity: EventScribeBaseActivity,
    requestCode: Int,
    currentConference: Conference,
    data: Intent?
) {
    if (requestCode == 2) {
        val photos = savePhotoData(activity, currentConference)
        if (photos != null) {
            // The index of the list's last entry; for example, three photos give position 2.
            val position = photos.size - 1
            val i = Intent(activity, PhotoDetailsActivity::class.java)
            i.putExtra("position", position)
            i.putExtra("photos", photos)
            activity.startActivity(i)
        }
    } else if (requestCode == 6) {
        val result = NameFormatter.getCropResult(data)
        // A null crop result clears pendingPhotoUri, so savePhotoData then shows the failure toast
        // and returns null.
        pendingPhotoUri = result?.uriContent

        val photos = savePhotoData(activity, currentConference)
        if (photos != null) {
            val selectedAp = CommonUtils.getFromEnd(1, photos) as PhotoData
            // The filename passed on is the stored value, which is the combined image's URI when
            // compositing succeeded.
            activity.startActivity(FeedNewFeedActivity.createIntent(activity, defaultFeedTag, selectedAp.getFilename(), false))
        }
    }
}

/**
 * Loads the picture synchronously and chooses a cached banner: getPortBanner when the picture is
 * no taller than it is wide, getLandBanner otherwise. It scales the banner to the picture's width,
 * draws the banner above the picture, writes the result as a JPEG at quality 100 into the app's
 * files directory and returns that file's URI. If no cached banner exists or no file is written,
 * it returns the original URI.
 */
fun composeBannerImageUri(activity: EventScribeBaseActivity, uri: Uri, app: AppInfo): String {
        /*
         * Compose a banner image and photo into one image.
         */
    val options = c_2()
    options.h = true
    val photoOptions = c_2(options)
    // The bitmap is force-unwrapped on the next line, so a failed load throws there.
    val photoBitmap = ImageLoader.getInstance().loadImageSync(uri.toString(), photoOptions.toDisplayImageOptions())

    val f = if (photoBitmap!!.height <= photoBitmap.width)
        FileCache.getCachedFile(app.getPortBanner())
    else
        FileCache.getCachedFile(app.getLandBanner())

    if (f == null) {
        return uri.toString()
    }

    val bannerBitmap = BitmapFactory.decodeFile(f.absolutePath)

        /* Scale the banner to fit the photo width */
    val bannerScale = photoBitmap.width.toFloat() / bannerBitmap.width
    // Example: a 1080 px wide picture with a 540x100 banner gives a scale of 2.0 and a scaled
    // height of 200.
    val scaledBannerHeight = (bannerScale * bannerBitmap.height).toInt()

    // sx equals bannerScale, and sy equals it up to the truncation of scaledBannerHeight, so the
    // banner keeps its aspect ratio.
    val sx = photoBitmap.width.toFloat() / bannerBitmap.width
    val sy = scaledBannerHeight.toFloat() / bannerBitmap.height
    val matrix = Matrix()
    matrix.postScale(sx, sy)

    val resizedBanner =
        Bitmap.createBitmap(bannerBitmap, 0, 0, bannerBitmap.width, bannerBitmap.height, matrix, false)

        /* Make the new bitmap holder */
    val newBitmap =
        Bitmap.createBitmap(resizedBanner.width, resizedBanner.height + photoBitmap.height, Bitmap.Config.ARGB_8888)
    // The canvas is the banner height plus the picture height tall; with a 200 px banner and a
    // 1440 px picture it has 1640 rows, and the picture starts at y = 200.
    val canvas = Canvas(newBitmap)
    canvas.drawBitmap(resizedBanner, 0f, 0f, null)
    canvas.drawBitmap(photoBitmap, 0f, resizedBanner.height.toFloat(), null)

        /* Convert the new image bitmap to file */
    var random: String? =uri.toString()
    // A "file:/..." URI loses its five-character "file:" prefix, keeping the leading slash, before
    // it is passed to g_2.r, whose result becomes the file name.
    if (random!!.startsWith("file:/")) {
        random = random.substring(5)
    }
    random = g_2.r(random)
    var dest: File? = null
    try {
        // createNewFile leaves an existing file in place; the FileOutputStream below then
        // overwrites its contents.
        dest = File(activity.filesDir.toString() + File.separator + random)
        dest.createNewFile()
        // The whole JPEG is encoded in memory first and then written to the file in one call.
        val bos = ByteArrayOutputStream()
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        val bitmapData = bos.toByteArray()

            // write the bytes in file
        val fos = FileOutputStream(dest)
        fos.write(bitmapData)
        fos.flush()
        fos.close()
    } catch (ex: Exception) {
        // Failures are only printed; the existence and length check below decides what is
        // returned.
        ex.printStackTrace()
    }

    // A missing or zero-length file means the write did not complete, so the record falls back to
    // the picture without a banner.
    if (!dest!!.exists() || dest.length() == 0L) {
        return uri.toString()
    }

    return Uri.fromFile(dest).toString()
}

fun isLandscape(context: Context): Boolean  = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE


/**
 * Throws NullPointerException with the given message when obj is null and does nothing otherwise.
 */
public fun requireNonNull(obj: Any?, message: String)
{
    if (obj == null) {
        throw NullPointerException(message)
    }
}

/**
 * When reference is null, the template must contain exactly one "%s"; that is replaced by the
 * class's canonical name and a NullPointerException is thrown. For example, "%s must be set" with
 * a class a.B gives "a.B must be set". A non-null reference returns without checking the template.
 */
public fun checkNotNullWithTemplate(
    reference: AndroidInjector<*>?, errorMessageTemplate: String,
    errorMessageArg: Class<*>
) {
    if (reference == null) {
        if (!errorMessageTemplate.contains("%s")) {
            throw IllegalArgumentException("errorMessageTemplate has no format specifiers")
        }
        // Equal first and last indexes mean a single "%s"; "%s and %s" gives 0 and 7, which fails
        // the check.
        val firstIndex = errorMessageTemplate.indexOf("%s")
        val lastIndex = errorMessageTemplate.lastIndexOf("%s")
        if (firstIndex != lastIndex) {
            throw IllegalArgumentException("errorMessageTemplate has more than one format specifier")

        }
        val name = errorMessageArg.canonicalName.toString()
        throw NullPointerException("$errorMessageTemplate".replace("%s", name))
    }
}

/**
 *  Send a request to the server to have the summary email themselves.
 */
fun sendPersonalSummary(activity: Activity, currentConference: Conference) {
    val helper = DatabaseHelper.getHelper(activity)
    val syncDao = helper.getDao(SyncData::class.java)
    val sync = SyncData()
    sync.setDataId("No ID for personal summary")
    sync.setDataType("PersonalSummary")

        /* construct post data */
    val account = currentConference.getAccount()
    val ary = ArrayList<String>()
    // The post data is the account key, account event ID and account client ID joined by "@@@",
    // for example "k@@@e@@@c". The app event and client IDs below come from the conference
    // instead.
    ary.add(account.getAccountKey())
    ary.add(account.getAccountEventID())
    ary.add(account.getAccountClientID())
    sync.setPostData(TextUtils.join("@@@", ary))

    val eventID = currentConference.getEventId()
    val clientID = currentConference.getClientId()

    // Insert failures are swallowed; the toast and the sync still run.
    try {
        sync.setAppClientID(clientID)
        sync.setAppEventID(eventID)
        sync.setSynced("0")
        syncDao.create(sync)
    } catch (e: SQLException) {
    }


    Toast.makeText(activity, "Contacting Server...", Toast.LENGTH_SHORT).show()
    // Passes the success and error strings from resources to the background sync together with the
    // queued entry.
    syncInBackground(
        activity,
        sync,
        activity.getString(R.string.email_summary_success),
        activity.getString(R.string.email_summary_error)
    )
}

/**
 * Sends a log report tagged with the event ID stored under the "loadedEventID" preference, with
 * the current date and time in the default locale format put before the message.
 */
fun logWithLoadedEventId(message: String) {
    val data = ReportingData()
    data.setAppEventID(PreferenceStore.getString("loadedEventID"))
    data.setDataId("LogData")
    data.setDataType("LogData")
    data.setExtraData(java.text.DateFormat.getDateTimeInstance().format(Date()) + " - " + message)
    val client = EventScribeApplication.httpClient
    submitReportingData(data)
}

/**
 * Like logWithLoadedEventId, but uses the caller's event ID, which may be null, and sends the
 * message without a timestamp.
 */
fun logWithEventId(message: String, eventId: String?) {
    val data = ReportingData()
    data.setAppEventID(eventId)
    data.setDataId("LogData")
    data.setDataType("LogData")
    data.setExtraData(message)
    val client = EventScribeApplication.httpClient
    submitReportingData(data)
}

/**
 * Returns an AnimatorSet, not yet started, that sets the widget's reveal info to the target circle
 * and runs a platform circular reveal from the current radius to the target. The widget must be a
 * View and must already hold reveal info; otherwise the cast or the IllegalStateException fails
 * the call.
 */
fun performReveal(
    revealable: Revealable, centerX: Float,
    centerY: Float, radius: Float
): AnimatorSet {
    val revealAnimator = ObjectAnimator.ofObject(
        revealable, RevealProperties.CIRCULAR_REVEAL,
        RevealEvaluator.CIRCULAR_REVEAL, RevealInfo(centerX, centerY, radius)
    )

        // Reveal animator
    val actualInfo = revealable.getRevealInfo()
        ?: throw IllegalStateException("Caller must set a non-null RevealInfo before calling this.")
    // revealAnimator has only been created, not run, so the reveal info still holds the old
    // radius, which becomes the platform reveal's starting radius.
    val originalRadius = actualInfo.radius
    val circularReveal = ViewAnimationUtils.createCircularReveal(
        revealable as View, centerX.toInt(), centerY.toInt(), originalRadius, radius
    )
        // Allow the transition to be played together
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(revealAnimator, circularReveal)
    return animatorSet
}

/**
 * Searches only the children of a ViewGroup, in child order. Each child's findViewById checks that
 * child and its descendants, and the first match wins. A null or non-group view gives null, and
 * the group's own id is never matched.
 */
fun findViewByIdRecursive(idToFind: Int, viewToSearch: View?): View? {
    if (viewToSearch !is ViewGroup) {
        return null
    } else {
        val numChildren = viewToSearch.childCount
        for (i in 0 until numChildren) {
            val childView = viewToSearch.getChildAt(i)
            val result = childView.findViewById<View>(idToFind)
            if (result != null) {
                return result
            }
        }
    }
    return null
}

/**
 * Returns the stored locales string, or an empty string when the file is missing, cannot be parsed
 * or has no locales tag. An empty result also deletes the record file.
 */
public fun readAppLocales(context: Context): String {
    var appLocales = ""
    val file: FileInputStream
    try {
        file = context.openFileInput(STORAGE_FILE_NAME)
    } catch (e: FileNotFoundException) {
        Log.w(TAG,
            "Reading app Locales : Locales record file not found: " + STORAGE_FILE_NAME
        )
        return appLocales
    }
    try {
        val xmlParser = Xml.newPullParser()
        xmlParser.setInput(file, "UTF-8")
        // read/validate locales.
        val depth: Int = xmlParser.getDepth()
        var type: Int
        while (((xmlParser.next().also { type = it })
                    != XmlPullParser.END_DOCUMENT) && (type != XmlPullParser.END_TAG || xmlParser.getDepth() > depth)) {
            // With next(), only start tags get past this check, since end tags and text are
            // excluded here and the end of the document stops the loop.
            if (type != XmlPullParser.END_TAG && type != XmlPullParser.TEXT) {
                if (TAG_LOCALES == xmlParser.getName()) { // Logic when document has the tag
                    appLocales = xmlParser.getAttributeValue(null, ATTRIBUTE_LOCALES)
                    break
                }
            }
        }
    } catch (e: XmlPullParserException) {
        Log.w(TAG,
            "Reading app Locales : Unable to parse through file :" + STORAGE_FILE_NAME
        )
    } catch (e: IOException) {
        Log.w(TAG,
            "Reading app Locales : Unable to parse through file :" + STORAGE_FILE_NAME
        )
    } finally {
        // Closing in finally releases the stream after both a successful read and a parse failure.
        try {
            file.close()
        } catch (e: IOException) { // Ignoring
        }
    }

    // An empty result removes the record file
    if (appLocales.isNotEmpty()) {
        Log.d(TAG, "Reading app Locales : Locales read from file: " +
                STORAGE_FILE_NAME + " , " + "appLocales: $appLocales")
    } else {
        context.deleteFile(STORAGE_FILE_NAME)
    }

    return appLocales
}

/**
 * An empty string deletes the file instead of writing one, which matches readAppLocales treating
 * an empty result as no record. Otherwise it writes a single "locales" element whose
 * "application_locales" attribute holds the string; MODE_PRIVATE replaces any earlier contents.
 */
fun persistAppLocales(context: Context, appLocales: String) {
    if (appLocales == "") {
        context.deleteFile(STORAGE_FILE_NAME)
        return
    }
    val file: FileOutputStream
    try {
        file = context.openFileOutput(STORAGE_FILE_NAME, Context.MODE_PRIVATE)
    } catch (e: FileNotFoundException) { // File would be created if not found but on the odd probablity when it could not be
        Log.w(TAG,
            "Storing App Locales : " +
                    "FileNotFoundException: Cannot open file " + STORAGE_FILE_NAME + " for writing "
        )
        return
    }
    val serializer = Xml.newSerializer()
    try {
        serializer.setOutput(file, null)
        serializer.startDocument("UTF-8", true)
        serializer.startTag(null, TAG_LOCALES)
        serializer.attribute(null, ATTRIBUTE_LOCALES, appLocales)
        serializer.endTag(null, TAG_LOCALES)
        serializer.endDocument()
        Log.d(TAG,
            "Storing App Locales : " + "app-locales: $appLocales persisted successfully."
        )
    } catch (e: Exception) {
        // Failures are only logged, and the caller is not told whether the locales were stored.
        Log.w(TAG,
            "Storing App Locales : Failed to persist app-locales: $appLocales",
            e
        )
    } finally {
        try {
            file.close()
        } catch (e: IOException) { // Ignoring
        }
    }
}

/**
 * On API 28 and up it copies the TextView's own parameters. Below that, it builds them from a copy
 * of the paint, the break strategy, the hyphenation frequency and a text direction heuristic: LTR
 * for password fields, otherwise taken from the text direction setting.
 */
fun getTextMetricsParams(textView: AppCompatTextView): TextMetricsParams {
    if (Build.VERSION.SDK_INT >= 28) {
        return TextMetricsParams(textView.textMetricsParams)
    }
    val textPaint = TextPaint(textView.paint)
    var textDir2: TextDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR
    val start = textView.breakStrategy
    val end = textView.hyphenationFrequency
    if (textView.transformationMethod is PasswordTransformationMethod) {
        textDir2 = TextDirectionHeuristics.LTR
    } else if (Build.VERSION.SDK_INT >= 28 && (textView.inputType and 0xf) == 3) { // Phone input: direction follows the locale's first digit
        val digitStrings = android.icu.text.DecimalFormatSymbols.getInstance(textView.textLocale).digitStrings
        val digitDir = Character.getDirectionality(digitStrings[0].codePointAt(0))
        textDir2 = if (digitDir != Character.DIRECTIONALITY_LEFT_TO_RIGHT && digitDir != Character.DIRECTIONALITY_RIGHT_TO_LEFT) TextDirectionHeuristics.LTR else TextDirectionHeuristics.RTL
    } else {
        // Text direction values 2 to 7 map to fixed heuristics. Any other value falls back to
        // first-strong detection, with the default direction taken from this layout flag; for
        // example, an RTL layout gives FIRSTSTRONG_RTL.
        val rtlLayout = textView.layoutDirection == 1
        textDir2 = when (textView.textDirection) {
            7 -> TextDirectionHeuristics.FIRSTSTRONG_RTL
            6 -> TextDirectionHeuristics.FIRSTSTRONG_LTR
            5 -> TextDirectionHeuristics.LOCALE
            4 -> TextDirectionHeuristics.RTL
            3 -> TextDirectionHeuristics.LTR
            2 -> TextDirectionHeuristics.ANYRTL_LTR
            else -> isRtlCharAt(rtlLayout)
        }
    }
    return TextMetricsParams.Builder(textPaint)
            .setTextDirection(textDir2).setBreakStrategy(start).setHyphenationFrequency(end).build()
}

private fun isRtlCharAt(isRtl: Boolean): TextDirectionHeuristic {
    return if (isRtl) TextDirectionHeuristics.FIRSTSTRONG_RTL else TextDirectionHeuristics.FIRSTSTRONG_LTR
}

/**
 * Runs the query. When maybeCopy is set and the cursor is windowed with fewer rows in its window
 * than in total, it copies all rows into memory and closes the original; otherwise it returns the
 * live cursor. For example, 5000 rows with a 2000-row window are copied, while 300 rows that all
 * fit are returned as is. Without a window, size equals count, so no copy is made.
 */
fun queryCopyingWindows(db: WorkDatabase,
                        sqLiteQuery: RoomSQLiteQuery,
                        maybeCopy: Boolean): Cursor {
    val query: Cursor = db.query(sqLiteQuery, null)
    if (!maybeCopy || query !is AbstractWindowedCursor) {
        return query
    }
    val abstractWindowedCursor = query
    val count = abstractWindowedCursor.count
    val size = if (abstractWindowedCursor.hasWindow()) abstractWindowedCursor.window.numRows else count
    if (size < count) {
        return copyAndClose(query)
    }
    return query
}

/**
 * Copies from the cursor's current position onward, so a fresh cursor gives every row. The type
 * code picks the getter: 0 null, 1 long, 2 double, 3 string, 4 blob. Any other code throws
 * IllegalStateException.
 */
private fun copyToMaterialized(cursor: Cursor): Cursor {
    val sizeCursor = MatrixCursor(cursor.getColumnNames(), cursor.getCount())
    while (cursor.moveToNext()) {
        val data = arrayOfNulls<Any>(cursor.getColumnCount())
        for (i in 0 until cursor.getColumnCount()) {
            val type = cursor.getType(i)
            if (type == 0) {
                data[i] = null
            } else if (type == 1) {
                data[i] = cursor.getLong(i)
            } else if (type == 2) {
                data[i] = cursor.getDouble(i)
            } else if (type == 3) {
                data[i] = cursor.getString(i)
            } else if (type != 4) {
                throw IllegalStateException()
            } else {
                data[i] = cursor.getBlob(i)
            }
        }
        sizeCursor.addRow(data)
    }
    return sizeCursor
}

private fun copyAndClose(cursor: Cursor): Cursor {
    // use closes the source cursor even if copying throws.
    return cursor.use { copyToMaterialized(it) }
}

/* -3.4028235E38f marks an unset size */
fun resolveTextSize(sizeType: Int, fullHeight: Int, innerHeight: Int, size: Float): Float {
    // Unset sizes pass through unchanged. Type 0 scales by innerHeight, type 1 by fullHeight, type
    // 2 returns size as is and any other type returns the unset marker. For example, type 1 with
    // fullHeight 800 and size 0.05 gives 40.
    if (size == -3.4028235E38f) {
        return -3.4028235E38f
    }
    val multiplier: Float = when (sizeType) {
        0 -> innerHeight.toFloat()
        1 -> fullHeight.toFloat()
        2 -> return size
        else -> return -3.4028235E38f
    }
    return size * multiplier
}

/**
 * Below API 26 the callback is returned unchanged.
 */
fun unwrapActionModeCallback(callback: ActionMode.Callback?): ActionMode.Callback? {
    return if (Build.VERSION.SDK_INT >= 26) {
        TextViewCompat.unwrapCustomSelectionActionModeCallback(callback)
    } else {
        callback
    }
}

/**
 * Wraps only on API 26 and 27, and only a non-null callback that unwrapping leaves unchanged, so
 * an already wrapped callback is not wrapped again.
 */
fun wrapActionModeCallback(
    callback: ActionMode.Callback?,
    textView: TextView
): ActionMode.Callback? {
    return if (Build.VERSION.SDK_INT >= 26
        && Build.VERSION.SDK_INT <= 27
        && callback === TextViewCompat.unwrapCustomSelectionActionModeCallback(callback)
        && callback != null
    ) {
        TextViewCompat.wrapCustomSelectionActionModeCallback(
            textView, callback
        )
    } else {
        callback
    }
}

/**
 * Negative heights fail the precondition. Below API 28, the top padding is set to the height plus
 * the top or ascent metric, which is negative; for example, 40 with an ascent of -30 gives padding
 * 10. Heights not larger than that metric's absolute value leave the padding unchanged.
 */
fun TextView.setFirstBaselineToTopHeight(firstBaselineToTopHeight: Int) {
    Preconditions.checkArgumentNonnegative(firstBaselineToTopHeight)
    if (Build.VERSION.SDK_INT >= 28) {
        setFirstBaselineToTopHeight(firstBaselineToTopHeight)
    } else {
        val fontMetrics = getPaint().getFontMetricsInt()
        val textVertPadding = if (includeFontPadding) fontMetrics.top else fontMetrics.ascent
        if (firstBaselineToTopHeight > abs(textVertPadding)) {
            setPadding(getPaddingLeft(), firstBaselineToTopHeight + textVertPadding,
                    getPaddingRight(), getPaddingBottom())
        }
    }
}

/**
 * Works on every API level. The bottom padding is the height minus the bottom or descent metric,
 * which is positive; for example, 30 - 8 gives 22. Heights not larger than that metric leave the
 * padding unchanged.
 */
fun TextView.setLastBaselineToBottomHeight(lastBaselineToBottomHeight: Int) {
    Preconditions.checkArgumentNonnegative(lastBaselineToBottomHeight)
    val fontMetrics = this.getPaint().getFontMetricsInt()
    val textVertPadding = if (includeFontPadding) fontMetrics.bottom else fontMetrics.descent
    if (lastBaselineToBottomHeight > abs(textVertPadding)) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(),
                lastBaselineToBottomHeight - textVertPadding)
    }
}

/**
 * A phone is any screen below the large layout size; large and extra-large screens count as
 * tablets, as in the usage metrics.
 */
fun isPhone(context: Context): Boolean {
    // Small, normal and undefined screen sizes all count as phones.
    val size = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
    return size != Configuration.SCREENLAYOUT_SIZE_LARGE && size != Configuration.SCREENLAYOUT_SIZE_XLARGE
}
