/*
 * Gathers static helpers that the rest of the app calls directly: picking the next onboarding
 * screen for an account, comparing access-level strings, parsing colour and vector path strings,
 * blocking network calls through the shared OkHttp client, stream and socket wrappers, and readers
 * for binary tables held in a ParsableByteArray. Most methods stand alone, but some work in
 * chains. parsePathData splits a string with nextStart, reads numbers with getFloats and stores
 * each segment through addNode, and createPath and copyPathData build on its PathSegment arrays.
 * parseColorOrDefault goes through parseColor and parseRgbaComponents, and isConnectionAvailable
 * goes through urlContainsText. Apart from the cachedValues field, state is kept in
 * PreferenceStore keys and the database rather than in this object.
 */
package app.helpers

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Path
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.widget.Toast

import com.bumptech.glide.d_2
import com.velnevio.mydefaultpname.CalendarFavsSelectionActivity
import com.velnevio.mydefaultpname.ContentDetailsActivity
import android.provider.Settings
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.SlideQualityActivity
import com.velnevio.mydefaultpname.WifiRequiredActivity
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.BasicProfileActivity
import com.velnevio.mydefaultpname.account.SyncXmlHandler
import com.velnevio.mydefaultpname.activities.DelegatedActivity
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.gdpr.GdprActivity
import com.velnevio.mydefaultpname.home.BrickWallActivity
import com.velnevio.mydefaultpname.home.HomeActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterQualitySelectionActivity
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleDao
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.velnevio.mydefaultpname.sessions.MultiFunction
import com.velnevio.mydefaultpname.settings.SettingsInfo
import com.velnevio.mydefaultpname.tutorial.TutorialActivity
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import app.db.DatabaseHelper
import com.j256.ormlite.dao.Dao
import app.util.StringBuilderUtils
import delegates.DelegatedActivitiesHelper
import app.log.ErrorLogger
import com.google.android.exoplayer2.util.ParsableByteArray as ByteReader
import net.SocketTimeout
import okhttp3.Request
import okhttp3.Response
import paths.PathSegment
import app.poster.PosterPresenterModel
import prefs.PreferenceStore
import app.security.clamp
import streams.BufferedByteSink
import streams.BufferedByteSource
import streams.ByteSink
import streams.ByteSource
import streams.IoTimeout
import streams.StreamSink
import streams.StreamSource
import app.util.StringUtils
import app.work.AnalyticsTracker

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.Socket
import java.sql.SQLException
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory

import org.xml.sax.InputSource
import org.xml.sax.SAXException

object DeviceInfo {
    @JvmField
    var cachedValues: Array<String>? = null

    /**
     * On API level 31+ returns [baseTypeface] with its weight shifted by the configuration's
     * font weight adjustment; otherwise, or when there is no adjustment, returns null.
     * */
    @JvmStatic
    fun adjustTypefaceWeight(
        configuration: Configuration,
        baseTypeface: Typeface
    ): Typeface? {
        // Configuration.fontWeightAdjustment only exists from API 31 (S). Both UNDEFINED and 0
        // mean no change, so the method returns null and the caller keeps the typeface it already
        // has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            configuration.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED &&
            configuration.fontWeightAdjustment != 0
        ) {
            val fontWeight = baseTypeface.weight
            // The user's adjustment is added to the base weight and the sum is held within the 1
            // to 1000 bounds passed here. For example, 400 + 300 gives 700, while 900 + 300 gives
            // 1200 and is held to 1000.
            val desiredWeight: Int = clamp(
                configuration.fontWeightAdjustment + fontWeight,
                1,
                1000
            )
            // Typeface.create(family, weight, italic) keeps the base family and its italic flag;
            // only the weight changes.
            return Typeface.create(
                baseTypeface,
                desiredWeight,
                baseTypeface.isItalic
            )
        }
        return null
    }


    /**
     * Validates that the access level needed for a resource is within the account's access level set.
     * An empty account access level or one containing "All" always matches.
     */
    @JvmStatic
    fun matchesAccessLevel(
        accountAccess: String?,
        requiredAccess: String?
    ): Boolean {
        // A null or empty account access string falls through to the final return true, so no
        // restriction applies. The checks below are substring tests, so "All" anywhere in the
        // string matches every requirement.
        if (StringUtils.isNotEmpty(accountAccess)) {
            if (accountAccess!!.contains("All")) {
                return true
            }
            // "Basic" and "Express" are treated as the same level
            var modified = accountAccess
            // Rewrites one name into the other so that either spelling satisfies the other. For
            // example, account "Express,Premium" with required "Basic" becomes "Basic,Premium",
            // which then contains "Basic".
            if (requiredAccess == "Basic") {
                if (accountAccess.contains("Express")) {
                    modified = accountAccess.replace("Express", "Basic")
                }
            } else if (requiredAccess == "Express") {
                if (accountAccess.contains("Basic")) {
                    modified = accountAccess.replace("Basic", "Express")
                }
            }
            // requiredAccess must be non-null once the account string is non-empty and lacks
            // "All"; otherwise the !! throws. The test is a substring match, so "StandardPremium"
            // satisfies both "Standard" and "Premium".
            return modified.contains(requiredAccess!!)
        }
        return true
    }

    /** Check if both strings are not empty and does not match
     * @param valueA
     * @param valueB
     * @return
     */
    @JvmStatic
    fun isDifferentNonEmpty(valueA: String?, valueB: String?): Boolean {
        // The comparison ignores case, so "abc" and "ABC" count as the same and the result is
        // false. A null or empty value on either side also gives false.
        return StringUtils.isNotEmpty(valueA) && StringUtils.isNotEmpty(valueB) &&
                !valueA.equals(valueB, ignoreCase = true)
    }

    /**
     * Returns an intent for the next activity to show to the user
     */
    @JvmStatic
    fun getNextActivityIntent(
        ctx: Context,
        account: AccountDetails,
        settings: SettingsInfo,
        isDelegateFlow: Boolean
    ): Intent {
        // The checks below run in a fixed order, and the first requirement the account or settings
        // have not met decides the screen. The answer depends only on stored flags, so each screen
        // must record its flag before this is called again; otherwise the same intent comes back.
        val info = EventScribeApplication.getConfigInfo()

        // Both flags are stored per event by appending appEventID to the key, and they count as
        // set only when StringUtils.isTrue accepts the stored string.
        val hasSkippedRegister =
            StringUtils.isTrue(PreferenceStore.getString("skippedRegistration" + account.appEventID))
        val hasViewedTutorial =
            StringUtils.isTrue(PreferenceStore.getString("viewedTutorial" + account.appEventID))

        DatabaseHelper.getInstance(ctx).getDao<Dao<AccountDetails, Any>, AccountDetails>(AccountDetails::class.java)

        // Users who have not signed the GDPR consent are sent to sign it first
        return (if (account.privacyConsent != null && account.privacyConsent != "1" && !account.isGdprSigned) {
            // Chosen only when privacyConsent is present, is not "1", and the GDPR form is
            // unsigned. A null privacyConsent skips this screen.
            Intent(ctx, GdprActivity::class.java)
        } else if ((hasSkippedRegister || (StringUtils.isNotEmpty(account.accountFirstName)
                    && StringUtils.isNotEmpty(account.accountLastName)
                    && StringUtils.isNotEmpty(account.accountEmail)))
        ) {
            // This branch is reached when registration was skipped or the first name, last name
            // and email are all non-empty. Terms and conditions (contentID 1) are checked before
            // front matter (contentID 2), so an account missing both sees the terms first.
            if (info.requiresTermsConditionsSigned() && !account.isPrivacySigned) {
                Intent(ctx, ContentDetailsActivity::class.java).apply {
                    putExtra(
                        "contentID",
                        1
                    )
                }
            } else if (info.requiresFrontMatterSigned() && !account.isFrontMatterSigned) {
                Intent(ctx, ContentDetailsActivity::class.java).apply {
                    putExtra(
                        "contentID",
                        2
                    )
                }
            } else if (!settings.isWifiDownloadSet && d_2.l()) {
                // Shown only while the wifi-download setting has not been chosen and d_2.l()
                // returns true.
                Intent(ctx, WifiRequiredActivity::class.java)
            } else if (!settings.isRetinaSlidesOptionSet && StringUtils.isTrue(
                    info.getSlideDownloads()
                )
            ) {
                // The slide quality choice is asked only when the event config enables slide
                // downloads and the retina option has not been set yet.
                Intent(ctx, SlideQualityActivity::class.java)
            } else if (!account.isPosterQualitySet && info.hasPosters() && StringUtils.isTrue(info.getShowPosterImages())) {
                // All three conditions must hold: no poster quality chosen yet, the event has
                // posters, and poster images are turned on.
                Intent(ctx, PosterQualitySelectionActivity::class.java)
            } else if (!info.suppressCalSync() && !settings.isCalendarOptionSet) {
                // Asked unless the config suppresses calendar sync or the option was already set.
                Intent(ctx, CalendarFavsSelectionActivity::class.java)
            } else if ((!account.isShareProfileEntered && StringUtils.isTrue(
                    account.accountShareFlag
                ) && info.hasAppUsers())
                || isDelegateFlow
            ) {
                // The delegate flow always lands here once every earlier screen is satisfied,
                // whatever the share-profile flags say.
                Intent(ctx, AttendeeProfileActivity::class.java)
            } else if (info.getEventJson().hasTutorial() && !hasViewedTutorial) {
                // The flag is written before the intent is returned, so the next call skips the
                // tutorial even if the user leaves it before the end.
                PreferenceStore.putString(
                    "viewedTutorial" + account.appEventID,
                    "1"
                )
                Intent(
                    ctx,
                    TutorialActivity::class.java
                )
                    .apply {
                        // Passed as false on this path; TutorialActivity reads it under the
                        // "justFinish" key.
                        putExtra("justFinish", false)
                    }
            } else {
                // A homeScreenVersion above 1 selects the brick wall layout; 1 or below selects
                // the classic home. Both get NEW_TASK and CLEAR_TOP so that the onboarding screens
                // above the home are cleared.
                if (info.homeScreenVersion > 1) {
                    Intent(ctx, BrickWallActivity::class.java)
                } else {
                    Intent(ctx, HomeActivity::class.java)
                }.apply {
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            }
        } else if (!hasSkippedRegister && StringUtils.isTrue(EventScribeApplication.getAppInfo().getEventCreateAccStyle())) {
            // Reached when the profile is incomplete and registration was not skipped. The app's
            // account-create style then decides between the delegated start screen, which gets
            // extra id 6 with startingOptions, and the basic profile form.
            DelegatedActivitiesHelper.getInstance()
            Intent(ctx, DelegatedActivity::class.java).apply {
                putExtra(
                    "activityDelegateExtraId",
                    6
                )
                putExtra("startingOptions", true)
            }
        } else {
            // The fallback when the account-create style is not true: the user fills in the basic
            // profile.
            Intent(ctx, BasicProfileActivity::class.java)
        }) as Intent
    }

    @JvmStatic
    fun showToast(ctx: Context, message: String) {
        // Always uses LENGTH_LONG; there is no short variant here.
        val toast = Toast.makeText(ctx, message, Toast.LENGTH_LONG)
        toast.show()
    }

    /**
     * A null message is shown as an empty toast instead of throwing.
     */
    @JvmStatic
    fun showMessage(ctx: Context, message: String?) = showToast(ctx, message ?: "")

    /**
     * Shows the html as styled text in a dialog that OK or back closes.
     */
    @JvmStatic
    fun showHtmlDialog(ctx: Context, title: String?, html: String?) {
        // A null html becomes an empty message. setCancelable(true) lets the back key close the
        // dialog, and OK cancels it the same way.
        AlertDialog.Builder(ctx)
            .setTitle(title)
            .setMessage(Html.fromHtml(html ?: ""))
            .setCancelable(true)
            .setPositiveButton("OK") { dialog, _ -> dialog?.cancel() }
            .create().show()
    }

    /**
     * Same dialog as showHtmlDialog, but the message is shown as plain text with no HTML parsing.
     */
    @JvmStatic
    fun showAlertDialog(ctx: Context, title: String, msg: String) {
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(ctx)
        alertDialog.setTitle(title)
        alertDialog.setMessage(msg)
        alertDialog.setCancelable(true)
        alertDialog.setPositiveButton(
            "OK"
        ) { dialog, id -> dialog?.cancel() }
        alertDialog.create().show()
    }

    @JvmStatic
    fun capitalizeFirst(s: String): String {
        // Only the first character changes and the rest is kept as is, so "x1 pro" becomes "X1
        // pro". A first character with no upper-case form, such as a digit, is returned unchanged.
        if (s.isEmpty()) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            first.uppercaseChar() + s.substring(1)
        }
    }

    /** The device's id (ANDROID_ID), which the container info requests send as their "h" value. */
    @JvmStatic
    fun getDeviceHash(): String? =
        Settings.Secure.getString(EventScribeApplication.instance.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * If the model already begins with the manufacturer name (ignoring case), the model alone is
     * used to avoid a doubled name. For example, manufacturer "acme" with model "Acme X1" gives
     * "Acme X1", while "acme" with "X1" gives "Acme X1".
     */
    @JvmStatic
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        return if (model.lowercase(Locale.getDefault())
                .startsWith(manufacturer.lowercase(Locale.getDefault()))
        ) {
            capitalizeFirst(model)
        } else {
            capitalizeFirst(manufacturer) + " " + model
        }
    }

    @JvmStatic
    fun parseRgbaComponents(rgbaStr: String): DoubleArray {
        // Splits on commas and drops trailing empty pieces, so "255,0,0," yields three items. Only
        // three or four items are accepted. Three items get an alpha of "1.0" appended, and any
        // other count throws IllegalArgumentException.
        val items = rgbaStr.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val re = if (items.size == 4) {
            items
        } else if (items.size == 3) {
            val tempItems = arrayOfNulls<String>(4)
            for (i in 0..2) {
                tempItems[i] = items[i]
            }
            tempItems[3] = "1.0"
            Log.e("RBGA Issue", "$tempItems Attempting to resolve...")
            tempItems as Array<out String>
        } else {
            throw IllegalArgumentException("RGBA format needs to be Red, Green, Blue, Alpha... $rgbaStr")
        }
        val values = DoubleArray(re.size)
        for (i in re.indices) {
            if (TextUtils.isEmpty(re[i]) || re[i] == "null") {
                values[i] = 0.toDouble()
            } else {
                values[i] = re[i].toDouble()
            }
        }
        return values
    }

    @JvmStatic
    fun parseColor(rgba: String?): Int {
        try {
            val components: DoubleArray = parseRgbaComponents(rgba!!)
            // Alpha is read as a fraction and scaled to 0 to 255, while red, green and blue are
            // used as given and truncated to Int. For example, "255,128,0,0.5" gives alpha 127
            // with rgb (255,128,0). Any exception, including a null input hitting !!, gives opaque
            // red.
            return Color.argb(
                (components[3] * 255).toInt(),
                components[0].toInt(),
                components[1].toInt(),
                components[2].toInt()
            )
        } catch (ex: Exception) {
            return Color.argb(255, 255, 0, 0)
        }
    }

    /**
     * Parses an RGBA color string, returning [defaultColour] when the string is null.
     *
     * @param defaultColour the color returned when [colorString] is null
     * @return
     */
    @JvmStatic
    fun parseColorOrDefault(defaultColour: Int, colorString: String?): Int {
        // Only a null string yields defaultColour. parseColor handles every exception itself, so a
        // malformed non-null string comes back as opaque red, not as the default.
        return colorString?.let {
            try {
                parseColor(colorString)
            } catch (iae: IllegalArgumentException) {
                defaultColour
            }
        } ?: defaultColour
    }

    @JvmStatic
    fun getAccessLevelRank(accessLevel: String?): Int {
        // Matches by case-insensitive substring, tested in the order basic, standard, premium, so
        // "StandardPremium" ranks 2. An unknown string or null ranks 0.
        return if (accessLevel != null) {
            if (accessLevel.lowercase(Locale.getDefault())
                    .contains("basic".lowercase(Locale.getDefault()))
            ) {
                1
            } else if (accessLevel.lowercase(Locale.getDefault())
                    .contains("standard".lowercase(Locale.getDefault()))
            ) {
                2
            } else if (accessLevel.lowercase(Locale.getDefault())
                    .contains("premium".lowercase(Locale.getDefault()))
            ) {
                3
            } else {
                0
            }
        } else {
            0
        }
    }

    @JvmStatic
    fun meetsAccessLevel(userAccessLevel: String?, item: String?): Boolean {
        // Exact, case-sensitive names ordered Premium > Standard > Basic. For example, item
        // "Standard" with user "Premium" gives true. A null on either side or any other item name
        // gives false.
        if (item != null && userAccessLevel != null) {
            when (item) {
                "Premium" -> {
                    return userAccessLevel == "Premium"
                }

                "Standard" -> {
                    return !("Standard" != userAccessLevel && "Premium" != userAccessLevel)
                }

                "Basic" -> {
                    return !("Basic" != userAccessLevel && "Standard" != userAccessLevel && "Premium" != userAccessLevel)
                }
            }
        }
        return false
    }

    @JvmStatic
    fun getScreenSizeCategory(): String {
        // The category comes from the longer side in pixels, so rotating the device does not
        // change it. For example, 720x1280 gives 1280, which is "812", and 1080x2400 gives 2400,
        // which is "1024".
        val metrics =
            EventScribeApplication.instance.getResources().getDisplayMetrics()
        val screenHeight = metrics.heightPixels
        val screenWidth = metrics.widthPixels

        // Use the larger dimension regardless of orientation
        val effectiveHeight = if (screenWidth < screenHeight) {
            screenHeight
        } else {
            screenWidth
        }

        return if (effectiveHeight <= 667) {
            "480"
        } else if (effectiveHeight <= 2300) {
            "812"
        } else {
            "1024"
        }
    }

    /** Return whether two PathSegment arrays have the same "shape" of drawing instructions:
     * the same number of segments, each pair with the same command and the same number of params.
     * @param pathSegments1 A list of PathSegment's.
     * @param pathSegments2 A list of PathSegment's.
     * @return Whether two PathSegment's have the same "shape" of drawing instructions.
     */
    @JvmStatic
    fun haveSameShape(
        pathSegments1: Array<PathSegment>?,
        pathSegments2: Array<PathSegment>?
    ): Boolean {
        // If either array is null the result is false, even when both are null. Parameter values
        // are never compared; only the commands and the counts of parameters are.
        if (pathSegments1 == null || pathSegments2 == null) {
            return false
        }
        if (pathSegments1.size != pathSegments2.size) {
            return false
        }

        for (i in pathSegments1.indices) {
            val segment1 = pathSegments1[i]
            val segment2 = pathSegments2[i]

            if (segment1.command != segment2.command) {
                return false
            }

            if (segment1.params.size != segment2.params.size) {
                return false
            }
        }

        return true
    }

    @JvmStatic
    fun loadSettings(context: Context): SettingsInfo? {
        // Returns the first row of the settings table. An empty table throws
        // IndexOutOfBoundsException, which is ignored, and a SQLException is printed; both lead to
        // null, so callers must handle a missing row.
        val helper = DatabaseHelper.getInstance(context)
        try {
            return helper.getDao<Dao<SettingsInfo, Any>, SettingsInfo>(SettingsInfo::class.java).queryForAll()[0]
        } catch (e: SQLException) {
            e.printStackTrace()
        } catch (ignored: IndexOutOfBoundsException) {
        }
        return null
    }

    /** A presentation whose PDF slides carry unlock codes needs the user's code to show them. */
    @JvmStatic
    fun isUnlockRequired(presentation: Presentation): Boolean =
        !presentation.presentationData?.pdfUnlockCodes.isNullOrEmpty()

    @JvmStatic
    fun isSlideAccessible(
        account: AccountDetails,
        configInfo: ConfigInfo,
        slide: Presentation?
    ): Boolean = when {
        // A slide level that ranks 1 or lower (Basic, unknown or null) is open to everyone.
        // Otherwise the user's rank must reach it or the presentation must report a correct unlock
        // code. For example, a slide at Premium (3) and a user at Standard (2) depend on the
        // unlock code.
        slide == null -> false
        else -> {
            val accountAccess = account.accountAccessLevel
            val requiredAccessSlide =
                getAccessLevelRank(configInfo.getSlideAccessLevel())
            val requiredAccessUser = getAccessLevelRank(accountAccess)
            requiredAccessSlide <= 1
                    || requiredAccessUser >= requiredAccessSlide
                    || slide.userHasCorrectUnlockCode()
        }
    }

    @JvmStatic
    fun downloadFile(filePath: String, filename: String) {
        // A blocking GET whose body is copied into filename. Every IOException, including the one
        // thrown here for a non-2xx status, goes to ErrorLogger and is not rethrown, so the caller
        // gets no failure signal.
        var fileOutput: FileOutputStream? = null
        var inputStream: InputStream? = null
        try {
            val client = EventScribeApplication.httpClient
            val request = Request.Builder().also { req ->
                req.method("GET", null)
                req.url(filePath)
            }.build()
            val call = client.newCall(request)
            val response = FirebasePerfOkHttpClient.execute(call)
            if (!response.isSuccessful) {
                response.close()
                throw IOException("Download failed with status ${response.code}")
            }
            val file = File(filename)
            file.setReadable(true, false)
            fileOutput = FileOutputStream(file)
            inputStream = response.body!!.byteStream()
            response.body!!.contentLength()
            val buffer = ByteArray(1024)
            var count: Int
            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // count bytes that were actually read.
            while (inputStream.read(buffer).also { count = it } > 0) {
                fileOutput.write(buffer, 0, count)
            }
            fileOutput.flush()
        } catch (e: IOException) {
            ErrorLogger.error()
        } finally {
            // Each stream is closed in its own try, so a failure closing the file does not leave
            // the network stream open.
            try {
                fileOutput?.close()
            } catch (e: Exception) {
                ErrorLogger.error()
            }
            try {
                inputStream?.close()
            } catch (e: Exception) {
                ErrorLogger.error()
            }
        }
    }

    @JvmStatic
    fun decodeBase64(value: String?): String {
        // Tries a plain decode first. If that fails it tries again after dropping the last
        // character, then after appending "=", "==" and "===". retVal changes only on success, so
        // every retry starts from the original text, and if all fail that text is returned
        // unchanged.
        if (value == null) {
            return ""
        }
        var retVal = value
        try {
            retVal = String(Base64.decode(retVal, Base64.DEFAULT))
        } catch (e: Exception) {
            try {
                retVal = String(
                    Base64.decode(
                        retVal.substring(0, retVal.length - 1),
                        Base64.DEFAULT
                    )
                )
            } catch (e1: Exception) {
                try {
                    retVal = String(Base64.decode(retVal + "=", Base64.DEFAULT))
                } catch (e2: Exception) {
                    try {
                        retVal = String(Base64.decode(retVal + "==", Base64.DEFAULT))
                    } catch (e3: Exception) {
                        try {
                            retVal = String(Base64.decode(retVal + "===", Base64.DEFAULT))
                        } catch (e4: Exception) {
                        }
                    }
                }
            }
        }

        // Trims every character at or below a space, which strips the control characters and
        // whitespace that often surround decoded text.
        return retVal.trim { it <= ' ' }
    }

    @JvmStatic
    fun urlContainsText(urlLink: String, userInput: String): Boolean {

        // A blocking GET that does a case-sensitive substring test on the body. The body of a
        // non-2xx response is still tested, and any exception, network errors included, gives
        // false.
        var boolText = false
        try {
            val client = EventScribeApplication.httpClient
            val request = Request.Builder()
                .url(urlLink)
                .build()

            val response: Response = FirebasePerfOkHttpClient.execute(client.newCall(request))
            val responseString = response.body!!.string()
            boolText = responseString.contains(userInput)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return boolText
    }

    @JvmStatic
    fun resizeFloatArray(f: FloatArray, newSize: Int): FloatArray {
        // Truncates or pads with zeros. For example, [1,2,3] resized to 5 gives [1,2,3,0,0], and
        // resized to 2 gives [1,2]. The result is always a new array, and a negative newSize
        // throws IllegalArgumentException.
        require(newSize >= 0) { throw IllegalArgumentException() }
        val oldSize = f.size
        if (oldSize < 0) {
            throw ArrayIndexOutOfBoundsException()
        }
        val copyLength = kotlin.math.min(newSize, oldSize)
        val results = FloatArray(newSize)
        System.arraycopy(f, 0, results, 0, copyLength)
        return results
    }

    /**
     * Splits a path data string into segments.
     *
     * @param s Path string to be processed.
     * @return Array of PathSegment objects, or null if [s] is null.
     */
    @JvmStatic
    fun parsePathData(s: String?): Array<PathSegment>? {
        // Splits the string at each command letter, so every chunk starts with its command and is
        // followed by its numbers. For example, "M10,20L30 40z" becomes M[10,20], L[30,40] and
        // z[].
        if (s == null) {
            return null
        }
        var start = 0
        var end = 1
        val list = java.util.ArrayList<PathSegment>()
        while (end < s.length) {
            end = nextStart(s, end)
            val str = s.substring(start, end).trim { it <= ' ' }
            if (str.isNotEmpty()) {
                val `val` = getFloats(str)
                addNode(list, str[0], `val`)
            }
            start = end
            end++
        }
        // The loop stops before a one-character command at the very end, such as the closing "z"
        // in the example above, so that command is added here with no parameters.
        if (end - start == 1 && start < s.length) {
            addNode(list, s[start], FloatArray(0))
        }
        return list.toTypedArray()
    }

    /**
     * Builds a [Path] from a path data string.
     *
     * @param s Path string to be processed.
     * @return The resulting path, or null if [s] is null.
     */
    @JvmStatic
    fun createPath(s: String?): Path? {
        // Only errors thrown by PathSegment.appendTo are wrapped with the source string. Number
        // errors from parsePathData are already wrapped by getFloats and pass through.
        val path = Path()
        val dataNodes = parsePathData(s)
        if (dataNodes != null) {
            try {
                PathSegment.appendTo(dataNodes, path)
                return path
            } catch (e: RuntimeException) {
                throw RuntimeException(StringBuilderUtils.concat("Error in parsing ", s), e)
            }
        }
        return null
    }

    @JvmStatic
    fun copyPathData(source: Array<PathSegment>?): Array<PathSegment>? {
        if (source == null) return null
        // Each PathSegment and its params array are newly built, because resizeFloatArray always
        // allocates, so editing the copy never changes the source.
        val copy = source.map { s ->
            PathSegment().also {
                it.command = s.command
                it.params = resizeFloatArray(s.params, s.params.size)
            }
        }
        return copy.toTypedArray()
    }

    private fun nextStart(s: String, end: Int): Int {
        var tempEnd = end
        var c: Char
        while (tempEnd < s.length) {
            c = s[tempEnd]
            // A product of the two differences that is zero or below means c lies between the two
            // letters inclusive. 'e' and 'E' are excluded so that exponents like "1e-5" are not
            // treated as commands.
            if (((c - 'A') * (c - 'Z') <= 0 || (c - 'a') * (c - 'z') <= 0) && c != 'e' &&
                c != 'E'
            ) {
                return tempEnd
            }
            tempEnd++
        }
        return tempEnd
    }

    /**
     * The params array is stored as given, not copied.
     */
    private fun addNode(list: java.util.ArrayList<PathSegment>, cmd: Char, `val`: FloatArray) {
        list.add(PathSegment().also {
            it.command = cmd
            it.params = `val`
        })
    }

    /**
     * @param s the path string to be parsed
     */
    private fun getFloats(s: String): FloatArray {
        // z and Z close the path and take no numbers. Scanning starts at index 1 to skip the
        // command letter, and results is sized to the string length because there cannot be more
        // numbers than characters.
        if (s[0] == 'z' || s[0] == 'Z') return FloatArray(0)
        try {
            val results = FloatArray(s.length)
            var count = 0
            var startPosition = 1
            var endPosition: Int

            val len: Int = s.length
            var c: Char

            while (startPosition < len) {
                // A number ends at a space or comma, at a '-' that does not follow an exponent,
                // or at a second decimal point.
                var prevWasExponent = false
                var seenDot = false
                var endOfNumber = false
                var endWithNegOrDot = false
                endPosition = startPosition
                while (endPosition < len) {
                    c = s[endPosition]
                    when (c) {
                        ' ', ',' -> {
                            prevWasExponent = false
                            endOfNumber = true
                        }

                        'E', 'e' -> prevWasExponent = true

                        '-' -> {
                            // A '-' starts a new number unless it is the first character of this
                            // number or directly follows an exponent letter. For example,
                            // "L-1.5.5-2e-3" reads as -1.5, .5 and -2e-3.
                            if (endPosition != startPosition && !prevWasExponent) {
                                endOfNumber = true
                                endWithNegOrDot = true
                            }
                            prevWasExponent = false
                        }

                        '.' -> {
                            if (!seenDot) {
                                seenDot = true
                            } else {
                                endOfNumber = true
                                endWithNegOrDot = true
                            }
                            prevWasExponent = false
                        }

                        else -> prevWasExponent = false
                    }
                    if (endOfNumber) {
                        break
                    }
                    endPosition++
                }

                // Adjacent separators, as in "1, 2", produce an empty range here, which is skipped
                // rather than parsed.
                if (startPosition < endPosition) {
                    results[count++] = s.substring(startPosition, endPosition).toFloat()
                }

                // Keep the '-' or '.' sign with next number.
                startPosition = if (endWithNegOrDot) endPosition else endPosition + 1
            }

            // Trims the oversized buffer down to the count of numbers actually read.
            return resizeFloatArray(results, count)
        } catch (e: NumberFormatException) {
            // Wraps NumberFormatException with the chunk that failed, so the error names the exact
            // text that could not be parsed.
            throw RuntimeException(
                StringBuilderUtils.concat("error in parsing \"", s, "\""), e
            )
        }
    }

    /**
     * Checks the presentation's access level against the account's access level.
     * A presentation without an access level is always accessible.
     */
    @JvmStatic
    fun hasPresentationAccess(presentation: Presentation): Boolean {
        // An empty presentation level always grants access. Otherwise the names must match exactly
        // and are case-sensitive; "StandardPremium" is treated like "Standard", and an unknown
        // presentation level or a null account level denies access.
        val accountAccessLevel = presentation.conference.account.accountAccessLevel
        val aal = presentation.getPresentationData().aal
        if (StringUtils.isEmpty(aal)) {
            return true
        }
        return when (aal) {
            "StandardPremium", "Standard" -> accountAccessLevel == "Standard" || accountAccessLevel == "Premium"
            "Basic" -> accountAccessLevel == "Basic" || accountAccessLevel == "Standard" || accountAccessLevel == "Premium"
            "Premium" -> accountAccessLevel == "Premium"
            else -> false
        }
    }

    /**
     * McLippertChecker's daytime check: pulls the signed-in account's saved favorites of the
     * current event, as the event info sync does.
     */
    @JvmStatic
    fun check() {
        androidx.work.k_2(22, EventScribeApplication.instance, EventScribeApplication.getConference()).run()
    }

    @JvmStatic
    fun hasSlideAccess(presentation: Presentation): Boolean {
        // Unlike hasPresentationAccess, a null account level or a null slide level here grants
        // access. Only an unknown slide level denies it.
        val accountAAL = presentation.conference.account.accountAccessLevel
        val slideAAL = presentation.conference.config.slideAccessLevel

        return if (accountAAL == null || slideAAL == null) {
            true
        } else {
            when (slideAAL) {
                "Standard" -> accountAAL == "Standard" || accountAAL == "Premium"
                "Basic" -> accountAAL == "Basic" || accountAAL == "Standard" || accountAAL == "Premium"
                "Premium" -> accountAAL == "Premium"
                else -> false
            }
        }
    }

    @JvmStatic
    fun getSlideUrl(conference: Conference): String {
        // Appends "/" only when it is missing, so ".../slides" becomes ".../slides/" and
        // ".../slides/" stays as it is.
        return if (conference.config.slideURL.endsWith("/")) {
            conference.config.slideURL
        } else {
            conference.config.slideURL + "/"
        }
    }

    /** The slide folder as the event configures it; callers join each file name with their own "/". */
    @JvmStatic
    fun getSlideBaseUrl(conference: Conference): String = conference.config.slideURL


    @JvmStatic
    fun streamSource(sourceInputStream: InputStream): StreamSource {
        // Each call wraps the stream with a new IoTimeout of its own.
        return StreamSource(sourceInputStream, IoTimeout())
    }

    @JvmStatic
    @Throws(IOException::class)
    fun socketSource(socket: Socket): StreamSource {
        // One SocketTimeout instance is shared by the inner StreamSource and by the outer one
        // built around it.
        val timeout = SocketTimeout(socket)
        val inputStream = socket.getInputStream()
        val rawSource = StreamSource(inputStream, timeout)
        return StreamSource(timeout, rawSource)
    }


    @JvmStatic
    @Throws(IOException::class)
    fun socketSink(socket: Socket): StreamSink {
        // Built the same way as socketSource: one SocketTimeout is shared by the inner and outer
        // StreamSink.
        val timeout = SocketTimeout(socket)
        val outputStream = socket.getOutputStream()
        val rawSink = StreamSink(outputStream, timeout)
        return StreamSink(timeout, rawSink)
    }

    /**
     * Returns true if the error has a cause and its message reports a failed getsockname call.
     */
    @JvmStatic
    fun isAndroidGetsocknameError(e: AssertionError): Boolean {
        // Both conditions must hold: the error has a cause, and its message contains "getsockname
        // failed". An error with no cause is never matched, whatever its message says.
        if (e.cause == null) {
            return false
        }
        val message = e.message
        return message != null && message.contains("getsockname failed")
    }

    @JvmStatic
    fun readTimestamp(
        frame: ByteReader,
        initialPosition: Int,
        avcTrackId: Int
    ): Long {
        // Every rejection returns the same negative constant. The 4-byte header is read as an int:
        // bit 0x800000 must be clear, and the 13 bits under 0x1fff00, shifted down by 8, must
        // equal avcTrackId.
        frame.setPosition(initialPosition)
        if (frame.bytesLeft() < 5) {
            return -9223372036854775807L
        }
        val packetHeader = frame.readInt()
        if ((packetHeader and 0x800000) != 0) {
            return -9223372036854775807L
        }
        val pesId = (packetHeader and 0x1fff00) shr 8
        if (pesId != avcTrackId) {
            return -9223372036854775807L
        }
        // The && chain consumes bytes only as far as its tests pass. The 0x20 header bit must be
        // set, then a length byte of at least 7 is read, at least 7 bytes must remain, and finally
        // a flags byte with bit 0x10 set is read.
        if ((packetHeader and 0x20) != 0 && frame.readUnsignedByte() >= 7 && frame.bytesLeft() >= 7 &&
            (frame.readUnsignedByte() and 0x10) == 0x10
        ) {
            // The 33-bit timestamp is spread across 5 bytes
            val pts = ByteArray(6)
            frame.readBytes(pts, 0, 6)
            // Masking with 0xff turns each signed byte into 0 to 255 before shifting. Together the
            // parts give 33 bits; for example, pts[0]=1 with the rest 0 gives 1 shl 25 = 33554432,
            // and pts[4]=0x80 alone gives 1.
            return ((pts[0].toLong() and 0xff) shl 25) or
                    ((pts[1].toLong() and 0xff) shl 17) or
                    ((pts[2].toLong() and 0xff) shl 9) or
                    ((pts[3].toLong() and 0xff) shl 1) or
                    ((pts[4].toLong() and 0xff) shr 7)
        }
        return -9223372036854775807L
    }

    @JvmStatic
    fun parseSeekTable(scratch: ByteReader): AnalyticsTracker {
        // The leading byte is skipped and a 24-bit length follows. numFrames is used as a byte
        // count: the block ends at the current position plus numFrames, and each point takes 18
        // bytes (8 for time, 8 for offset, 2 skipped). For example, 54 bytes give 3 points.
        scratch.skipBytes(1)
        val numFrames = scratch.readUnsignedInt24()
        val startPosition: Long = scratch.position.toLong() + numFrames

        val seekPointCount = numFrames / 18
        var timesUs = LongArray(seekPointCount)
        var offsets = LongArray(seekPointCount)

        for (i in 0 until seekPointCount) {
            val timeUs: Long = scratch.readLong()
            if (timeUs == -1L) {
                // A value of -1 marks a placeholder entry; the table ends here
                timesUs = timesUs.copyOf(i)
                offsets = offsets.copyOf(i)
                break
            }
            timesUs[i] = timeUs
            offsets[i] = scratch.readLong()
            scratch.skipBytes(2)
        }
        // Skips whatever remains of the block, so the reader ends just past the table whether or
        // not a -1 entry stopped the loop early.
        val toReposition = (startPosition - scratch.position).toInt()
        scratch.skipBytes(toReposition)
        return AnalyticsTracker(10, timesUs, offsets)
    }

    @JvmStatic
    fun sortPostersWithPresenters(unsorted: List<PosterData>): ArrayList<PosterData> {
        // The list is copied but the PosterData objects are shared, so the name setters below also
        // change the caller's items.
        val sorted = java.util.ArrayList(unsorted)
        for (temp: PosterData in sorted) {
            val pid = temp.getPosterHarvesterPID()

            // load the presenter information
            val presList: MutableList<PosterPresenterModel> =
                ArrayList()
            // Runs one schedule query per poster and one presenter query per schedule row.
            val pData: MutableList<PosterPresenterScheduleData> =
                PosterPresenterScheduleDao(
                    EventScribeApplication.instance,
                    EventScribeApplication.getConference()
                ).getByPosterHarvesterPID(pid)

            if (pData.size > 0) {
                val context = EventScribeApplication.instance
                val conference = EventScribeApplication.getConference()
                val dao =
                    DatabaseHelper.getInstance(context)
                        .getDao<Dao<PosterPresenterData, Any>, PosterPresenterData>(PosterPresenterData::class.java)

                var presenterUser: PosterPresenterData?
                var photoURL: String
                var presImage: String

                for (p in pData) {
                    // Schedule rows without a harvestSID have no presenter to look up and are
                    // skipped.
                    if (p.harvestSID != null) {
                        val harvestSID = p.harvestSID
                        // Look up the presenter record
                        try {
                            val q =
                                dao.queryBuilder()
                            // Takes the first presenter whose harvesterId column equals the row's
                            // harvestSID.
                            q.where().eq("harvesterId", harvestSID)
                            presenterUser = dao.queryForFirst(q.prepare())
                        } catch (e: SQLException) {
                            e.printStackTrace()
                            presenterUser = null
                        }

                        // generate the presenter and imageURL
                        if (presenterUser != null) {
                            presImage =
                                if (presenterUser.photo != null && !presenterUser.photo!!
                                        .isEmpty()
                                ) presenterUser.photo!! else ""
                            // The photo URL is the presenter's photoUrl prefix followed by the
                            // photo file name, or "" when the presenter has no photo.
                            photoURL =
                                if (!presImage.isEmpty()) presenterUser.photoUrl
                                    .toString() + presImage else ""

                            presList.add(
                                PosterPresenterModel(
                                    p.role,
                                    presenterUser.fulln,
                                    presenterUser.org,
                                    photoURL,
                                    presenterUser.fn,
                                    presenterUser.mi,
                                    presenterUser.ln,
                                    presenterUser.pronouns
                                )
                            )
                        }
                    }
                }
            }

            // add information if possible
            if (presList.size > 0) {
                // The first presenter whose type is "Presenter" names the poster. If there is
                // none, the poster keeps its stored names.
                for (i in presList.indices) {
                    if (presList[i].presenterType == "Presenter") {
                        temp.setFn(presList[i].firstName)
                        temp.setLn(presList[i].lastName)
                        temp.setName(presList[i].presenterName)
                        break
                    }
                }
            }
        }

        // The sort uses the key from MultiFunction(4) and runs after the names are filled in, so
        // presenter names set above can affect the order.
        Collections.sort(
            sorted,
            Comparator.comparing<PosterData, String>(
                MultiFunction(4) as java.util.function.Function<PosterData, String>
            )
        )
        return sorted
    }

    @JvmStatic
    fun bufferedSource(source: ByteSource): BufferedByteSource {
        // Wraps source in a new BufferedByteSource.
        return BufferedByteSource(source)
    }

    @JvmStatic
    fun bufferedSink(sink: ByteSink): BufferedByteSink {
        // Wraps sink in a new BufferedByteSink.
        return BufferedByteSink(sink)
    }

    @JvmStatic
    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun postXmlRequest(url: String, xml: okhttp3.RequestBody, xmlHandler: SyncXmlHandler) {
        val httpClient = EventScribeApplication.httpClient

        // Send request to the server and retrieve the response data that will be parsed.
        val request = Request.Builder().url(
            url
        ).method("POST", xml).build()
        // execute blocks the calling thread until the response arrives. The handler receives SAX
        // events as the body streams in, so any parse error reaches it partway and is thrown as
        // SAXException.
        val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))

        // If the connection was successful, parse the XML response to extract data.
        // An error will be thrown if the connection was unsuccessful.
        if (response.isSuccessful) {

            // Initialize the XML parser
            val parserFactory = SAXParserFactory.newInstance()
            val parser = parserFactory.newSAXParser()
            val xr = parser.xmlReader
            // External entities in the response are not resolved
            try {
                // If the reader does not support either feature, the SAXException is ignored and
                // parsing goes on with the reader's defaults.
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false)
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
            } catch (e: SAXException) {
            }
            xr.contentHandler = xmlHandler
            xr.parse(InputSource(response.body!!.charStream()))
        } else {
            // The HTTP connection was not successful. Throw an exception to indicate the error.
            throw IOException("Could not connect to server: $response")
        }
    }

    @JvmStatic
    fun isConnectionAvailable(): Boolean {
        // "rackSpaceCheck" holds the time of the last successful probe. A value of 0 means no
        // probe has succeeded yet, so one runs at once.
        val pref = PreferenceStore.getPreferences()
        val lastConnectionCheck = pref.getLong("rackSpaceCheck", 0)
        if (lastConnectionCheck != 0L) {
            val diff = System.currentTimeMillis() - lastConnectionCheck
            val dayInSeconds = TimeUnit.MILLISECONDS.toSeconds(diff)
            // A probe runs only when the hour is 9 through 17 and more than 24 hours have passed
            // since the last success. For example, 30 hours after the last success, a call at
            // 10:00 probes and a call at 20:00 returns true without any network call.
            val hour: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

            // if inside normal hours check once a day
            if (hour > 8 && hour < 18 && dayInSeconds > 24 * 60 * 60) {
                // A failed probe leaves the stored time unchanged, so every later call within
                // those hours probes again until one succeeds.
                val status: Boolean = urlContainsText(
                    "http://connection-check.example/ConnectionCheck.html",
                    "Quenby"
                )
                if (status) {
                    PreferenceStore.putLong(System.currentTimeMillis(), "rackSpaceCheck")
                }
                return status
            } else {
                return true
            }
        } else {
            val status: Boolean = urlContainsText(
                "http://connection-check.example/ConnectionCheck.html",
                "Quenby"
            )
            if (status) {
                PreferenceStore.putLong(System.currentTimeMillis(), "rackSpaceCheck")
            }
            return status
        }
    }

    /**
     * Returns whether any "@@@"-separated token of [tokens] is an entry of the "@@@"-separated [list].
     * A null or empty [list] matches everything.
     */
    @JvmStatic
    fun containsAnyToken(tokens: String?, list: String?): Boolean {
        // Wrapping the list in "@@@" on both sides makes each test match a whole entry. For
        // example, list "a@@@bc" matches token "bc" but not "b". Null tokens and empty tokens
        // never match a non-empty list.
        if (list == null || list == "") {
            return true
        }
        val wrappedList = StringBuilderUtils.concat("@@@", list, "@@@")
        if (tokens != null && list != "") {
            val tokenArray =
                tokens.split("@@@".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            for (t in tokenArray) {
                if (t != "" && wrappedList.contains("@@@$t@@@")) {
                    return true
                }
            }
        }
        return false
    }

}
