/*
 * Runs one of many unrelated callbacks on the UI or worker thread. The `kind` code picks the
 * branch, and each branch casts `target` and `payload` to the types it expects. Branches touch
 * preferences, WorkManager, player messages, serial executors, font and event callbacks, toasts
 * and several activities. The instance holds no state of its own. Each `run` call reads the three
 * constructor fields and acts once, so a branch's only side effects are on the objects passed in.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.work.ExistingWorkPolicy
import androidx.work.Data
import com.velnevio.mydefaultpname.ContainerLoadActivity
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity
import com.velnevio.mydefaultpname.container.ContainerLaunchTarget
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.home.BrickWallActivity
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.qrcodes.ScanResultHolder
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity
import com.google.android.exoplayer2.ExoPlaybackException
import agenda.AccountAsyncTask
import app.completion.CompletionRequest
import app.completion.TaskCompletion
import app.image.uri.DeviceScreenHelper
import androidx.core.graphics.drawable.DrawableCompat
import events.ContainerDownloadSuccessEvent
import org.greenrobot.eventbus.EventBus
import executor.SequentialExecutor as SerialTaskExecutor
import androidx.core.content.res.ResourcesCompat.FontCallback as FontRequestCallback
import app.messaging.EventDispatcher
import app.messaging.EventPair
import com.google.android.exoplayer2.PlayerMessage
import app.playerutil.PlayerUtil
import app.popup.PopupEntry
import app.slides.SlideChangedEvent
import app.util.StringUtils
import app.ui2.WebBridge
import androidx.work.OneTimeWorkRequest
import app.work.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import androidx.work.WorkManager
import androidx.work.impl.Processor as WorkProcessor
import java.util.concurrent.TimeoutException

/** Runs one of several queued callbacks, chosen by [kind], on [target] with [payload]. */
class UiCallbackRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : Runnable {

    /**
     * Hands the PlayerMessage to its own target with the message's type and payload. A playback
     * failure is logged, then rethrown as an unchecked RuntimeException, because `run` cannot
     * declare checked exceptions.
     */
    private fun deliverMessage() {
        val message = payload as PlayerMessage
        try {
            // acquires the message lock before delivering it
            synchronized(message) {}
            try {
                message.target.handleMessage(message.type, message.payload)
            } finally {
                // Sits in `finally` so the message is marked processed even when `handleMessage`
                // throws.
                message.markAsProcessed(true)
            }
        } catch (e: ExoPlaybackException) {
            PlayerUtil.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
            throw RuntimeException(e)
        }
    }

    /**
     * Each kind expects specific target and payload types, and a mismatch throws
     * ClassCastException at the cast. Any unlisted kind, including negatives and values above 28,
     * does nothing.
     */
    override fun run() {
        when (kind) {

            0 -> {
                // Opens the preferences lazily. It does nothing if they are already set or no
                // context came in, so running this kind twice keeps the first instance. Mode 0 is
                // Context.MODE_PRIVATE.
                val factory = target as PreferenceStore
                val context = payload as Context?
                if (factory.prefs == null && context != null) {
                    factory.prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }

            1 -> {
                // A null payload fails at the `!!` with a NullPointerException before the
                // processor is called.
                val workSpec = payload as WorkGenerationalId?
                (target as WorkProcessor).onExecuted(workSpec!!.workSpecId, false)
            }

            4 -> {
                val LOG_THRESHOLD = LeadProfileActivity.DEFAULT_STATE
                val ref = target as kotlin.jvm.internal.Ref.FloatRef
                val activity = payload as LeadProfileActivity
                // Clears the rating only if it still equals the value captured in `ref`. For
                // example, with ref 3.0 and rating 3.0 the rating becomes 0. If the rating was
                // changed to 4.0 in the meantime, it stays at 4.0.
                if (ref.element == activity.getLeadRating().getRating()) {
                    activity.getLeadRating().setRating(0f)
                }
            }

            5 -> {
                val LOG_THRESHOLD = LeadProfileActivity.DEFAULT_STATE
                val activity = target as LeadProfileActivity
                // "input_method" is Context.INPUT_METHOD_SERVICE, and flag 1 is
                // InputMethodManager.SHOW_IMPLICIT.
                val imm = activity.getSystemService("input_method") as InputMethodManager
                imm.showSoftInput(payload as EditText, 1)
            }

            6 -> {
                val MIN_TIME = BrickWallActivity.DEFAULT_FLAG
                val activity = target as BrickWallActivity
                if ((payload as ContainerDownloadSuccessEvent).type == 14) {
                    // Only a download of type 14 opens the secondary menu, and only when a grid is
                    // present.
                    activity.currentGrid?.let { activity.showSecondaryMenu(it) }
                }
            }

            7 -> {
                val IMMEDIATE = JanusLoadActivity.FLAG_NONE
                val activity = target as JanusLoadActivity
                // The progress dialog is shown before the work is queued. Unique name
                // "containerWork" with REPLACE cancels any pending or running request under that
                // name, so only the newest container job survives.
                activity.showProgressDialog()
                val workData = payload as ContainerDownloadSuccessEvent
                val containerEventId = workData.eventId
                // The worker receives the download's event id under the key
                // "containerEventIdExtra".
                val data = Data(hashMapOf<String, Any?>("containerEventIdExtra" to containerEventId))
                val builder = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                Data.toByteArrayInternal(data)
                builder.setInputData(data)
                val work = builder.build()
                WorkManager.getInstance(activity).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, work)
            }

            10 -> {
                // The target is unused here, and the payload must be a PlayerMessage.
                this.deliverMessage()
            }

            12 -> {
                // `scheduleNext` runs in `finally` under the executor's lock. This lets the
                // executor move on to its next task even when this task throws.
                val task = payload as Runnable
                val executor = target as SerialTaskExecutor
                try {
                    task.run()
                } finally {
                    synchronized(executor.lock) { executor.scheduleNext() }
                }
            }

            15 -> {
                val violation = payload as RuntimeException
                // String concatenation turns a null target into "null". The exception is then
                // rethrown, so this kind always ends by throwing on the running thread.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + target as String?, violation)
                throw violation
            }

            16 -> {
                val callback = target as FontRequestCallback
                val typeface = payload as Typeface
                // Passes the loaded typeface straight to the font callback.
                callback.onFontRetrieved(typeface)
            }

            18 -> {
                val dispatcher = target as EventDispatcher
                val pair = payload as EventPair
                // Unpacks the pair into the two arguments the dispatcher expects.
                dispatcher.deliver(pair.first, pair.second)
            }

            23 -> {
                val helper = target as DeviceScreenHelper
                // Duration 0 is Toast.LENGTH_SHORT, and the toast uses the helper's context.
                val message = payload as String?
                Toast.makeText(helper.context, message, 0).show()
            }

            24 -> {
                // The target is ignored. Only the completion request is needed.
                val completer = payload as CompletionRequest
                TaskCompletion.complete(completer)
            }

            25 -> {
                val LOG_THRESHOLD = ContainerLoadActivity.DEFAULT_TYPE
                val callback = target as ContainerLaunchTarget
                val activity = payload as ContainerLoadActivity
                // The activity finishes right after the launch, so the loading screen is removed
                // once the target is started.
                callback.launch(activity, true)
                activity.finish()
            }

            26 -> {
                val TAG = SlideShowActivity.DEFAULT_VALUE
                val activity = target as SlideShowActivity
                val event = payload as SlideChangedEvent
                // Example: with currentPage 3, only position 2 matches. The icon returns to the
                // play image, and the slideshow may then move to page 4.
                val currentPosition = event.position
                // This reacts only when the reported position is the slide just before
                // currentPage. Auto-advance to currentPage + 1 also requires auto-play on, the
                // skip setting not true and navigation active.
                if (currentPosition == activity.currentPage - 1) {
                    // The tint is applied to a mutated copy of the drawable so that other users of
                    // the same drawable keep their tint.
                    activity.audioToggle.setImageBitmap(activity.playBitmap)
                    DrawableCompat.setTint(activity.audioToggle.drawable.mutate(), activity.getToolbarTintColor())
                    if (activity.audioAutoPlay && !StringUtils.isTrue(activity.getAppSettings().getSkipAudioAutoPlay()) && activity.navigating) {
                        activity.goToSlide(activity.currentPage + 1)
                    }
                }
            }

            27 -> {
                val bridge = target as WebBridge
                val activity = bridge.activity
                // The received text is stored on the activity before the task starts.
                activity.receivedText = payload as String?
                AccountAsyncTask(activity, 5).execute(*arrayOf<Void>())
            }

            28 -> {
                val LOG_THRESHOLD = TaskSearchActivity.selectedTask
                val activity = target as TaskSearchActivity
                val result = payload as ScanResultHolder
                val barcode = result.text
                // The raw scanned text is compared against the group, then the id, then the title
                // of the selected task. Each of these is trimmed of leading and trailing
                // characters up to space, while the barcode is not trimmed. For example, the title
                // "  Pump 7 " matches the barcode "Pump 7". A null selected task fails at the
                // `!!`.
                val taskGroup = TaskSearchActivity.selectedTask!!.getGroup()
                if (barcode != taskGroup.trim { it <= ' ' }) {
                    val taskId = TaskSearchActivity.selectedTask!!.getId()
                    if (barcode != taskId.trim { it <= ' ' }) {
                        val taskTitle = TaskSearchActivity.selectedTask!!.getTitle()
                        if (barcode != taskTitle.trim { it <= ' ' }) {
                            // When nothing matches, a popup shows label 18 for 2500 ms. The
                            // selection is then cleared and the method returns without marking
                            // anything.
                            val strings = activity.strings!!
                            val message = strings.getLabel(18)
                            EventBus.getDefault().post(PopupEntry(2500L, message, "#fcfcfc", "#030303"))
                            TaskSearchActivity.selectedTask = null
                            return
                        }
                    }
                }
                // On a match, the task is marked scanned, saved, and sent to the display screen as
                // an extra. The static selection is cleared last so that the extra still receives
                // the task.
                TaskSearchActivity.selectedTask!!.setScanned("1")
                activity.taskStore!!.updateRecord(TaskSearchActivity.selectedTask)
                val startInfo = Intent(activity, TaskDisplayActivity::class.java)
                startInfo.putExtra("taskExtra", TaskSearchActivity.selectedTask)
                activity.startActivity(startInfo)
                TaskSearchActivity.selectedTask = null
            }
        }
    }
}
