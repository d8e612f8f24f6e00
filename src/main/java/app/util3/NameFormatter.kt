/*
 * Gathers static helpers for images, permissions, background sync, text spans, views, network
 * state and push-message analytics, plus a template for decoding metadata sections. Every helper
 * sits in the companion with @JvmStatic or @JvmField, so Java callers reach them as plain statics.
 * The only state they share is the mutable strokeScale and sharedInstance fields. On the instance
 * side, decode checks a section's ByteBuffer and skips decode-only sections, then hands everything
 * else to the subclass's parse. A buffer not at position zero, without a backing array or with a
 * nonzero array offset fails the checks before parse is ever reached.
 */
package app.util3

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.os.Process
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkInfo

import androidx.work.WorkManager
import app.helpers.DeviceInfo
import app.ui.util.MenuItemFactory
import app.util.WebLinkSpan

import com.canhub.cropper.CropImage

import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.coords.CoordsData

import core.util.ObjectsUtil

import java.io.EOFException
import java.io.File
import java.nio.ByteBuffer

import app.common.AppComponents
import app.util.StringUtils
import app.actions.ActionHandler
import okio.Buffer as DataBuffer
import app.analytics.AnalyticsService
import app.compat.AppOpsHelper
import app.compat.AppOpsHelperQ
import com.google.android.exoplayer2.util.Assertions
import metadata.AitResult
import com.google.android.exoplayer2.metadata.MetadataInputBuffer

/**
 * Shared helpers for views, permissions, background sync and notification analytics.
 * Subclasses decode the contents of a table section.
 */
abstract class NameFormatter {
    companion object {
        @JvmField
        var sharedInstance: ActionHandler? = null

        @JvmStatic
        fun getCropResult(intent: Intent?): CropImage.ActivityResult? {
            // The safe cast returns null, not an exception, when the intent is null, the extra is
            // absent or it holds some other Parcelable type.
            return intent?.getParcelableExtra<Parcelable>("CROP_IMAGE_EXTRA_RESULT") as? CropImage.ActivityResult
        }

        /**
         * Gives the cropper a fixed target named pickImageResult.jpeg, so each pick overwrites the
         * previous result in the same directory.
         */
        @JvmStatic
        fun getPickImageUri(context: FragmentActivity): Uri {
            // evaluate external cache dir  and sandbox for picking image
            val isSandBoxEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            var path: File? = null

            // From Android Q on, the app-specific Pictures directory is used and exposed through a
            // FileProvider whose authority is the package name plus ".cropper.fileprovider"; that
            // authority must match the provider declared for the app.
            if (isSandBoxEnabled) {
                path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                try {
                    // file provider uri, falls back to a plain file uri
                    return FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".cropper.fileprovider",
                        File(path!!.path, "pickImageResult.jpeg")
                    )
                } catch (ignored: Exception) {
                }
            } else {
                // Before Q the external cache directory is used, and the file Uri is returned
                // directly without a FileProvider.
                path = context.getExternalCacheDir()
            }
            // Reached on pre-Q devices and when the FileProvider lookup throws; a null directory
            // makes the !! throw here.
            return Uri.fromFile(File(path!!.path, "pickImageResult.jpeg"))
        }

        /**
         * Returns PERMISSION_GRANTED only when both the runtime permission and its matching app op
         * (if any) allow it, PERMISSION_DENIED when the permission itself is refused or no package
         * can be found, and -2 when the permission is granted but the op mode is not MODE_ALLOWED.
         */
        @JvmStatic
        fun checkOpPermission(context: Context, permission: String): Int {
            val pid = Process.myPid()
            val uid = Process.myUid()
            var packageName = context.getPackageName()
            val result = context.checkPermission(permission, pid, uid)
            if (result == PackageManager.PERMISSION_GRANTED) {
                // Permissions with no associated app op are decided by the plain permission check
                // alone.
                val op = AppOpsHelper.permissionToOp(permission)
                if (op == null) {
                    return PackageManager.PERMISSION_GRANTED
                } else {
                    // Falls back to the first package that shares this uid when the context
                    // reports no package name; an empty list counts as denied.
                    if (packageName == null) {
                        val packages = context.getPackageManager().getPackagesForUid(uid)
                        if (packages == null || packages.size <= 0) {
                            return PackageManager.PERMISSION_DENIED
                        }
                        packageName = packages[0]
                    }
                    var mode: Int
                    if (Process.myUid() == uid && ObjectsUtil.equals(context.getPackageName(), packageName)) {
                        // On Q and later the op is checked for the Binder calling uid first, and
                        // only if that is allowed is it checked again for this process's uid with
                        // the context's op package name, so both must pass.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            val manager = AppOpsHelperQ.getAppOpsManager(context)
                            mode = AppOpsHelperQ.checkOp(manager, op, Binder.getCallingUid(), packageName)
                            if (mode == AppOpsManager.MODE_ALLOWED) {
                                mode = AppOpsHelperQ.checkOp(manager, op, uid, AppOpsHelperQ.getOpPackageName(context))
                            }
                        } else {
                            val manager = AppOpsHelper.getSystemService(context, AppOpsManager::class.java)
                            // Older releases use noteOp, which records the access as well as
                            // checking it.
                            mode = AppOpsHelper.noteOp(manager, op, packageName)
                        }
                    } else {
                        val manager = AppOpsHelper.getSystemService(context, AppOpsManager::class.java)
                        mode = AppOpsHelper.noteOp(manager, op, packageName)
                    }
                    return if (mode == AppOpsManager.MODE_ALLOWED) {
                        PackageManager.PERMISSION_GRANTED
                    } else {
                        -2
                    }
                }
            }
            return PackageManager.PERMISSION_DENIED
        }

        /**
         * Each get() blocks until WorkManager answers, so this should not run on the main thread;
         * any failure, including interruption, is reported as false rather than thrown.
         */
        @JvmStatic
        fun isAnySyncRunning(context: Context): Boolean = try {
            val scannedWorkInfo = WorkManager.getInstance(context).getWorkInfosByTag("LeadScannedSyncWorker").get()
            val ratingWorkInfo = WorkManager.getInstance(context).getWorkInfosByTag("LeadRatingSyncWorker").get()
            val notesWorkInfo = WorkManager.getInstance(context).getWorkInfosByTag("LeadNotesSyncWorker").get()
            val profileWorkInfo = WorkManager.getInstance(context).getWorkInfosByTag("LeadProfileSyncWorker").get()
            val tagsWorkInfo = WorkManager.getInstance(context).getWorkInfosByTag("LeadTagsSyncWorker").get()
            val questionsWorkInfo = WorkManager.getInstance(context).getWorkInfosByTag("LeadQuestionsSyncWorker").get()

            // The || chain stops at the first tag that has running work, so later tags are not
            // inspected once one is found.
            anyRunning(scannedWorkInfo)
                    || anyRunning(ratingWorkInfo)
                    || anyRunning(notesWorkInfo)
                    || anyRunning(profileWorkInfo)
                    || anyRunning(tagsWorkInfo)
                    || anyRunning(questionsWorkInfo)
        } catch (e: Exception) {
            false
        }

        @JvmStatic
        fun anyRunning(workInfos: List<WorkInfo?>?): Boolean {
            var isRunning = false
            if (workInfos.isNullOrEmpty()) return false
            for (workInfo in workInfos) {
                isRunning = workInfo!!.state === WorkInfo.State.RUNNING
                if (isRunning) return true
            }
            return false
        }

        @JvmStatic
        fun formatNameWithPronouns(name: String?, pronouns: String?, textSize: Float): SpannableStringBuilder {
            // Remove bold tags
            val displayName: String = name!!.replace(Regex("<b>|</b>"), "")
            val sp = SpannableStringBuilder(displayName)
            sp.setSpan(StyleSpan(Typeface.BOLD), 0, displayName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // If pronouns should be shown, append "(pronouns)" to the name string builder
            val configInfo = EventScribeApplication.getConfigInfo()
            // A null config (for example before it has loaded) simply leaves the name without
            // pronouns.
            if (configInfo != null && configInfo!!.isPronounShown && StringUtils.isNotEmpty(pronouns)) {
                // This avoids line breaks from being inserted at the slash
                val replacementSlash = EventScribeApplication.instance.getString(R.string.no_break_line_forward_slash)
                val replacementSpace = EventScribeApplication.instance.getString(R.string.no_break_line_space)
                // Slashes and spaces inside the pronouns are swapped for the non-breaking resource
                // strings, so "she / her" wraps as one unit.
                val forSpan = pronouns!!.replace("/", replacementSlash).replace(" ", replacementSpace)
                sp.append(" ")
                val pronounString = "($forSpan)"
                sp.append(pronounString)
                // The span range comes from searching the built text for the parenthesised pronoun
                // string.
                val pronounStartIndex = sp.toString().indexOf(pronounString)
                val pronounEndIndex = pronounStartIndex + pronounString.length

                // Use the name textSize and pixel density to scale the pronoun textSize appropriately for the device
                val pixelsDpi = EventScribeApplication.instance.getResources().getDisplayMetrics().densityDpi
                var pixels = textSize
                // Converts the name's pixel size back to dips: textSize 48f on a 480 dpi screen
                // gives density 3 and 16 dp, so the pronoun span is 14 dp.
                val density = pixelsDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()
                pixels /= density

                // Make pronouns two dips smaller than name
                sp.setSpan(
                    AbsoluteSizeSpan(pixels.toInt() - 2, true /* dips */),
                    pronounStartIndex,
                    pronounEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return sp
        }

        /**
         * Use the index of the last touched finger to map its position into image coordinates.
         */
        @JvmStatic
        fun mapTouchToImage(image: ImageView, ev: MotionEvent): FloatArray {
            // getActionIndex picks the pointer that caused this event, which in multi-touch is the
            // finger that went down or up last.
            val lastEvent = ev.getActionIndex()
            val points = floatArrayOf(ev.getX(lastEvent), ev.getY(lastEvent))
            val inverse = Matrix()
            // Inverting the image matrix turns view coordinates into drawable coordinates; the
            // scroll offset is then applied after that inverse before the point is mapped in
            // place.
            image.imageMatrix.invert(inverse)
            inverse.postTranslate(image.scrollX.toFloat(), image.scrollY.toFloat())
            inverse.mapPoints(points)
            return points
        }

        /**
         * Multiplier on drawingQuality for the line stroke width in drawCoords; as a shared
         * mutable field, a change affects every later draw.
         */
        @JvmField
        var strokeScale = 3
        /**
         * To draw a set of coords.
         *
         * @param canvas
         * @param coordsList
         */
        @JvmStatic
        fun drawCoords(canvas: Canvas, coordsList: List<CoordsData>, drawingQuality: Int) {
            // One translucent fill paint (alpha 60 of 255, red and green full, blue zero) is
            // shared by all highlight rectangles in the list.
            val paintBg = Paint()
            paintBg.setARGB(60, 255, 255, 0)
            paintBg.setStyle(Paint.Style.FILL)
            paintBg.setStrokeWidth((drawingQuality shl 1).toFloat())
            for (coords in coordsList) {
                val color = coords.getColor()
                strokeScale = strokeScale
                val fudgeFactor = 2f
                // Stroke width is drawingQuality times strokeScale, so drawingQuality 2 with the
                // default scale 3 gives a 6 px line.
                val strokeWidth = (drawingQuality * strokeScale).toFloat()
                val paint = Paint()
                // Color.parseColor throws IllegalArgumentException for an unparsable color string,
                // which stops drawing of the remaining coords.
                paint.setColor(Color.parseColor(color))
                paint.setStyle(Paint.Style.FILL)
                paint.setStrokeWidth(strokeWidth)
                var deltaX = coords.downx
                var deltaY = coords.downy
                var stopX = coords.upx
                var stopY = coords.upy
                val quality = coords.quality
                // Coordinates recorded at one quality are rescaled by a factor of 2 to the current
                // drawing quality: stored HIGH drawn at NORMAL halves them, so downx 200 becomes
                // 100.
                if (drawingQuality == quality) {
                    // same quality, coords are used as stored
                } else if (quality == CoordsData.HIGH_QUALITY && drawingQuality == CoordsData.NORMAL_QUALITY) {
                    deltaX /= fudgeFactor
                    deltaY /= fudgeFactor
                    stopX /= fudgeFactor
                    stopY /= fudgeFactor
                } else {
                    deltaX *= fudgeFactor
                    deltaY *= fudgeFactor
                    stopX *= fudgeFactor
                    stopY *= fudgeFactor
                }
                // Highlights use the down and up points as opposite corners of a rounded rectangle
                // with 15 px radii; other coords draw a straight line in their own parsed color.
                if (coords.isHighlight) {
                    val rect = RectF(deltaX, deltaY, stopX, stopY)
                    canvas.drawRoundRect(rect, 15f, 15f, paintBg)
                } else {
                    canvas.drawLine(deltaX, deltaY, stopX, stopY, paint)
                }
            }
        }

        @JvmStatic
        fun clearImage(image: ImageView?) {
            if (image != null) {
                // Children are detached first, then bitmap, drawable and background are all
                // cleared so the view keeps no reference to the old image.
                recycleView(image)
                image.setImageBitmap(null)
                image.setImageDrawable(null)
                image.background = null
            }
        }

        /**
         * Detaches background callbacks and removes child views recursively.
         * @param view The view to recycle
         */
        @JvmStatic
        fun recycleView(view: View) {
            // Clearing the drawable callback stops the background from holding a reference back to
            // the view.
            val drawable = view.background
            if (drawable != null) {
                drawable.callback = null
            }
            // AdapterView is skipped because its removeAllViews throws
            // UnsupportedOperationException; its children belong to the adapter.
            if (view is ViewGroup && !(view is AdapterView<*>)) {
                // Children are recycled depth-first before the parent removes them, so the whole
                // subtree is released.
                for (i in 0 until (view as ViewGroup).childCount) {
                    recycleView(view.getChildAt(i))
                }
                (view as ViewGroup).removeAllViews()
            }
        }

        /* Determine if there is a connected active network */
        @JvmStatic
        fun isOnline(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.getActiveNetworkInfo()
            // All three must hold: an active network, that network reporting connected, and the
            // DeviceInfo check passing.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected() && DeviceInfo.isConnectionAvailable()
        }

        /**
         * Returns false if one of the first 16 code points is a non-whitespace control character.
         */
        @JvmStatic
        fun DataBuffer.isProbablyUtf8(): Boolean {
            // Looks at no more than the first 64 bytes and at most 16 code points, leaving the
            // source buffer's contents untouched because copyTo copies rather than reads.
            try {
                val prefix = DataBuffer()
                val byteCount = this.size.coerceAtMost(64L)
                this.copyTo(prefix, 0L, byteCount)
                for (i in 0..15) {
                    // A buffer shorter than 16 code points ends the scan early and counts as text.
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    // Tabs, newlines and carriage returns pass because they are whitespace; a NUL
                    // or other control byte returns false.
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (exception: EOFException) {
                // An EOFException raised while reading a code point is reported as not text.
                return false
            }
        }

        /**
         * This method will return true if the app has "android.permission.CAMERA" permission
         * in its manifest file but it is not granted.
         */
        @JvmStatic
        fun needsCameraPermission(context: FragmentActivity): Boolean {
            val packageName = context.getPackageName()
            try {
                // Reads the permissions declared in the manifest, not the granted ones; a package
                // with no declared permissions returns false.
                val packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
                val permissions = packageInfo.requestedPermissions
                if (permissions == null || permissions.isEmpty()) {
                    return false
                } else {
                    var hasCameraPermission = false
                    for (permission in permissions) {
                        // The manifest entry is matched ignoring case; after a match, the runtime
                        // grant decides whether the permission still needs to be requested.
                        if (permission.equals(Manifest.permission.CAMERA, ignoreCase = true)) {
                            hasCameraPermission = true
                            break
                        }
                    }
                    return hasCameraPermission
                            && context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // A missing package info is treated as not needing the permission.
                return false
            }
        }

        /**
         * Returns true if read storage permission is not granted and the uri cannot be opened.
         * */
        @JvmStatic
        fun canReadUri(context: Context, uri: Uri): Boolean {
            var returnValue = false
            if (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                try {
                    // The stream is opened only as a probe and closed at once by use; when the
                    // storage permission is granted no probe is made and the result is false.
                    context.contentResolver.openInputStream(uri).use { }
                } catch (ignored: Exception) {
                    returnValue = true
                }
            }
            return returnValue
        }

        @JvmStatic
        fun logScionEvent(key: String?, extras: Bundle?) {
            try {
                AppComponents.getInstance()
            } catch (ise: IllegalStateException) {
                Log.e("FirebaseMessaging", "Default FirebaseApp has not been initialized. Skip logging event to GA.")
                return
            }

            // A null extras bundle is treated as empty, so only the keys that do not depend on
            // extras end up in the payload.
            val bundle = extras ?: Bundle()
            val scionPayload = Bundle()

            // Map the google.c.a.* attributes to what the app measurement expects
            val messageId = bundle.getString("google.c.a.c_id")
            if (messageId != null) {
                scionPayload.putString("_nmid", messageId)
            }
            val campaign = bundle.getString("google.c.a.c_l")
            if (campaign != null) {
                scionPayload.putString("_nmn", campaign)
            }
            val labelCamel = bundle.getString("google.c.a.m_l")
            if (!TextUtils.isEmpty(labelCamel)) {
                scionPayload.putString("label", labelCamel)
            }
            val labelUnderCase = bundle.getString("google.c.a.m_c")
            if (!TextUtils.isEmpty(labelUnderCase)) {
                scionPayload.putString("message_channel", labelUnderCase)
            }
            val fromTopic = bundle.getString("from")
            var nt: String? = null
            // The sender is copied only when it names a topic, i.e. starts with "/topics/".
            if (fromTopic != null && fromTopic.startsWith("/topics/")) {
                nt = fromTopic
            }
            if (nt != null) {
                scionPayload.putString("_nt", nt)
            }
            try {
                val s = bundle.getString("google.c.a.ts")
                if (s != null) {
                    // The timestamp is stored as an Int: "1700000000" is kept, while a non-numeric
                    // or too-large value only logs a warning and the remaining fields are still
                    // sent.
                    val ts = s.toInt()
                    scionPayload.putInt("_nmt", ts)
                }
            } catch (e: NumberFormatException) {
                Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e)
            }
            try {
                // Handled the same way as the timestamp; a parse failure here does not undo the
                // timestamp already added.
                var s = if (bundle.containsKey("google.c.a.udt")) bundle.getString("google.c.a.udt") else null
                if (s != null) {
                    val ts = s.toInt()
                    scionPayload.putInt("_ndt", ts)
                }
            } catch (e: NumberFormatException) {
                Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e)
            }
            val messageType = if (MenuItemFactory.isNotification(bundle)) "display" else "data"
            // The message type ("display" for notifications, otherwise "data") is added only for
            // the "_nr" and "_nf" keys.
            if ("_nr" == key || "_nf" == key) {
                scionPayload.putString("_nmc", messageType)
            }
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                Log.d("FirebaseMessaging", "Logging to scion event=" + key + " scionPayload=" + scionPayload)
            }
            // When no analytics service is registered the event is dropped with a warning instead
            // of throwing.
            val analytics: AnalyticsService? = AppComponents.getInstance().get(AnalyticsService::class.java)
            if (analytics != null) {
                analytics.logEvent("fcm", key, scionPayload)
            } else {
                Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing")
            }
        }

        /**
         * Interleave two strings.
         *
         * @param a string which will start in interleaved string
         * @param b string which will end up in the interleaved string
         * @return interleaved string
         */
        @JvmStatic
        fun interleave(a: String, b: String): String {
            // a must be as long as b or exactly one character longer; "ace" and "bd" give "abcde",
            // while "ab" and "abc" throw.
            if (a.length - b.length < 0 || a.length - b.length > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val sb = StringBuilder(a.length + b.length)
            for (i in 0 until a.length) {
                sb.append(a[i])
                // The guard covers the final character of a when a is one longer than b.
                if (b.length > i) {
                    sb.append(b[i])
                }
            }
            return sb.toString()
        }

        /**
         * Colors a text view and its links, and replaces the html links with [WebLinkSpan]s.
         *
         * @param context The activity used to open the links.
         * @param text_link_tv The text view to show links in.
         * @param link_text The html text containing the links.
         */
        @JvmStatic
        fun styleLinkText(context: FragmentActivity?,
                          text_link_tv: TextView,
                          link_text: String,
                          colorHex: String?,
                          backgroundHex: String?) {
            // An unparsable color falls back to white; the same color is used for text, links and
            // the background border.
            var linkTextColor: Int
            try {
                linkTextColor = Color.parseColor(colorHex)
            } catch (iaex: IllegalArgumentException) {
                iaex.printStackTrace()
                linkTextColor = Color.parseColor("#FFFFFF")
            }
            text_link_tv.setTextColor(linkTextColor)
            text_link_tv.setLinkTextColor(linkTextColor)
            // The text view's background must already be a GradientDrawable, otherwise the cast
            // throws ClassCastException.
            val drawable = text_link_tv.background as GradientDrawable
            drawable.setColor(Color.parseColor(backgroundHex))
            // The border is 1 dp converted to pixels, e.g. 3 px at density 3.
            val strokeSizeInPixels = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1f, context!!.resources.displayMetrics
            ).toInt()
            drawable.setStroke(strokeSizeInPixels, linkTextColor)
            val html = Html.fromHtml(link_text)
            val sp = SpannableStringBuilder(html)
            // Each URLSpan from the parsed HTML is replaced by a WebLinkSpan over the same range
            // with the same flags, so link positions and behaviour on editing stay as parsed.
            val urls = sp.getSpans(0, html.length, URLSpan::class.java)
            for (url in urls) {
                val start = sp.getSpanStart(url)
                val end = sp.getSpanEnd(url)
                val flags = sp.getSpanFlags(url)
                val webLinkSpan = WebLinkSpan(context, url)
                sp.setSpan(webLinkSpan, start, end, flags)
                sp.removeSpan(url)
            }
            text_link_tv.text = sp
            // LinkMovementMethod is what makes the spans respond to taps; without it the links
            // render but cannot be clicked.
            text_link_tv.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * @return `true` if the intent extras carry the analytics flag; direct boot messages never do
         */
        @JvmStatic
        fun hasAnalyticsFlag(intent: Intent?): Boolean {
            // Messages delivered through the direct-boot action return false before their extras
            // are read.
            if (intent != null && "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" == intent.getAction()) {
                return false
            }
            val extras = intent?.extras ?: return false
            // The flag is set only by the exact string "1"; a missing key or any other value is
            // false.
            return "1" == extras.getString("google.c.a.e")
        }

        /**
         * Utility method to strip the leading dashes from the flag name.
         */
        @JvmStatic
        fun stripDashes(flag: String?): String? {
            // "--verbose" becomes "verbose", "-v" becomes "v", and "---x" loses only two dashes to
            // give "-x"; null stays null.
            if (flag == null) {
                return null
            }
            if (flag.startsWith("--")) {
                return flag.substring(2, flag.length)
            }
            return if (flag.startsWith("-")) {
                flag.substring(1, flag.length)
            } else flag
        }
    }

    /**
     * Decodes the section's buffer, or returns null for decode-only sections.
     */
    open fun decode(aitSection: MetadataInputBuffer?): AitResult? {
        // A null section throws here; the data buffer it exposes is then validated before anything
        // is parsed.
        val buffer = aitSection!!.data
        // fails fast on a missing buffer
        buffer.javaClass
        // Parse is handed a buffer positioned at zero, backed by an array and with zero array
        // offset, so any subclass can rely on those three facts.
        Assertions.checkArgument(buffer.position() == 0)
        Assertions.checkArgument(buffer.hasArray())
        Assertions.checkArgument(buffer.arrayOffset() == 0)
        // Decode-only sections never reach parse.
        return if (aitSection.isDecodeOnly) null else parse(aitSection, buffer)
    }

    /**
     * Subclasses read the section from aitBuffer, which decode passes after validation;
     * decode-only sections are never passed here.
     */
    abstract fun parse(aitSection: MetadataInputBuffer?, aitBuffer: ByteBuffer?): AitResult?
}
