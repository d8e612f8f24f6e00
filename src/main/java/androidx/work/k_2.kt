/*
 * Packs many unrelated background and UI tasks into one Runnable, selected by an integer code
 * given at construction. run() switches on the code, casts target and payload to the types that
 * branch needs and calls one private helper. The helpers bridge futures to coroutines, schedule
 * and track work, handle QR scans, load configuration and favorites, and adjust views. Instances
 * share no state, and a code paired with the wrong objects fails as a ClassCastException inside
 * run().
 */
package androidx.work

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.work.impl.utils.futures.SettableFuture
import app.fonts.FontResultCallback
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.SlideDownloader
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.container.ContainerLaunchTarget
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData
import com.velnevio.mydefaultpname.favorites.FavoriteData
import com.velnevio.mydefaultpname.feed.ToolbarStyler
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity
import com.velnevio.mydefaultpname.login.LoginService
import com.velnevio.mydefaultpname.presentations.FavoriteBookmarkUpdater
import com.velnevio.mydefaultpname.presenters.FavoritesSyncPresenter
import com.velnevio.mydefaultpname.qrcodes.ScanResultHolder
import com.velnevio.mydefaultpname.service.MultiModeThread
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import androidx.core.content.ContextCompat
import constraints.ConstraintScheduler
import app.dao.EventEntityDao
import app.ui.util.MenuItemFactory
import app.events.ErrorEvent
import executor.SequentialExecutor
import app.exhibitor.list.BoothShownEvent
import app.exhibitor.list.ExhibitorMapFragment
import app.menu.handlers.MenuRegistry
import app.menu.handlers.PresenterSink
import app.helpers.DeviceInfo
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import app.log.ErrorLogger
import com.nostra13.universalimageloader.core.assist.FailReason
import androidx.work.impl.model.WorkSpec
import scheduling.DelayedScheduler
import app.util.StringUtils
import app.util3.NameFormatter
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/**
 * One Runnable whose meaning depends on type. Target and payload are cast in run() to the types
 * that branch expects, and any type without a branch of its own falls through to the booth
 * highlight.
 */
class k_2(
    val type: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {

    /**
     * Reorders its arguments into the primary constructor; flag is not stored anywhere.
     */
    constructor(payload: Any?, type: Int, target: Any?, flag: Boolean) : this(type, target, payload)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Codes 2, 3, 9 to 12, 18, 20, 23, 26, negatives and anything above 28 reach else, so they
        // must carry a BoothShownEvent target and an ExhibitorMapFragment payload.
        when (type) {
            0 -> forwardFutureResult(target as CancellableContinuation<Any?>, payload as SettableFuture<*>)
            1 -> failExpeditedRequest(target, payload as SettableFuture<*>)
            4 -> handleScan(target as ScanResultHolder, payload as BaseActivity)
            5 -> downloadConfigAsset(target as DocumentAssetData, payload as File)
            6 -> routeConfigTarget(target as ContainerLaunchTarget, payload as JanusLoadActivity)
            7 -> showConfigDownloadError(target as ErrorEvent, payload as JanusLoadActivity)
            8 -> routeScannedTarget(target as ContainerLaunchTarget, payload as JanusQrScannerActivity)
            13 -> scheduleOnBackend(target as WorkSpec, payload as DelayedScheduler)
            14 -> trackConstraints(target as String, payload as ConstraintScheduler)
            15 -> resumeOn(target as CancellableContinuation<Any?>, payload as CoroutineDispatcher)
            16 -> resumeOnHandler(target as CancellableContinuation<Any?>, payload as kotlinx.coroutines.android.HandlerDispatcher)
            // Codes 17, 21 and 28 read target and payload inside their helpers instead of
            // receiving them as arguments.
            17 -> runAndRelease()
            19 -> applyMenuTint(target as ActionMenuView, payload as ToolbarStyler)
            21 -> loadConference()
            22 -> syncFavoritesAsync(target as Context, payload as Conference)
            24 -> fireLoadedCallback(target as FontResultCallback, payload)
            // The payload is itself a k_2, so this branch runs a second dispatch only when the
            // check in runWhenAllowed passes.
            25 -> runWhenAllowed(target as EventScribeApplication, payload as k_2)
            27 -> logDownloadFailure(target as FailReason?, payload as MenuItemFactory)
            28 -> adjustBottomSheet()
            else -> highlightBooth(payload as ExhibitorMapFragment, target as BoothShownEvent)
        }
    }

    /** Resumes the continuation with the future's value; cancellation cancels it, other failures resume with the cause. */
    private fun forwardFutureResult(continuation: CancellableContinuation<Any?>, future: SettableFuture<*>) {
        try {
            // future.get() blocks the calling thread until the future completes, so this branch
            // must run on a thread that can wait.
            continuation.resumeWith(Result.success(future.get()))
        } catch (t: Throwable) {
            // An ExecutionException carries the real error as its cause, so the cause is
            // unwrapped; a throwable with no cause is passed on as it is.
            val actualException = t.cause ?: t
            if (t is CancellationException) {
                // Cancellation goes through cancel instead of resuming with a failure, so the coroutine
                // is cancelled rather than failed.
                continuation.cancel(actualException)
            } else {
                continuation.resumeWith(Result.failure(actualException))
            }
        }
    }

    private fun failExpeditedRequest(listenableWorker: Any?, rootTaskFuture: SettableFuture<*>) {
        try {
            // A non-Worker makes this cast throw ClassCastException, and a Worker reaches the
            // throw below; either way the catch fails rootTaskFuture, so this branch never
            // completes it successfully.
            listenableWorker as Worker
            throw IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`")
        } catch (t: Throwable) {
            rootTaskFuture.setException(t)
        }
    }

    private fun handleScan(result: ScanResultHolder, activity: BaseActivity) {
        val db = EventEntityDao(activity, 28)

        // Finds the task by the scanned text within the current event; a null result takes the
        // first branch below.
        val task: TaskData? = db.findLatestTask(result.text, activity.conference2.getEventId())

        var message = ""
        // Four outcomes are checked in order: a missing task or one from another event shows one
        // configured text, an achieved task shows another, a task whose wait is over opens, and
        // anything else shows the wrong-answer text.
        if (task == null || task.getAppEventID() != activity.configInfo2.getAppEventID()) {
            // The tasks text is one string with its messages separated by @@@; too few entries
            // make the index throw, and the toast then shows an empty message.
            val taskTexts = activity.configInfo2.getTasksText().split("@@@")
            try {
                message = taskTexts[18].trim { it <= ' ' }
            } catch (e: Exception) {
                // Intentionally ignored; falling back to an empty message.
            }
            DeviceInfo.showToast(activity, message)
        } else if (task.getAchievement() != null && StringUtils.isTrue(task.getAchievement().getStatus())) {
            val taskTexts = activity.configInfo2.getTasksText().split("@@@")
            try {
                message = taskTexts[17].trim { it <= ' ' }
            } catch (e: Exception) {
                // Intentionally ignored; falling back to an empty message.
            }
            DeviceInfo.showToast(activity, message)
        } else if (task.getFailedTime() == null
            || !StringUtils.isNotEmpty(task.getTimer())
            || (SystemClock.elapsedRealtime() - task.getFailedTime().toLong()) / 1000L >= task.getTimer().toLong()
        ) {
            // No retry delay pending, so mark the task scanned and open it.
            task.setScanned("1")
            // The branch above opens the task only after the wait: elapsedRealtime 70000 and
            // failedTime 60000 give (70000 - 60000) / 1000 = 10 seconds, which meets a timer of 10
            // but not 11; a null failedTime or empty timer skips the wait.
            db.updateRecord(task)

            val intent = Intent(activity, TaskDisplayActivity::class.java)
            // The task travels to TaskDisplayActivity as an intent extra, so TaskData must be
            // Serializable or Parcelable.
            intent.putExtra("taskExtra", task)
            activity.startActivity(intent)
        } else {
            // Still inside the wait, so the task builds its own wrong-answer text from configInfo.
            val errorMessage = task.getWrongAnswerErrorString(activity.configInfo, activity.getApplicationContext())
            Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    private fun downloadConfigAsset(asset: DocumentAssetData, p1: File) {
        DeviceInfo.downloadFile(asset.getUrl(), p1.getAbsolutePath())
    }

    private fun routeConfigTarget(
        targetFlow: ContainerLaunchTarget,
        p1: JanusLoadActivity
    ) {
        // The dialog is closed first, then the target is launched with true and the loader
        // finishes, leaving the back stack.
        p1.dismissProgressDialog()
        targetFlow.launch(p1, true)
        p1.finish()
    }

    private fun showConfigDownloadError(error: ErrorEvent, p1: JanusLoadActivity) {
        p1.dismissProgressDialog()
        // Failure path of the same loader: the dialog is closed and the error text shown, and the
        // activity stays open.
        DeviceInfo.showMessage(p1, error.message)
    }

    private fun routeScannedTarget(
        targetFlow: ContainerLaunchTarget,
        p1: JanusQrScannerActivity
    ) {
        // Scans from the link flow launch the target directly with false; any other scan starts
        // LoginService with the account, event and client ids held statically on
        // JanusQrScannerActivity.
        if (p1.fromAfpLink) {
            val dialog = p1.loadingDialog
            // The loading dialog may be null or already hidden, so it is dismissed only while
            // showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss()
            }
            targetFlow.launch(p1, false)
            p1.finish()
        } else {
            val service = Intent(p1.getApplicationContext(), LoginService::class.java)
            service.putExtra("accountIdExtra", JanusQrScannerActivity.accountId)
            service.putExtra("eventIdExtra", JanusQrScannerActivity.eventId)
            service.putExtra("clientIdExtra", JanusQrScannerActivity.clientId)
            service.putExtra("showPosterIdExtra", p1.showPoster)
            // ContextCompat uses startForegroundService on API 26 and later and startService
            // below, and on 26+ the service must call startForeground soon after starting.
            ContextCompat.startForegroundService(
                p1,
                service
            )
        }
    }

    private fun scheduleOnBackend(pendingWork: WorkSpec, backend: DelayedScheduler) {
        // Logs under the scheduler's tag, then passes the spec to the wrapped scheduler.
        Logger.get().debug(DelayedScheduler.TAG, "Scheduling work ${pendingWork.id}")
        backend.scheduler.schedule(pendingWork)
    }

    private fun trackConstraints(workSpecId: String, scheduler: ConstraintScheduler) {
        // Unknown ids and specs without constraints return early, so only constrained work is
        // tracked.
        val workSpec = scheduler.workManager.workSpecs.getWorkSpec(workSpecId) ?: return
        if (!workSpec.hasConstraints()) return

        // The map, the set and the tracker change together in one block under scheduler.lock, and
        // replace always receives the whole tracked set, not only the new spec.
        synchronized(scheduler.lock) {
            scheduler.specsById.put(com.bumptech.glide.e_2.i(workSpec), workSpec)
            scheduler.trackedSpecs.add(workSpec)
            scheduler.tracker.replace(scheduler.trackedSpecs)
        }
    }

    private fun resumeOn(continuation: CancellableContinuation<Any?>, dispatcher: CoroutineDispatcher) {
        // with(continuation) makes the continuation the receiver, so resumeUndispatched resumes it
        // with Unit on the current thread instead of posting through the dispatcher.
        with(continuation) { dispatcher.resumeUndispatched(Unit) }
    }

    private fun resumeOnHandler(continuation: CancellableContinuation<Any?>, dispatcher: kotlinx.coroutines.android.HandlerDispatcher) {
        // Same as code 15, for a HandlerDispatcher.
        with(continuation) { dispatcher.resumeUndispatched(Unit) }
    }

    private fun runAndRelease() {
        // The finally block advances the executor even when the task throws, so one failing task
        // does not stall the queue; the exception still propagates after scheduleNext.
        try {
            (payload as Runnable).run()
        } finally {
            val executor = target as SequentialExecutor
            synchronized(executor.lock) {
                executor.scheduleNext()
            }
        }
    }

    private fun applyMenuTint(
        menu: ActionMenuView,
        styler: ToolbarStyler
    ) {
        // Only ActionMenuItemView children are recoloured; other children keep their colours.
        for (i in 0 until menu.childCount) {
            val child = menu.getChildAt(i)
            if (child is ActionMenuItemView) {
                child.setTextColor(styler.titleColor)
            }
        }
    }

    private fun loadConference() {
        // target supplies the context, and only its application context is kept; payload carries
        // the conference id.
        val loadHandler = androidx.room.l_2(
            (target as Context).applicationContext
        )
        val conferenceId = payload as String
        try {
            loadHandler.f_2 = Conference.getConference(conferenceId)
            synchronized(loadHandler) {
                // Under the handler's lock the loop repeats until the device reports online, and
                // only then are the 3000 ms retry delay set and n() called.
                while (!NameFormatter.isOnline(loadHandler.context as Context)) {
                    // run() waits on this thread; start() would spawn a new thread on every pass
                    // of the loop instead of waiting between checks.
                    MultiModeThread(
                        loadHandler,
                        0
                    ).run()
                }
                loadHandler.retryDelayMs = 3000
                loadHandler.n()
            }
        } catch (e: Exception) {
            // Any exception, including a failed conference lookup, is reported through ErrorLogger
            // without the exception, and the load is abandoned.
            ErrorLogger.error()
        }
    }

    /** Sizes the bottom sheet's peek height to the content and makes its container transparent. */
    private fun adjustBottomSheet() {
        val sheetView = target as View
        // The sheet's parent must be a CoordinatorLayout child with a BottomSheetBehavior, or
        // these casts throw.
        val layoutParams = (sheetView.parent as View).layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior as BottomSheetBehavior<*>
        // measuredHeight is zero before layout, so this must run after the sheet is measured, for
        // example when posted to the view.
        behavior.setPeekHeight(sheetView.measuredHeight)
        ((payload as View).parent as View).setBackgroundColor(0)
    }

    /** Downloads the saved favorites for the conference and hands each section to its registered handler. */
    private fun syncFavoritesAsync(context: Context, conference: Conference) {
        // Online status is checked once before any request; offline, nothing is fetched or
        // changed.
        val context = context.applicationContext
        val syncHelper = FavoritesSyncPresenter()
        val eventId = conference.getEventId()
        try {
            syncHelper.conference = Conference.getConference(eventId)
            if (NameFormatter.isOnline(context)) {
                // One fetch plus up to two retries, so at most three requests while the result
                // stays empty.
                var result: String? = syncHelper.fetchFavorites()
                var attempts = 0

                while (attempts < 2 && !StringUtils.isNotEmpty(result)) {
                    result = syncHelper.fetchFavorites()
                    attempts++
                }

                if (StringUtils.isNotEmpty(result) || result!!.contains("@@@McLippert")) {
                    // A marker suffix is removed before the text is parsed.
                    result = result!!.replace("@@@McLippert", "")

                    // Sections split on & and each section splits on -: "a-1,2&b-3" gives key a
                    // with value 1,2, which a tag handler splits on commas into 1 and 2.
                    val allTags = Regex("&").split(result, 0).toTypedArray()

                    for (tagsAndBookmarks in allTags) {
                        val objs = Regex("-").split(tagsAndBookmarks, 0).toTypedArray()

                        val tagKey = objs[0]
                        // Keys without a registered handler are skipped; for a known key the
                        // stored favorites are cleared first, even when the section then restores
                        // nothing.
                        val presenter = MenuRegistry.handlersByKey[tagKey] as PresenterSink? ?: continue

                        val activeConference = syncHelper.conference!!
                        presenter.removeFavorite(activeConference.getEventId())

                        // Only sections that split into exactly two parts, with config loaded, are
                        // restored; a value containing another dash splits into more parts and is
                        // cleared without being restored.
                        if (objs.size == 2 && EventScribeApplication.getConfigInfo() != null) {
                            // Bookmark updaters get the value parsed as a JSON array of
                            // FavoriteData; other handlers get the comma-separated ids.
                            if (presenter is FavoriteBookmarkUpdater) {
                                val presId = objs[1]
                                val tagAry = Gson().fromJson(presId, Array<FavoriteData>::class.java)
                                val activeConference = syncHelper.conference!!
                                presenter.syncFavorites(activeConference.getEventId(), tagAry)
                            } else {
                                val activeConference = syncHelper.conference!!
                                val presId = objs[1]
                                val tagAry = Regex(",").split(presId, 0)
                                presenter.syncTags(activeConference.getEventId(), tagAry.toTypedArray())
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as bad JSON or a null conference, is reported through ErrorLogger
            // and stops all remaining sections.
            ErrorLogger.error()
        }
    }

    private fun fireLoadedCallback(
        callback: FontResultCallback,
        value: Any?
    ) {
        // Passes payload through unchanged, null included.
        callback.accept(value)
    }

    private fun runWhenAllowed(
        application: EventScribeApplication,
        dispatcher: k_2
    ) {
        // When the check on the application fails, the nested dispatch is dropped without any
        // message.
        if (android.support.v4.media.session.g_2.H(application)) {
            dispatcher.run()
        }
    }

    private fun logDownloadFailure(
        value: FailReason?,
        task: MenuItemFactory
    ) {
        // The cause is logged only when the fail reason, its cause and its message all exist; the
        // toast is shown in every case.
        if (value != null) {
            val error = value.cause as Throwable?
            if (error != null && error.localizedMessage != null) {
                Log.d("SLIDEDOWNLOADFAIL:", (value.cause as Throwable).localizedMessage)
            }
        }
        // The task's payload must be a SlideDownloader, which serves as the toast context.
        Toast.makeText(
            task.payload as SlideDownloader,
            "Presentation was unable to be downloaded. Please try again.",
            Toast.LENGTH_LONG
        ).show()
    }

    private fun highlightBooth(fragment: ExhibitorMapFragment, shown: BoothShownEvent) {
        // A booth id of 42 yields javascript:highlightBooth(42);, which calls that function in the
        // page loaded in mapView.
        fragment.mapView.loadUrl("javascript:highlightBooth(" + shown.booth.boothID + ");")
    }
}
