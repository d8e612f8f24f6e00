package app.booths.ui

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import app.db.SearchFilter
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
    q3.c_2,
    q6.c_2,
    vf.a_2,
    Continuation<Any?, Any?>,
    q3.a_2,
    w2.a_2,
    SuccessContinuation<Void?, Boolean>,
    LeadCommand,
    uh.c_2,
    FileNameGenerator {

    override fun a(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun b(bitmap: Bitmap) { bitmap.recycle() }

    override fun c(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun call(o: Any?): Any? {
        return when (kind) {
            // Each branch casts the input to the type its kind expects and returns it unchanged. A
            // wrong type throws ClassCastException.
            17 -> {
                val source = o as rh.a_2?
                yh.d_2.d.b()
                source
            }
            18 -> {
                val source = o as rh.g_2?
                yh.d_2.d.b()
                source
            }
            else -> {
                val source = o as rh.b_2?
                yh.d_2.d.b()
                source
            }
        }
    }

    override fun create(): Any? {
        return when (kind) {
            10 -> v2.p_2()
            else -> try { x2.f(MessageDigest.getInstance("SHA-256")) } catch (e: NoSuchAlgorithmException) { throw RuntimeException(e) }
        }
    }

    override fun d(level: Int) {}

    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    override fun createCompletable(): Completable = Completable.complete()

    fun getScale(x: Float, y: Float): Float = 1.0f

    override fun e() {}

    // Re-creates each named component with its factory wrapped, keeping all other attributes.
    fun collectComponents(componentRegistrar: ComponentRegistrar): MutableList<Any?> {
        val instances: MutableList<Any?> = ArrayList()
        for (item in componentRegistrar.components) {
            @Suppress("UNCHECKED_CAST")
            var component = item as Component<Any?>
            val name = component.name
            if (name != null) {
                val factory = ComponentFactoryWrapper(component, 5, name)
                // A new instance is built instead of changing the registrar's component; only the
                // factory differs, and the name passed to the wrapper comes from the component.
                component = component.withFactory(factory)
            }
            instances.add(component)
        }
        return instances
    }

    override fun j(o: Any?) {}

    /**
     * Keeps the text after the last '/'. With no slash, the whole string is returned, and a
     * trailing slash gives an empty string.
     */
    override fun k(url: String): String = url.substring(url.lastIndexOf('/') + 1)

    /** As a disk cache file name generator the image file keeps the last segment of its URL. */
    override fun generate(imageUri: String): String = k(imageUri)

    /**
     * A failed fetch is only logged, and the result is null either way, so callers never see the
     * error here.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.exception)
        }
        return null
    }

    override fun handle(context: Context, content: String, conference: Conference) {
        // The id is all text after the last '='. With no '=', lastIndexOf gives -1, so the whole
        // string is used as the id.
        val id = content.substring(content.lastIndexOf("=") + 1)
        val dao = PresenterBatchSave(context)
        val filter = SearchFilter()
        filter.putCourseField("appEventID", conference.eventId)
        filter.putCourseField("boothID", id)
        val results = dao.queryList(filter) as List<Any>
        // Only the first match is opened. With no booth for this event and id, the scanned text is
        // opened as a link instead.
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

    override fun o(view: View, uri: String) {}

    override fun x(view: View, uri: String) {}

    override fun y(uri: String, imageView: View, loadedBitmap: Bitmap) {
        val iv = imageView as ImageView
        // The old image is cleared first so it does not stay visible while the task runs on the
        // loaded bitmap.
        iv.setImageBitmap(null)
        val context = iv.context
        val mainHandler = kg.b_2()
        mainHandler.a = context
        kg.a_2(mainHandler, iv).execute(loadedBitmap)
    }

    override fun z(uri: String, imageView: View, error: k2.e_2) {}

    companion object {
        @JvmField var instance: CallbackAdapter? = null
    }
}
