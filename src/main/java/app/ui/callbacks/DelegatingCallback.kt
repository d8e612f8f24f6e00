/*
 * Implements many unrelated callback, loader, reader and provider interfaces in one class, each
 * member acting on the single delegate object. Each member casts delegate to the type it needs, so
 * an instance only works for the members that match the object it was built with; any other call
 * throws ClassCastException. The kind value chooses the branch in the bookmark members and is
 * fixed by each secondary constructor. The request constructor starts its work as soon as it runs,
 * so results reach subject with no further call.
 */
package app.ui.callbacks

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.GridLayout

import androidx.viewpager2.widget.ViewPager2

import bytereading.ByteReader.EndOfFileException
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import app.bookmark.Bookmarkable
import com.velnevio.mydefaultpname.documents.DocumentDetailsActivity
import com.velnevio.mydefaultpname.documents.DocumentPermissionHandler
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity
import com.velnevio.mydefaultpname.qrcodes.printBadge.KioskBadging
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Event
import com.google.android.datatransport.TransportFactory
import com.google.firebase.sessions.SessionEvent
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme
import com.twitter.sdk.android.tweetui.PlayerActivity

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import app.validation.LeadValidator
import app.intents.openLink
import app.intents.loadConferenceInBackground
import bytereading.ByteReader
import clock.TimeSource
import com.nostra13.universalimageloader.core.assist.FailReason
import common.PageNavigator
import consumers.ResultConsumer
import crashfiles.SessionFileStore
import defaultparams.DefaultRequestParams
import defaultsettings.DefaultSettingsTransform
import dismissal.DismissCallback
import flags.FlagUtils
import app.image.uri.GlideUrlLoader
import app.model.Cursor2
import app.model.ModelLoaderFactory
import app.model.ModelLoaderRegistry
import app.support3.LeadDownloadUseCase
import com.nostra13.universalimageloader.core.assist.FlushedInputStream
import image.cache.ImageLoadingProgress
import javax.inject.Provider
import com.velnevio.mydefaultpname.badges.BadgeUpdateListener
import gridlayouts.GridLayoutSizing
import imagelogging.ImageLoadTrace
import imagestreams.StreamSource
import app.qrcode.ScanOption
import provided.ProvidedValue
import requests.RequestParams
import schedulecallbacks.ScheduleCallback
import sessionfiles.SessionFileProvider
import settingsmodel.SettingsTransform
import settingsmodel.SettingsValues
import shared.Messages
import shared.TaskHandle
import shared.TaskJob
import support.ViewCommand
import app.session.SyncContext
import transformers.SessionTransformer

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared callback implementation: [kind] selects the behaviour of members that serve
 * several callers, and [delegate] holds the object they act on.
 */
class DelegatingCallback(
    @JvmField var delegate: Any?,
    @JvmField val kind: Int
) : ModelLoaderFactory,
    BadgeUpdateListener,
    ViewCommand,
    ByteReader,
    ScanOption,
    Bookmarkable,
    DismissCallback,
    Callback<Any?>,
    StreamSource,
    ImageLoadingProgress,
    Provider<Any>,
    SessionFileProvider {

    /**
     * Builds a new BehaviorSubject as delegate with kind 27, then runs the params completable,
     * calls LeadValidator when it completes, and only then subscribes to the source. createCall()
     * itself is invoked right here during construction, because it is an argument to andThen.
     * Success goes to ResultConsumer 0 and errors to ResultConsumer 1, both on the main thread.
     */
    constructor(
        params: RequestParams = DefaultRequestParams(16),
        createCall: () -> SingleSource<*>
    ) : this(BehaviorSubject.create<Any>(), 27) {
        // Because of subscribeOn, both the completable and the source are subscribed on this io
        // scheduler. Only the callbacks move to the main thread.
        val thread: Scheduler = Schedulers.io()
        @Suppress("UNCHECKED_CAST")
        params.createCompletable().doOnComplete(LeadValidator(this, 5)).andThen(createCall() as SingleSource<Any>).subscribeOn(thread)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(ResultConsumer(this, 0), ResultConsumer(this, 1))
    }

    /**
     * The compiled form of the constructor above with its default arguments: bit 0 of [defaults]
     * set leaves params out, so the default params are used.
     */
    constructor(params: RequestParams?, createCall: () -> SingleSource<*>, defaults: Int) :
        this(if (defaults and 1 != 0) DefaultRequestParams(16) else params!!, createCall)

    /**
     * The delegate is the application's manifest meta-data Bundle, or Bundle.EMPTY when the
     * package has none, so delegate is never null here.
     */
    constructor(context: Context) : this(
        context.packageManager.getApplicationInfo(context.packageName, 128).metaData ?: Bundle.EMPTY,
        20
    )

    /**
     * publishSessionEvent and get() read their values from this provider through delegate.
     */
    constructor(transportFactoryProvider: Provider<*>) : this(transportFactoryProvider, 19)

    /**
     * Kind 14 gets a null delegate. Every other kind gets a new LeadDownloadUseCase, which build()
     * expects to find.
     */
    constructor(kind: Int) : this(if (kind == 14) null else LeadDownloadUseCase(20), kind)

    /**
     * This pool keeps no core threads and allows up to Int.MAX_VALUE threads. The SynchronousQueue
     * holds no tasks, so a task that finds no idle thread starts a new one, and idle threads end
     * after 60 seconds.
     */
    constructor(threadFactory: java.util.concurrent.ThreadFactory) : this(
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory),
        9
    )

    /** The subject that a request made with the (params, createCall) constructor reports its Results to. */
    @Suppress("UNCHECKED_CAST")
    val subject: BehaviorSubject<result.Result>
        get() = delegate as BehaviorSubject<result.Result>

    /**
     * Each of the directory getters needs delegate to be a SessionFileStore and passes its value
     * through unchanged.
     */
    override val nativeDir: File
        get() = (delegate as SessionFileStore).nativeDir

    override val reportsDir: File
        get() = (delegate as SessionFileStore).reportsDir

    override val invalidDir: File
        get() = (delegate as SessionFileStore).invalidDir

    /**
     * The registry is not used. The loader is built only from the delegate's LeadDownloadUseCase.
     */
    override fun build(registry: ModelLoaderRegistry): Cursor2 {
        return GlideUrlLoader(delegate as LeadDownloadUseCase)
    }

    override fun onNextPage(v: View): Boolean {
        // Moves to the page after the one the pager shows. For example, current item 2 requests
        // page 3, and the event is always reported as handled.
        val currentItem = (v as ViewPager2).currentItem + 1
        (delegate as PageNavigator).setCurrentPage(currentItem)
        return true
    }

    override val task: TaskHandle?
        get() {
            // Returns null when the store has no pending entry. Otherwise the entry's task is cast
            // to TaskJob.
            val s = (delegate as SessionFileStore).pendingEntry
            return if (s != null) s.task as TaskJob else null
        }

    override val pendingDir: File
        get() = (delegate as SessionFileStore).pendingEntry.file as File

    override fun toggleBookmark() {
        // Kind 2 acts on a poster speaker, kind 12 on an app user, and every other kind on a
        // presenter. isBookmarked uses the same split.
        when (kind) {
            2 -> {
                with(delegate as PosterSpeakerDetailsActivity) {
                    // Speaker screens opened with fromDatabase set never change the bookmark.
                    // isBookmarked reports false for them as well.
                    if (!fromDatabase) {
                        speaker!!.toggleBookmark(!speaker!!.isBookmarked())
                    }
                }
            }
            12 -> {
                with(delegate as AppUserDetailsActivity) {
                    // The bookmark is stored as a string flag. FlagUtils.isSet decides the current
                    // state, and the new state is written as "1" or "0".
                    if (FlagUtils.isSet(appUser!!.getBookmarked())) {
                        appUser!!.setBookmarked("0")
                    } else {
                        appUser!!.setBookmarked("1")
                    }
                    // The user record is saved before the sync request is built with the same user
                    // object. After that the conference is reloaded in the background.
                    appUseraub!!.updateRecord(appUser)
                    val user: AppUser? = appUser
                    val syncContext = SyncContext(EventScribeApplication.instance, conference2)
                    com.nostra13.universalimageloader.core.e_2(syncContext, 8, user, conference2.getAccount()).D()
                    loadConferenceInBackground(applicationContext, conference2)
                }
            }
            else -> {
                with(delegate as PresenterDetailsActivity) {
                    presenter.toggleBookmark(!presenter.isBookmarked())
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun readUnsignedShort(): Int {
        // Reads two bytes big-endian, with the first byte as the high half. For example, bytes
        // 0x01 then 0x02 give 258. End of stream on either byte throws EndOfFileException from
        // readByte.
        return (readByte().toInt() shl 8) or readByte().toInt()
    }

    override fun openStream(imageUri: String): InputStream {
        val stream = (delegate as StreamSource).openStream(imageUri)
        // Only HTTP and HTTPS streams are wrapped in FlushedInputStream. File, content and other
        // schemes return the delegate's stream as it is.
        return when (Scheme.ofUri(imageUri)) {
            Scheme.HTTP, Scheme.HTTPS -> FlushedInputStream(stream)
            else -> stream
        }
    }

    override fun isBookmarked(): Boolean {
        return when (kind) {
            2 -> {
                with(delegate as PosterSpeakerDetailsActivity) {
                    if (fromDatabase) {
                        false
                    } else {
                        speaker!!.isBookmarked()
                    }
                }
            }
            12 -> {
                val user = (delegate as AppUserDetailsActivity).appUser!!
                FlagUtils.isSet(user.getBookmarked())
            }
            else -> {
                (delegate as PresenterDetailsActivity).presenter.isBookmarked()
            }
        }
    }

    override fun getPriority(): Int = 3

    @Throws(IOException::class)
    override fun readByte(): Short {
        // InputStream.read gives 0 to 255 or -1, so a valid byte always fits the Short result. A
        // -1 is turned into EndOfFileException instead of being returned.
        val n = (delegate as InputStream).read()
        if (n == -1) throw EndOfFileException()
        return n.toShort()
    }

    override fun onUpdate() {
        GridLayoutSizing.setZeroSize(delegate as GridLayout)
    }

    override fun refresh() {
        with(delegate as DocumentPermissionHandler) {
            // Shows the storage-permission message on the handler's activity.
            val string: String = activity.getString(R.string.storage_required_permission_basic)
            val i = DocumentDetailsActivity.DEFAULT_POSITION
            Messages.show(activity, string)
        }
    }

    override fun isBookmarkBlocked(): Boolean {
        // Every kind returns false, so bookmarks are never blocked.
        return when (kind) {
            2 -> false
            12 -> false
            else -> false
        }
    }

    override fun onLoadingStarted(v: View?, imageUri: String) {
        ImageLoadTrace.record()
    }

    override fun onDismiss() {
        with(delegate as PlayerActivity) {
            // The slide-out exit animation is set after finish so that it applies to this activity
            // as it closes. The enter animation is 0, meaning none.
            finish()
            overridePendingTransition(0, R.anim.tw__slide_out)
        }
    }

    override fun onFailure(call: Call<Any?>, e: Throwable) {
        // Failures are only printed and never reach the user.
        e.printStackTrace()
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // A message is shown only for code 200 with a body. The body is cast to KioskBadging and
        // its msg is shown on the login scanner screen, while every other response is ignored.
        if (response.code() == 200 && response.body() != null) {
            val string: String = (response.body() as KioskBadging).msg
            Messages.show(delegate as LoginScannerActivity, string)
        }
    }

    /**
     * False for every kind.
     */
    override fun isLocked(): Boolean = when (kind) {
        2 -> false
        12 -> false
        else -> false
    }

    override fun execute2() {
        with(delegate as DocumentPermissionHandler) {
            // The link opens first, and the tap is then tracked under the asset's tracker id with
            // the event name "ItemTapped".
            openLink(activity, assetData.getUrl())
            val tracker = activity.tracker()
            val trackerId = assetData.getTrackerId()
            tracker.trackEvent(trackerId, "ItemTapped")
        }
    }

    override val openSessionsDir: File
        get() = (delegate as SessionFileStore).openSessionsDir

    @Throws(IOException::class)
    override fun skip(byteCount: Long): Long {
        // A negative count skips nothing and returns 0.
        if (byteCount < 0) return 0
        var remaining = byteCount
        while (remaining > 0) {
            val skip = (delegate as InputStream).skip(remaining)
            if (skip > 0) {
                remaining -= skip
            } else if ((delegate as InputStream).read() == -1) {
                break
            } else {
                remaining--
            }
        }
        return byteCount - remaining
    }

    override val sessionsDir: File
        get() = (delegate as SessionFileStore).sessionsDir

    @JvmName(name = "publishSessionEvent")
    fun publishSessionEvent(sessionEvent: SessionEvent) {
        // The TransportFactory is fetched from the provider on every call, not once at
        // construction.
        val transportSource = (delegate as Provider<*>).get() as TransportFactory
        val encoding = Encoding.of("json")
        val transformer = SessionTransformer(this, 3)
        // Each event is encoded as JSON by SessionTransformer and scheduled on the named
        // transport, and ScheduleCallback receives the outcome.
        transportSource.getTransport("FIREBASE_APPQUALITY_SESSION", SessionEvent::class.java, encoding, transformer)
            .schedule(Event.ofData(sessionEvent), ScheduleCallback(27))
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): SettingsValues? {
        // A missing or non-integer "settings_version" throws JSONException to the caller.
        val requiredSettingsVersion = json.getInt("settings_version")
        // Only version 3 uses VersionedSettingsTransform. Any other version, for example 2, logs
        // an error and falls back to the default transform.
        val settingsJsonTransform: SettingsTransform = if (requiredSettingsVersion != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version $requiredSettingsVersion. Using default settings values.",
                null
            )
            DefaultSettingsTransform(19)
        } else {
            VersionedSettingsTransform(20)
        }
        // The delegate serves as the TimeSource that the transform uses while building the values.
        return settingsJsonTransform.fromJson(delegate as TimeSource, json)
    }

    override fun onLoadingCancelled(v: View?, imageUri: String) {
        ImageLoadTrace.record()
    }

    override fun onLoadingComplete(imageUri: String, v: View?, bitmap: Bitmap) {
        ImageLoadTrace.record()
        with(delegate as LeadScannerActivity) {
            // Hides the logo (View.GONE) when no drawable was set and shows it otherwise. This
            // check runs on every completed load, whatever bitmap arrived.
            if (ivLogo.drawable == null) {
                ivLogo.visibility = 8
            } else {
                ivLogo.visibility = 0
            }
        }
    }

    override fun onLoadingFailed(imageUri: String, v: View?, e: FailReason) {
        ImageLoadTrace.record()
        // A failed load hides the target view if there is one. A null view is allowed.
        if (v != null) {
            v.visibility = 8
        }
    }

    override fun get(): Any {
        val value = (delegate as Provider<*>).get() as ProvidedValue?
        if (value == null) {
            // A null from the wrapped provider fails here with this message rather than being
            // returned.
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return value
    }
}
