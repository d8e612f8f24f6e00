package app.dispatch

import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.util.Log
import android.view.Surface
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.strictmode.Violation
import androidx.work.ExistingWorkPolicy
import androidx.work.Data
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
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
import com.google.android.datatransport.Priority
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoTimeoutException
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.ApplicationProcessState
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import agenda.AccountAsyncTask
import app.completion.CompletionRequest
import app.completion.TaskCompletion
import com.google.common.util.concurrent.ListenableFuture
import app.constraints.ConstraintController
import app.image.uri.DeviceScreenHelper
import androidx.core.graphics.drawable.DrawableCompat
import events.ContainerDownloadSuccessEvent
import app.event.HomeScreenEvent
import org.greenrobot.eventbus.EventBus
import executor.SequentialExecutor as SerialTaskExecutor
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.extractor.SeekMap.Unseekable as UnseekableSeekMap
import androidx.core.content.res.ResourcesCompat.FontCallback as FontRequestCallback
import app.inject.DeferredProvider
import app.media.ProgressiveLoader
import app.messaging.EventDispatcher
import app.messaging.EventPair
import app.perfproto.TraceMetric
import app.perfproto.TraceMetricBuilder
import app.player.AitMetadata
import app.player.ListenerHolder
import app.player.MediaSourceHolder
import app.player.PlaybackInfoUpdate
import app.player.PlayerEventSink
import app.player.PlayerImpl
import com.google.android.exoplayer2.PlayerMessage
import app.player.PlaylistTimeline
import app.helpers.DeviceInfo
import app.playerutil.PlayerUtil
import app.popup.PopupEntry
import com.google.firebase.inject.Deferred.DeferredHandler
import com.google.firebase.inject.Provider
import app.reports.ReportUploader
import app.slides.SlideChangedEvent
import app.tracker.ConstraintTracker
import app.metrics.TransportContext
import app.transport.TransportRuntime
import app.util.StringUtils
import app.ui2.WebBridge
import androidx.work.OneTimeWorkRequest
import app.work.CrashReportHolder
import app.work.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import app.workers.WorkerTags
import androidx.work.WorkManager
import androidx.work.impl.Processor as WorkProcessor
import runner.WorkerRunner
import app.workutils.FutureForwarder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeoutException

/** Runs one of several queued callbacks, chosen by [kind], on [target] with [payload]. */
class UiCallbackRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : Runnable {

    private fun deliverMessage() {
        val message = payload as PlayerMessage
        try {
            // acquires the message lock before delivering it
            synchronized(message) {}
            try {
                message.target.handleMessage(message.type, message.payload)
            } finally {
                // Running in finally marks the message processed whether the handler returns or
                // throws.
                message.markAsProcessed(true)
            }
        } catch (e: ExoPlaybackException) {
            PlayerUtil.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
            // After logging, the error is rethrown unchecked so it still surfaces on the thread
            // running this callback.
            throw RuntimeException(e)
        }
    }

    private fun completeWorkerFuture() {
        val worker = target as ConstraintTrackingWorker
        val innerFuture = payload as ListenableFuture<*>
        synchronized(worker.j) {
            // The worker.l check and the completion of worker.m share one lock. A change to
            // worker.l cannot interleave between choosing a new value and forwarding innerFuture.
            if (worker.l) {
                val future = worker.m
                val tag = WorkerTags.TAG
                future.j(androidx.work.m_2())
            } else {
                worker.m.l(innerFuture)
            }
        }
    }

    /**
     * Each kind expects specific target and payload types, and a mismatch throws
     * ClassCastException at the cast. Any unlisted kind, including negatives and values above 28,
     * falls through to the deferred-provider branch.
     */
    override fun run() {
        when (kind) {

            0 -> {
                val factory = target as PreferenceStore
                val context = payload as Context?
                if (factory.prefs == null && context != null) {
                    factory.prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }

            1 -> {
                val workSpec = payload as WorkGenerationalId?
                (target as WorkProcessor).onExecuted(workSpec!!.workSpecId, false)
            }

            2 -> {
                val workSpec = target as WorkerRunner
                val future = payload as SettableFuture<*>
                // Cancellation recorded in the runner's result is pushed to the given future;
                // otherwise that future is left untouched.
                if (workSpec.resultFuture.isCancelled) {
                    future.cancel(true)
                }
            }

            3 -> {
                val handler = target as ProgressiveLoader
                val mediaPeriodId = handler.streamHeaders
                val window = payload as SeekMap
                // With stream headers present, the media is exposed through an unseekable map, but
                // the duration still comes from the received map. isLive needs both an unknown
                // length of -1 and that same sentinel duration.
                handler.seekMap = if (mediaPeriodId == null) window else UnseekableSeekMap(-9223372036854775807L)
                handler.durationUs = window.getDurationUs()
                handler.isLive = handler.length == -1L && window.getDurationUs() == -9223372036854775807L
                handler.dataType = if (handler.isLive) 7 else 1
                handler.listener.onSourceInfoRefreshed(window.isSeekable(), handler.isLive, handler.durationUs)
                // finishPrepare runs only for the first seek map; later ones only refresh the
                // source info.
                if (!handler.prepared) {
                    handler.finishPrepare()
                }
            }

            4 -> {
                val LOG_THRESHOLD = LeadProfileActivity.DEFAULT_STATE
                val ref = target as kotlin.jvm.internal.Ref.FloatRef
                val activity = payload as LeadProfileActivity
                // Choosing the rating already shown clears it to 0. The comparison uses exact
                // float equality.
                if (ref.element == activity.getLeadRating().getRating()) {
                    activity.getLeadRating().setRating(0f)
                }
            }

            5 -> {
                val LOG_THRESHOLD = LeadProfileActivity.DEFAULT_STATE
                val activity = target as LeadProfileActivity
                val imm = activity.getSystemService("input_method") as InputMethodManager
                imm.showSoftInput(payload as EditText, 1)
            }

            6 -> {
                val MIN_TIME = BrickWallActivity.DEFAULT_FLAG
                val activity = target as BrickWallActivity
                if ((payload as HomeScreenEvent).code == 14) {
                    // Only event code 14 opens the secondary menu, and only when a grid is
                    // present.
                    activity.currentGrid?.let { activity.showSecondaryMenu(it) }
                }
            }

            7 -> {
                val IMMEDIATE = JanusLoadActivity.FLAG_NONE
                val activity = target as JanusLoadActivity
                // The progress dialog is shown before enqueueing, and nothing in this branch
                // dismisses it.
                activity.showProgressDialog()
                val workData = payload as ContainerDownloadSuccessEvent
                val containerEventId = workData.eventId
                val data = Data(hashMapOf<String, Any?>("containerEventIdExtra" to containerEventId))
                val builder = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                Data.toByteArrayInternal(data)
                builder.setInputData(data)
                val work = builder.build()
                // REPLACE under the unique name "containerWork" cancels any pending or running
                // container work, so only the most recent event id is processed.
                WorkManager.getInstance(activity).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, work)
            }

            8 -> {
                // A CopyOnWriteArrayList iterates a snapshot, so listeners added or removed during
                // onPlayerError do not affect this loop. Each listener receives its own exception
                // instance.
                val listeners = target as CopyOnWriteArrayList<ListenerHolder>
                for (holder in listeners) {
                    val listener = holder.listener
                    val error = ExoPlaybackException.createForUnexpected(
                        ExoTimeoutException(ExoTimeoutException.TIMEOUT_OPERATION_RELEASE)
                    )
                    listener.onPlayerError(error)
                }
            }

            9 -> {
                val period = target as PlayerImpl
                val result = payload as PlaybackInfoUpdate
                // pendingAcks drops by the acks in this update, and playback info is applied only
                // when it reaches zero. With 2 operations pending, an update carrying 1 ack leaves
                // 1 and only records its discontinuity and play-when-ready reason. The next update
                // with 1 ack brings it to 0 and applies.
                period.pendingAcks -= result.operationAcks
                val count = period.pendingAcks
                if (result.positionDiscontinuity) {
                    period.hasPendingDiscontinuity = true
                    period.discontinuityReason = result.discontinuityReason
                }
                if (result.hasPlayWhenReadyChangeReason) {
                    period.playWhenReadyReason = result.playWhenReadyChangeReason
                }
                if (count == 0) {
                    val timeline = result.playbackInfo.timeline
                    // When a non-empty timeline becomes empty, the masked window index and
                    // position are reset because no window remains.
                    if (!period.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        period.maskingWindowIndex = -1
                        period.maskingPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val infoList = (timeline as PlaylistTimeline).timelines.asList()
                        // Child timelines are paired with holders by index, so both lists must
                        // have the same length.
                        PlayerUtil.checkState(infoList.size == period.holders.size)
                        for (i in 0 until infoList.size) {
                            (period.holders[i] as MediaSourceHolder).timeline = infoList[i]
                        }
                    }
                    // The discontinuity flag gathered across batched updates is read and cleared
                    // before applying. It is reported once, and the next batch starts unset.
                    val hasForced = period.hasPendingDiscontinuity
                    period.hasPendingDiscontinuity = false
                    period.updatePlaybackInfo(result.playbackInfo, hasForced, period.discontinuityReason, 1, period.playWhenReadyReason, false)
                }
            }

            10 -> {
                this.deliverMessage()
            }

            11 -> {
                val service = target as ReportUploader
                try {
                    val holder = service.transport
                    val priority = Priority.HIGHEST
                    val transportContext = (holder.context as TransportContext).withPriority(priority)
                    TransportRuntime.getInstance().uploader.upload(transportContext, 1)
                } catch (e: SQLException) {
                    // a failed upload is ignored; the latch is released either way
                }
                (payload as CountDownLatch).countDown()
            }

            12 -> {
                val task = payload as Runnable
                val executor = target as SerialTaskExecutor
                try {
                    task.run()
                } finally {
                    // scheduleNext runs in finally so a throwing task does not stall the tasks
                    // queued behind it.
                    synchronized(executor.lock) { executor.scheduleNext() }
                }
            }

            13 -> {
                val TAG = AppStartTrace.A
                val trace = target as AppStartTrace
                val event = (payload as TraceMetricBuilder).build() as TraceMetric
                val state = ApplicationProcessState.FOREGROUND_BACKGROUND
                trace.c.d(event, state)
            }

            14 -> {
                val MIN_VERSION = android.os.Build.VERSION.SDK_INT
                val holder = target as CrashReportHolder
                val completer = holder.callback as PlayerEventSink
                completer.handle(payload as AitMetadata)
            }

            15 -> {
                val violation = payload as androidx.fragment.app.strictmode.Violation
                // `as` binds tighter than `+`, so target is cast to String? first and a null
                // target prints as "null". The violation is rethrown after logging.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + target as String?, violation)
                throw violation
            }

            16 -> {
                val callback = target as FontRequestCallback
                val typeface = payload as Typeface
                callback.onFontRetrieved(typeface)
            }

            17 -> {
                val items = target as List<ConstraintController>
                val result = payload as ConstraintTracker
                for (item in items) {
                    item.currentValue = result.currentState
                    item.updateCallback(item.callback, result.currentState)
                }
            }

            18 -> {
                val dispatcher = target as EventDispatcher
                val pair = payload as EventPair
                dispatcher.deliver(pair.first, pair.second)
            }

            19 -> {
                val feature = target as FutureForwarder
                @Suppress("UNCHECKED_CAST")
                val resultFuture = payload as SettableFuture<Any?>
                // Cancellation is checked before start(), so a cancelled forwarder never starts
                // its source.
                if (!feature.future.isCancelled) {
                    resultFuture.setFuture(feature.source.start())
                } else {
                    resultFuture.cancel(true)
                }
            }

            20 -> {
                val layout = target as RadialPickerLayout
                val bothArgs = payload as Array<Boolean>
                layout.A = true
                layout.e = layout.d(layout.C, bothArgs[0], false)
                layout.e = layout.g(layout.e, layout.a())
                layout.f(layout.e, true, layout.a())
                layout.h.u(layout.e)
            }

            21 -> {
                this.completeWorkerFuture()
            }

            22 -> {
                val view = target as SphericalGLSurfaceView
                val oldSurfaceTexture: SurfaceTexture? = view.j
                val oldSurface: Surface? = view.l
                val newSurfaceTexture = payload as SurfaceTexture
                view.j = newSurfaceTexture
                view.l = Surface(view.j)
                // The old texture and surface are released only after the new ones are stored, so
                // the view never holds released objects.
                oldSurfaceTexture?.release()
                oldSurface?.release()
            }

            23 -> {
                val helper = target as DeviceScreenHelper
                val message = payload as String?
                Toast.makeText(helper.context, message, 0).show()
            }

            24 -> {
                val completer = payload as CompletionRequest
                TaskCompletion.complete(completer)
            }

            25 -> {
                val LOG_THRESHOLD = ContainerLoadActivity.DEFAULT_TYPE
                val callback = target as ContainerLaunchTarget
                val activity = payload as ContainerLoadActivity
                // The container is launched before this activity finishes.
                callback.launch(activity, true)
                activity.finish()
            }

            26 -> {
                val TAG = SlideShowActivity.DEFAULT_VALUE
                val activity = target as SlideShowActivity
                val event = payload as SlideChangedEvent
                val currentPosition = event.position
                // This reacts only when the reported position is the slide just before
                // currentPage. Auto-advance to currentPage + 1 also requires auto-play on, the
                // skip setting not true and navigation active.
                if (currentPosition == activity.currentPage - 1) {
                    activity.audioToggle.setImageBitmap(activity.playBitmap)
                    DrawableCompat.setTint(activity.audioToggle.drawable.mutate(), activity.getToolbarTintColor())
                    if (activity.audioAutoPlay && !StringUtils.isTrue(activity.getSettings().getSkipAudioAutoPlay()) && activity.navigating) {
                        activity.goToSlide(activity.currentPage + 1)
                    }
                }
            }

            27 -> {
                val bridge = target as WebBridge
                val activity = bridge.activity
                activity.receivedText = payload as String?
                AccountAsyncTask(activity, 5).execute(*arrayOf<Void>())
            }

            28 -> {
                val LOG_THRESHOLD = TaskSearchActivity.selectedTask
                val activity = target as TaskSearchActivity
                val result = payload as ScanResultHolder
                val barcode = result.text
                // selectedTask must be set when a scan result arrives, since every access uses !!.
                val taskGroup = TaskSearchActivity.selectedTask!!.getGroup()
                // A scan matches if it equals the task's group, id or title, each trimmed of
                // leading and trailing characters up to ' '. The scanned id itself is not trimmed.
                // With no match, a popup with label 18 shows for 2500 ms.
                if (barcode != taskGroup.trim { it <= ' ' }) {
                    val taskId = TaskSearchActivity.selectedTask!!.getId()
                    if (barcode != taskId.trim { it <= ' ' }) {
                        val taskTitle = TaskSearchActivity.selectedTask!!.getTitle()
                        if (barcode != taskTitle.trim { it <= ' ' }) {
                            val strings = activity.strings!!
                            val message = strings.getLabel(18)
                            EventBus.getDefault().post(PopupEntry(2500L, message, "#fcfcfc", "#030303"))
                            // The selection is cleared on both the match and no-match paths, so
                            // each scan needs a newly selected task.
                            TaskSearchActivity.selectedTask = null
                            return
                        }
                    }
                }
                TaskSearchActivity.selectedTask!!.setScanned("1")
                activity.taskStore!!.updateRecord(TaskSearchActivity.selectedTask)
                val startInfo = Intent(activity, TaskDisplayActivity::class.java)
                startInfo.putExtra("taskExtra", TaskSearchActivity.selectedTask)
                activity.startActivity(startInfo)
                TaskSearchActivity.selectedTask = null
            }

            else -> {
                val bridge = target as DeferredProvider
                val promise = payload as Provider<*>
                // provide() is one-shot: a second call finds delegate already set and throws. The
                // handler is taken and cleared under the lock but called outside it, so its work
                // never runs while holding the monitor. A handler must be set by then, or child!!
                // throws.
                if (bridge.delegate !== DeferredProvider.NOT_PROVIDED) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val child: DeferredHandler?
                synchronized(bridge) {
                    child = bridge.handler
                    bridge.handler = null
                    bridge.delegate = promise
                }
                child!!.handle(promise)
            }
        }
    }
}
