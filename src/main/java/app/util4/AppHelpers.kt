package app.util4

import app.image.uri.UriModelLoader
import app.db.BaseOrmDao as BaseDataManager
import app.db.SearchFilter
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import app.banner.BannerImageLoader
import cb.p0_2
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDataManager
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.base.BaseSearchHelper
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.qrcodes.ScanHandler
import events.StatusEvent
import image.cache.ImageLoadingProgress
import com.google.android.exoplayer2.extractor.ExtractorOutput
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.extractor.TrackOutput
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.intents.openAppUserDetails
import app.intents.queueEventLoad
import org.greenrobot.eventbus.EventBus
import okhttp3.Protocol
import org.json.JSONException
import org.json.JSONObject
import androidx.core.text.PrecomputedTextCompat
import com.nostra13.universalimageloader.core.assist.FailReason
import sync.data.DatabaseHelper
import com.bumptech.glide.load.model.GlideUrl
import app.model.Cursor2
import app.model.ModelLoaderFactory
import app.helpers.DeviceInfo
import clock.TimeSource
import settingsmodel.FeatureFlags
import settingsmodel.SessionSettings
import settingsmodel.SettingsTransform
import settingsmodel.SettingsValues

/**
 * variant, fixed at construction, selects the behaviour of filter, getSecondsRemainder, p and onLoadingFailed.
 */
open class AppHelpers(@JvmField val variant: Int) : ModelLoaderFactory, androidx.sqlite.db.SupportSQLiteOpenHelper.Factory, dagger.android.AndroidInjector<Any>, p0_2, ScanHandler, ImageLoadingProgress, BaseSearchHelper, d9.a_2, BannerImageLoader, SettingsTransform, ExtractorOutput {

    private fun onPreviewStarted(view: View?, imageUri: String?) {}

    private fun onPreviewComplete(imageUri: String?, view: View?, bitmap: Bitmap?) {}

    private fun onPreviewFailed(imageUri: String?, view: View?, failReason: FailReason?) {}

    private fun onPreviewCancelled(view: View?, imageUri: String?) {}

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // 64 is PackageManager.GET_SIGNATURES. Throws NameNotFoundException when the package is
        // not installed.
        return manager.getPackageInfo(packageName, 64).signatures
    }

    fun isHtmlSafe(sequence: CharSequence?): Boolean {
        return sequence is PrecomputedTextCompat
    }

    fun getSparseIntArraysFor(activity: Activity?): Array<SparseIntArray>? {
        return null
    }

    fun getDefaultSparseIntArrays(): Array<SparseIntArray>? {
        return null
    }

    override fun track(id: Int, type: Int): TrackOutput {
        throw UnsupportedOperationException()
    }

    fun computeBmi(weight: Double, height: Double): Double {
        // Uses the imperial BMI formula, with weight in pounds and height in inches. For example,
        // 150 lb at 65 in gives 150 * 703 / 4225 ≈ 24.96.
        return weight * 703.0 / (height * height)
    }

    override fun inject(obj: Any) {
        val activity = obj as LmsLoginActivity
    }

    override fun build(factory: app.model.ModelLoaderRegistry): Cursor2 {
        return UriModelLoader(factory.build(GlideUrl::class.java, InputStream::class.java), 0)
    }

    override fun e(holder: com.google.android.exoplayer2.FormatHolder, buffer: com.google.android.exoplayer2.decoder.DecoderInputBuffer, requireFormat: Boolean): Int {
        buffer.setFlags(4)
        return -4
    }

    override fun f(): Boolean {
        return true
    }

    /**
     * Case-insensitive substring search. Both sides are lowercased with the default locale, and
     * null fields count as empty strings. When StringUtils.isNotEmpty rejects the query, the same list instance
     * is returned unfiltered.
     */
    override fun filter(list: List<*>, sequence: CharSequence): List<*> {
        var result: List<*> = list
        when (variant) {
            13 -> {

                if (app.util.StringUtils.isNotEmpty(sequence)) {
                    val matches: MutableList<Any?> = ArrayList(list.size)
                    for (i in list.indices) {
                        // Variant 13 expects every element to be PresentationData, and other
                        // variants expect PresenterData. Any other element throws
                        // ClassCastException.
                        val presentationData: PresentationData = list[i] as PresentationData
                        val fields: Array<String?> = arrayOf(
                            presentationData.titleSorting,
                            presentationData.number,
                            presentationData.presentationKeywords,
                            presentationData.room,
                            presentationData.authorsDisplay,
                            presentationData.courseName,
                            presentationData.sessionName,
                            presentationData.sessionType,
                            presentationData.custom1,
                            presentationData.custom2,
                            presentationData.custom3,
                            presentationData.custom4,
                            presentationData.custom5,
                            presentationData.trackName,
                            presentationData.category,
                            presentationData.multiTracks
                        )
                        var query: CharSequence = sequence
                        for (j in fields.indices) {
                            val field: String? = fields[j]
                            val value = field?.lowercase(Locale.getDefault()) ?: ""
                            query = query.toString().lowercase(Locale.getDefault())

                            if (app.util.StringUtils.isNotEmpty(value) && value.contains(query)) {
                                // break stops at the first matching field, so each item is added
                                // at most once and keeps its original order.
                                matches.add(presentationData)
                                break
                            }
                        }
                    }
                    result = matches
                }
                return result
            }
            else -> {
                if (app.util.StringUtils.isNotEmpty(sequence)) {
                    val matches: MutableList<Any?> = ArrayList(list.size)
                    for (k in list.indices) {
                        val presenterData: PresenterData = list[k] as PresenterData
                        val fields: Array<String?> = arrayOf(
                            presenterData.bio,
                            presenterData.fulln2, presenterData.city,
                            presenterData.state, presenterData.country,
                            presenterData.org, presenterData.cred,
                            presenterData.pos
                        )
                        var query: CharSequence = sequence
                        for (l in fields.indices) {
                            val field: String? = fields[l]
                            val value = field?.lowercase(Locale.getDefault()) ?: ""
                            query = query.toString().lowercase(Locale.getDefault())

                            if (app.util.StringUtils.isNotEmpty(value) && value.contains(query)) {
                                matches.add(presenterData)
                                break
                            }
                        }
                    }
                    result = matches
                }
                return result
            }
        }
    }

    override fun k(position: Long): Int {
        return 0
    }

    fun getSecondsRemainder(totalSeconds: Long): Int {
        when (variant) {
            17 -> {
                // Variant 17 returns whole days instead, clamped at 0. For example, 172800 s gives
                // 2.
                val days = TimeUnit.DAYS.convert(totalSeconds, TimeUnit.SECONDS)
                return Math.max(days, 0L).toInt()
            }
            else -> {
                // Returns only the seconds left once whole days, hours and minutes are removed.
                // For example, 90061 s = 1 d 1 h 1 min 1 s gives 1. Negative input gives 0.
                val totalDays = TimeUnit.SECONDS.toDays(totalSeconds)
                val days = totalDays.toInt()
                val hours = TimeUnit.SECONDS.toHours(totalSeconds) - TimeUnit.DAYS.toHours(days.toLong())
                val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds) - TimeUnit.DAYS.toMinutes(days.toLong()) - TimeUnit.HOURS.toMinutes(hours)
                val seconds = TimeUnit.SECONDS.toSeconds(totalSeconds) - TimeUnit.DAYS.toSeconds(days.toLong()) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes)
                return Math.max(0L, seconds).toInt()
            }
        }
    }

    override fun loadInto(imageView: ImageView) {}

    fun attachActivity(activity: Activity?) {}

    fun getSparseIntArrays(): Array<SparseIntArray>? {
        return null
    }

    override fun j() {}

    override fun create(
        configuration: androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration
    ): androidx.sqlite.db.SupportSQLiteOpenHelper {
        // The framework helper opens the configuration's named database with its callback.
        return androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory().create(configuration)
    }

    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    override fun seekMap(seekMap: SeekMap) {
        throw UnsupportedOperationException()
    }

    override fun onLoadingStarted(view: View?, imageUri: String?) {}

    override fun p(retriever: MediaMetadataRetriever, source: Any) {
        when (variant) {
            8 -> {
                // An asset descriptor can cover only a region of a larger file, so its offset and
                // length must be passed along with the descriptor.
                val assetFileDescriptor: AssetFileDescriptor = source as AssetFileDescriptor
                retriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength())
            }
            else -> {
                val parcelFileDescriptor: ParcelFileDescriptor = source as ParcelFileDescriptor
                retriever.setDataSource(parcelFileDescriptor.getFileDescriptor())
            }
        }
    }

    @Throws(JSONException::class)
    override fun fromJson(time: TimeSource, json: JSONObject): SettingsValues {
        json.optInt("settings_version", 0)
        val cacheDuration: Int = json.optInt("cache_duration", 3600)
        val uploadRatePerMinute: Double = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
        val backoffBase: Double = json.optDouble("on_demand_backoff_base", 1.2)
        val backoffStepSeconds: Int = json.optInt("on_demand_backoff_step_duration_seconds", 60)
        val sessionData: SessionSettings
        if (json.has("session")) {
            val sessionJson: JSONObject = json.getJSONObject("session")
            sessionData = SessionSettings(sessionJson.optInt("max_custom_exception_events", 8), 3)
        } else {
            val sessionJson = JSONObject()
            sessionData = SessionSettings(sessionJson.optInt("max_custom_exception_events", 8), 3)
        }
        // "features" is required, and getJSONObject throws JSONException when it is absent.
        // "session" is optional and falls back to defaults.
        val featuresJson: JSONObject = json.getJSONObject("features")
        val collectReports: Boolean = featuresJson.optBoolean("collect_reports", true)
        val collectAnrs: Boolean = featuresJson.optBoolean("collect_anrs", false)
        val collectBuildIds: Boolean = featuresJson.optBoolean("collect_build_ids", false)
        val featureFlags: FeatureFlags = FeatureFlags(collectReports, collectAnrs, collectBuildIds)
        val expiresAt: Long
        if (json.has("expires_at")) {
            expiresAt = json.optLong("expires_at")
        } else {
            // With no expires_at, settings expire cacheDuration seconds from now, in milliseconds.
            // The default of 3600 gives one hour.
            expiresAt = 1000L * cacheDuration + System.currentTimeMillis()
        }
        return SettingsValues(expiresAt, sessionData, featureFlags, uploadRatePerMinute, backoffBase, backoffStepSeconds)
    }

    override fun handle(context: Context, s: String, conference: Conference) {
        // The 8 skipped characters are the length of "appuser=". Only text after its last
        // occurrence is decoded.
        val decoded: String = DeviceInfo.decode(s.substring(s.lastIndexOf("appuser=") + 8))
        // Empty trailing fields are dropped, so an empty decoded string yields no parts and
        // appUserId stays at the "-1" sentinel.
        val parts: Array<String> = decoded.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var appUserId: String? = "-1"
        if (parts.size > 0) {
            appUserId = parts[0]
        }

        if ("-1" == appUserId) {
            EventBus.getDefault().post(StatusEvent(context.getString(R.string.qr_scan_unknown)))
            return
        }
        val dataManager: BaseDataManager = AppUserDataManager(context)
        val filter: SearchFilter = SearchFilter()
        // The lookup matches both the event and the account, so a user from another event is
        // reported as unknown.
        filter.putCourseField("appEventID", conference.getEventId())
        filter.putCourseField("accountID", appUserId)
        val appUser: AppUser? = dataManager.findFirst(filter) as AppUser?

        if (appUser != null) {
            // The share and bookmark flags are set before the user is passed on and saved, so both
            // see the updated values.
            appUser.setSharedByPermission("1")
            appUser.setShareStatus("1")
            appUser.setBookmarked("1")
            val databaseHelper: DatabaseHelper = DatabaseHelper(EventScribeApplication.instance, conference)
            com.nostra13.universalimageloader.core.e_2(databaseHelper, 8, appUser, conference.getAccount()).D()

            queueEventLoad(EventScribeApplication.instance, conference.getEventId())
            dataManager.updateRecord(appUser)

            openAppUserDetails(context, appUser)
        } else {
            EventBus.getDefault().post(StatusEvent(context.getString(R.string.qr_scan_unknown)))
            return
        }
    }

    override fun onLoadingCancelled(view: View?, imageUri: String?) {
        when (variant) {
            12 -> {
            }
            else -> {
            }
        }
    }

    override fun onLoadingComplete(imageUri: String?, view: View?, bitmap: Bitmap?) {
        when (variant) {
            12 -> {
            }
            else -> {
            }
        }
    }

    override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
        when (variant) {
            12 -> {
                // Variant 12 deletes the file that FileCache.getCachedFile maps the URI to when
                // loading fails, if such a file exists.
                val file = image.cache.FileCache.getCachedFile(imageUri)
                file?.delete()
            }
            else -> {
            }
        }
    }

    // Static fields
    companion object {
        @JvmField
        var primaryInstance: AppHelpers? = null

        @JvmField
        var secondaryInstance: AppHelpers? = null

        @JvmStatic
        fun isDalvik(): Boolean {
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        // Binary search over a sorted, newline-separated list of suffixes, matching the
        // labels from labelIndex onwards joined by dots.
        @JvmStatic
        fun lookupPublicSuffix(bytes: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {
            var low: Int = 0
            var high: Int = bytes.size

            while (low < high) {
                var mid: Int = (low + high) / 2
                // Step back from mid to the newline before it, or to -1 for the first entry, so
                // start always lands on the beginning of an entry.
                while (mid > -1 && bytes[mid] != 10.toByte()) {
                    mid--
                }

                val start: Int = mid + 1
                // Length starts at 1, so every entry is taken to hold at least one byte.
                var length: Int = 1
                while (bytes[start + length] != 10.toByte()) {
                    length++
                }
                val end: Int = start + length
                val suffixLength: Int = end - start

                var currentLabel: Int = labelIndex
                var labelByteIndex: Int = 0
                var suffixByteIndex: Int = 0
                var expectDot: Boolean = false
                var compareResult: Int

                while (true) {
                    val labelByte: Int
                    if (expectDot) {
                        labelByte = '.'.code
                        expectDot = false
                    } else {
                        // Bytes are compared unsigned, so values of 0x80 and above sort after
                        // ASCII, the same order as the list.
                        labelByte = labels[currentLabel][labelByteIndex].toInt() and 0xff
                    }

                    compareResult = labelByte - (bytes[start + suffixByteIndex].toInt() and 0xff)
                    if (compareResult != 0) {
                        break
                    }

                    suffixByteIndex++
                    labelByteIndex++
                    if (suffixByteIndex == suffixLength) {
                        break
                    }

                    if (labels[currentLabel].size != labelByteIndex) {
                        continue
                    }

                    if (currentLabel == labels.size - 1) {
                        break
                    }

                    currentLabel++
                    expectDot = true
                    // The -1 becomes 0 after the increment below, so the dot consumes no byte of
                    // the next label.
                    labelByteIndex = -1
                }

                // A negative result means the target sorts before this entry, so the search
                // continues below (high = mid). A positive one means it sorts after, so the search
                // continues after this line.
                if (compareResult >= 0) {
                    if (compareResult > 0) {
                        low = end + 1
                        continue
                    }

                    // The shared bytes are equal, so length decides. More label bytes than entry
                    // bytes sorts after this entry, fewer sorts before it, and equal is a match.
                    val suffixBytesLeft: Int = suffixLength - suffixByteIndex
                    var labelBytesLeft: Int = labels[currentLabel].size - labelByteIndex
                    for (index in currentLabel + 1 until labels.size) {
                        labelBytesLeft += labels[index].size
                    }

                    if (labelBytesLeft >= suffixBytesLeft) {
                        if (labelBytesLeft <= suffixBytesLeft) {
                            return String(bytes, start, suffixLength, StandardCharsets.UTF_8)
                        }
                        low = end + 1
                        continue
                    }
                }

                high = mid
            }

            return null
        }

        @JvmStatic
        fun toProtocolStrings(protocols: List<Protocol>): ArrayList<String> {
            val filtered = ArrayList<Protocol>()
            for (protocol in protocols) {
                // HTTP_1_0 is always left out of the list. Each remaining name comes from
                // Protocol.toString, such as "h2" or "http/1.1".
                if (protocol != Protocol.HTTP_1_0) {
                    filtered.add(protocol)
                }
            }
            val names = ArrayList<String>(filtered.size)
            for (protocol in filtered) {
                names.add(protocol.toString())
            }
            return names
        }

        @JvmStatic
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            val buffer = okio.Buffer()
            for (protocol in toProtocolStrings(protocols)) {
                buffer.writeByte(protocol.length)
                buffer.writeUtf8(protocol)
            }

            return buffer.readByteArray(buffer.size)
        }
    }
}
