/*
 * Shows a full-screen splash image and, once the permission check calls back, routes to a
 * container. routeToContainer first makes sure application-wide settings exist, creating and
 * saving defaults when none load. It then either enqueues ContainerWorkService for the stored
 * event ID, or waits delaySeconds and posts a ContainerLaunchTarget on the default EventBus.
 * onEvent hands that target to the UI thread, and onDestroy disposes the pending timer kept in
 * timerDisposable.
 */
package com.velnevio.mydefaultpname

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.container.ContainerLaunchTarget
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.settings.SettingsInfo
import app.db.DatabaseHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import java.sql.SQLException
import java.util.concurrent.TimeUnit
import app.log.ErrorLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.qrcode.PermissionChecker
import app.qrcode.ScanOption
import app.dispatch.UiCallbackRunnable
import prefs.PreferenceStore
import app.helpers.DeviceInfo

class ContainerLoadActivity : BaseActivity() {
    /**
     * Set by routeToContainer to the pending delayed post; a later call overwrites it.
     */
    var timerDisposable: Disposable? = null
    val delaySeconds = 2

    override fun setupViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Full screen
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.splash)

        val splashIV = findViewById<View>(R.id.splash) as ImageView
        splashIV.setImageResource(R.drawable.container_splash)
        // Routing runs only from the handler passed to checkPermissions. Storage is not needed to
        // load a container, so a refusal routes on as well.
        checkPermissions(PermissionChecker.REQUIRED_PERMISSIONS, object : ScanOption {
            // refresh and execute2 both route the same way, so the outcome does not depend on
            // which one the checker calls.
            override fun getPriority() = 1
            override fun refresh() = routeToContainer(this@ContainerLoadActivity)
            override fun execute2() = routeToContainer(this@ContainerLoadActivity)
        })
    }

    override fun onDestroy() {
        // Disposing a still-pending timer keeps the launch target from being posted after the
        // activity is destroyed; a null or already-disposed timer is skipped.
        timerDisposable?.takeIf { !it.isDisposed }?.dispose()
        super.onDestroy()
    }

    /**
     * Receives the ContainerLaunchTarget that routeToContainer's timers post to the default
     * EventBus.
     */
    @Subscribe(priority = 1)
    fun onEvent(event: ContainerLaunchTarget) {
        // Runs on the UI thread because the launch works with this activity, which then finishes.
        runOnUiThread(UiCallbackRunnable(25, event, this))
    }

    companion object {
        const val DEFAULT_TYPE = 0

        /**
         * Picks one of three routes. A stored event ID other than the string -1 starts background
         * work. Otherwise, a nonzero saved download time launches the saved container type.
         * Otherwise, type 2 is launched.
         */
        fun routeToContainer(activity: ContainerLoadActivity) {
            // Is there settings info?
            var settingsInfo: SettingsInfo? = try {
                DeviceInfo.loadSettings(activity)
            } catch (e: IndexOutOfBoundsException) {
                // A load that throws IndexOutOfBoundsException is logged and treated as missing
                // settings, so defaults are created below.
                ErrorLogger.error()
                null
            }
            val dao = DatabaseHelper.getHelper(activity).getDao(SettingsInfo::class.java)

            // If there are no settings saved yet, start from scratch
            if (settingsInfo == null) {
                settingsInfo = SettingsInfo()
                try {
                    // Saving the defaults is best effort; on a SQLException the unsaved defaults
                    // are still used.
                    dao.create(settingsInfo)
                } catch (e: SQLException) {
                    /* Do nothing */
                }
            }
            // Published before any branch runs, so every route sees settings set.
            EventScribeApplication.settingsInfo = settingsInfo

            val currentContainer = PreferenceStore.getString("loadedEventID")
            if (currentContainer != "-1") {
                val conferenceId = PreferenceStore.getString("loadedEventID")
                val containerWorkRequest = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                val data = Data.Builder().putString("containerEventIdExtra", conferenceId).build()

                containerWorkRequest.setInputData(data)
                val work = containerWorkRequest.build()
                // REPLACE under the fixed name containerWork cancels any queued or running job of
                // that name, so repeated routing leaves one container job.
                WorkManager.getInstance(activity).enqueueUniqueWork(
                    "containerWork",
                    ExistingWorkPolicy.REPLACE, work
                )
            } else if (PreferenceStore.getPreferences().getLong("janusDownloadTime", 0L)
                    .toInt() != 0
            ) {
                // Reached when the saved Long, narrowed to Int, is nonzero; a missing type
                // defaults to 2, the same type the final branch uses.
                val containerType = PreferenceStore.getPreferences()
                    .getInt("loadedContainerType", 2)
                val target = ContainerLaunchTarget(containerType, "7390")
                // Wait 2 seconds, then post the launch target
                activity.timerDisposable = Completable.timer(
                    activity.delaySeconds.toLong(),
                    TimeUnit.SECONDS
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { EventBus.getDefault().post(target) }
            } else {
                val target = ContainerLaunchTarget(2, "7390")
                // Wait 2 seconds, then post the launch target
                activity.timerDisposable = Completable.timer(
                    activity.delaySeconds.toLong(),
                    TimeUnit.SECONDS
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { EventBus.getDefault().post(target) }
            }
        }
    }
}
