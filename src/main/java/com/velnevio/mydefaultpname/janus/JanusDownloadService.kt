/*
 * Refreshes the Janus event data in the background when the device is online, then starts
 * container work for a fixed event id. The order is fixed: a foreground notification is started
 * first, the repository is filled, the event-list XML is downloaded into a freshly reset
 * XmlSyncHandler, and the download time is stored only on success. A unique "containerWork"
 * request is then queued. The request name is the same one JanusFindEventsFragment uses. If the
 * online branch never ran, an event is posted on the default EventBus instead.
 */
package com.velnevio.mydefaultpname.janus

import android.content.Intent
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.XmlSyncHandler
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.service.BaseIntentService
import download.DownloadHelper
import androidx.work.OneTimeWorkRequest
import org.greenrobot.eventbus.EventBus
import prefs.PreferenceStore
import app.util3.NameFormatter

open class JanusDownloadService : BaseIntentService("JanusDownloadService") {
    companion object {
        @JvmField
        val DEFAULT_ID = 0

        /**
         * The cid value here is the same id that is queued below as "7390".
         */
        private const val EVENT_LIST_URI = "https://www.app-host.example/app/janus/EventList2018-01.asp?cid=7390"
    }

    /**
     * Set only on the online path and never reset here, so it stays true for later intents handled
     * by this same instance.
     */
    @JvmField
    var downloadSucceeded = false

    final override fun onHandleIntent(intent: Intent?) {
        startForegroundNotification()

        if (NameFormatter.isOnline(this)) {
            val repository = JanusDataRepository(JanusEventListDao(applicationContext), JanusLabelDao(applicationContext))
            // run() is called directly, so the task finishes on this worker thread before
            // buildJson reads the repository.
            JanusDownloadTask(repository, 1).run()
            repository.buildJson().getEventEndpoint()

            val handler = XmlSyncHandler(EventScribeApplication.instance)
            // Handler state is cleared so parsing starts with an empty item list and no earlier
            // result.
            handler.inItem = false
            handler.currentItem = ArrayList<JanusAppData>()
            handler.resultData = null

            if (DownloadHelper.instance.forUrl(EVENT_LIST_URI).download(
                    EVENT_LIST_URI,
                    handler,
                    null
                )
            ) {
                // Reached only when download returns true, so a failed fetch keeps the previous
                // timestamp.
                PreferenceStore.putLong(System.currentTimeMillis(), "janusDownloadTime")
            }
            // Set whether or not the download returned true; only the timestamp depends on that
            // result.
            downloadSucceeded = true
            val workBuilder = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
            val inputMap = HashMap<String, Any?>()
            inputMap["containerEventIdExtra"] = "7390"
            val inputData = Data(inputMap)
            Data.toByteArrayInternal(inputData)
            workBuilder.setInputData(inputData)
            val request = workBuilder.build()
            // REPLACE under the shared name cancels any pending "containerWork" request, so only
            // the newest one runs.
            WorkManager.getInstance(this).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, request)
        }
        if (!downloadSucceeded) {
            EventBus.getDefault().post(PronounsFocusListener())
        }
    }
}
