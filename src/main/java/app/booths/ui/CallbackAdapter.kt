/*
 * Implements a group of unrelated callback interfaces on one object, and only call() reads kind to
 * pick a branch. The image parts work as a bitmap pool that never keeps anything, as a disk cache
 * namer keyed on the URL's last path segment, and as a loading listener that clears the view
 * before passing the loaded bitmap on to an execute call. The task continuations either report
 * success at once or log a failed settings fetch. handle() turns a scanned booth code into either
 * the exhibitor hub screen or a plain link.
 */
package app.booths.ui

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import app.db.SearchFilter
import app.digest.DigestContainer
import app.intents.openLink
import app.exhibitor.nav.ExhibitorRouter
import app.rx.LeadCommand
import com.velnevio.mydefaultpname.activities.ActivityType
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.qrcodes.ScanHandler
import com.velnevio.mydefaultpname.sessions.ComponentFactoryWrapper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator
import io.reactivex.rxjava3.core.Completable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList

// One class serving several callback roles; [kind] picks the behaviour where they differ.
class CallbackAdapter(@JvmField val kind: Int) :
    ScanHandler,
    com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool,
    rx.functions.Func1<Any?, Any?>,
    com.bumptech.glide.util.pool.FactoryPools.Factory<Any?>,
    Continuation<Any?, Any?>,
    com.bumptech.glide.util.pool.FactoryPools.Resetter<Any?>,
    image.cache.ImageLoadingProgress,
    SuccessContinuation<Void?, Boolean>,
    LeadCommand,
    FileNameGenerator {

    /**
     * Every request allocates a new bitmap. Since put recycles what it gets and the maximum size
     * is 0, nothing is ever kept for reuse.
     */
    override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * The bitmap is recycled at once, so the caller must not touch it after handing it back.
     */
    override fun put(bitmap: Bitmap) { bitmap.recycle() }

    override fun getMaxSize(): Long = 0

    override fun setSizeMultiplier(sizeMultiplier: Float) {}

    /**
     * Same as get: a freshly created bitmap each time, never one taken from earlier use.
     */
    override fun getDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * Casts o to the OnSubscribe type that kind selects (17 Observable, 18 Single, anything else
     * Completable) and returns it unchanged, while the execution hook that is read is discarded. A
     * null o passes through, and an object of the wrong type throws ClassCastException.
     */
    override fun call(o: Any?): Any? {
        return when (kind) {
            17 -> {
                val source = o as rx.Observable.OnSubscribe<*>?
                rx.plugins.RxJavaPlugins.getInstance().observableExecutionHook
                source
            }
            18 -> {
                val source = o as rx.Single.OnSubscribe<*>?
                rx.plugins.RxJavaPlugins.getInstance().singleExecutionHook
                source
            }
            else -> {
                val source = o as rx.Completable.OnSubscribe?
                rx.plugins.RxJavaPlugins.getInstance().completableExecutionHook
                source
            }
        }
    }

    /**
     * kind is not consulted, so every call builds a new SHA-256 container; a missing algorithm
     * surfaces as an unchecked RuntimeException.
     */
    override fun create(): Any? {
        return when (kind) {
            else -> try { DigestContainer(MessageDigest.getInstance("SHA-256")) } catch (e: NoSuchAlgorithmException) { throw RuntimeException(e) }
        }
    }

    override fun trimMemory(level: Int) {}

    /**
     * Ignores the prior result and yields an already-completed task holding true, so a chained
     * task goes on at once.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    override fun createCompletable(): Completable = Completable.complete()

    fun getScale(x: Float, y: Float): Float = 1.0f

    override fun clearMemory() {}

    // Re-creates each named component with its factory wrapped, keeping all other attributes.
    fun collectComponents(componentRegistrar: ComponentRegistrar): MutableList<Any?> {
        // The registrar's order is kept, and components with a null name are added unchanged.
        val instances: MutableList<Any?> = ArrayList()
        for (item in componentRegistrar.components) {
            @Suppress("UNCHECKED_CAST")
            var component = item as Component<Any?>
            val name = component.name
            if (name != null) {
                val factory = ComponentFactoryWrapper(component, 5, name)
                component = component.withFactory(factory)
            }
            instances.add(component)
        }
        return instances
    }

    override fun reset(o: Any?) {}

    /**
     * Takes everything after the last '/', so "img/a.png" gives "a.png". Without a slash
     * lastIndexOf is -1 and the whole string comes back; a trailing slash gives an empty string.
     */
    fun lastPathSegment(url: String): String = url.substring(url.lastIndexOf('/') + 1)

    /** As a disk cache file name generator the image file keeps the last segment of its URL. */
    override fun generate(imageUri: String): String = lastPathSegment(imageUri)

    /**
     * A failed fetch is only logged with its exception. The result is null either way, so the
     * failure is not rethrown down the chain.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
        }
        return null
    }

    override fun handle(context: Context, content: String, conference: Conference) {
        // The id is whatever follows the last '=', so "...?id=42" gives "42"; content without '='
        // is used whole.
        val id = content.substring(content.lastIndexOf("=") + 1)
        val dao = BoothKeywordRepo(context)
        val filter = SearchFilter()
        filter.putCourseField("appEventID", conference.eventId)
        filter.putCourseField("boothID", id)
        // Booths are matched on both the conference's event id and the parsed booth id.
        val results = dao.queryList(filter) as List<Any>
        // Only the first match is used, and the extra carries the stored boothID rather than the
        // parsed string. With no match the scanned content is opened as a link.
        if (results.size > 0) {
            val booth = results[0] as BoothData
            val extras = Bundle()
            extras.putString("boothId", booth.boothID)
            val intent = ExhibitorRouter.createIntent(context, ActivityType.EXHIBITOR_HUB, extras)
            context.startActivity(intent)
        } else {
            openLink(context, content)
        }
    }

    override fun onLoadingStarted(view: View, uri: String) {}

    override fun onLoadingCancelled(view: View, uri: String) {}

    override fun onLoadingComplete(uri: String, imageView: View, loadedBitmap: Bitmap) {
        // The view must be an ImageView or this cast throws. Its bitmap is cleared before the
        // loaded one is handed to execute along with the view's context.
        val iv = imageView as ImageView
        iv.setImageBitmap(null)
        val context = iv.context
        val mainHandler = kg.b_2()
        mainHandler.a = context
        kg.a_2(mainHandler, iv).execute(loadedBitmap)
    }

    override fun onLoadingFailed(uri: String, imageView: View, error: com.nostra13.universalimageloader.core.assist.FailReason) {}

    companion object {
        /**
         * Shared slot for an instance, null until something assigns it.
         */
        @JvmField var instance: CallbackAdapter? = null
    }
}
