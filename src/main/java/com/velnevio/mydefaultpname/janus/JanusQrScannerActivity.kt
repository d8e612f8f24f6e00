/*
 * Scans QR codes and handles two payload kinds: an appuser= payload starts a login foreground
 * service, and an afp= payload enqueues container work. onResume binds the camera and onPause
 * releases it, and handleResult runs once per scan. Both paths decode a Base64 segment, split it
 * on pipes and look up a JanusAppData row through appDataStore. The afp path leaves the activity
 * open behind a progress dialog until an EventBus event closes it. IDs found by a scan are kept in
 * companion fields that every instance shares.
 */
package com.velnevio.mydefaultpname.janus

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.work.Data
import androidx.work.ExistingWorkPolicy

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import s5.AppInfoDao
import app.db.SearchFilter
import app.helpers.DeviceInfo
import app.log.ErrorLogger
import app.util.StringUtils
import milavel.ScanCompletedEvent
import prefs.PreferenceStore
import androidx.core.content.ContextCompat
import sync.DataSyncEvent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import butterknife.BindView

import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseActivity3
import com.velnevio.mydefaultpname.container.ContainerBaseTask
import com.velnevio.mydefaultpname.container.ContainerLaunchTarget
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.login.LoginService
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

import java.util.Collections

import me.dm7.barcodescanner.zxing.ZXingScannerView

open class JanusQrScannerActivity : BaseActivity3(), ZXingScannerView.ResultHandler {
    @BindView(R.id.scanner_view)
     lateinit var mScannerView: ZXingScannerView
    @BindView(R.id.status_view)
     lateinit var statusView: TextView
    /**
     * Shown only on the afp path, and dismissed by the ContainerBaseTask handler or by onPause.
     */
    var loadingDialog: ProgressDialog? = null
    override fun getLayoutId(): Int = R.layout.janus_qrscan
    /**
     * Must be set before any scan is handled, because handleResult dereferences it with !!.
     */
    var appDataStore: AppInfoDao? = null
    /**
     * Passed to LoginService; it is false when the appuser payload ends in &np=1 and true
     * otherwise.
     */
    var showPoster = true
    var fromAfpLink = false

    /**
     * Any payload that fails to match, has the wrong field count or finds no event falls through
     * to the RESULT_OK and finish at the bottom. Only the two success paths return early.
     */
    override fun handleResult(scanResult: Result) {
        val rawResult = scanResult.text
        fromAfpLink = false
        // Check if this is an app user code or an AFP link
        val searchFilter = SearchFilter()
        val encodedCSstring : String
        if (rawResult.contains("appuser=")) {
            var rawResultString : String
            // The +8 skips the literal appuser=, so for ...appuser=XYZ&np=1 only XYZ is decoded.
            // lastIndexOf means a repeated key uses its last occurrence.
            if (rawResult.contains("&np=1")) {
                rawResultString = rawResult.substring(
                        rawResult.lastIndexOf("appuser=") + 8, rawResult.lastIndexOf("&np=1"))
                rawResultString = DeviceInfo.decodeBase64(rawResultString)
                showPoster = false
            } else {
                // Without &np=1, the whole tail after appuser= is decoded.
                rawResultString = rawResult.substring(rawResult.lastIndexOf("appuser=") + 8)
                rawResultString = DeviceInfo.decodeBase64(rawResultString)
                showPoster = true
            }
            // dropLastWhile strips trailing empty pieces, so a|b|c|d|e|f| still gives six fields,
            // but an empty final field leaves five and fails the size check.
            val result = rawResultString.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
            if (result.size == 6) {
                // Field 0 is the account, field 1 the appEventID, and field 4 is compared with the
                // event's eventKey.
                accountId = result[0]
                val appEventID = result[1]
                searchFilter.putCourseField("appEventID", appEventID)
                val activeEvent = appDataStore!!.findFirst(searchFilter) as JanusAppData?
                if (activeEvent == null || accountId!!.isEmpty() || StringUtils.isTrue(activeEvent!!.eventscribeHide) && result[4] != activeEvent.eventKey) {
                    // KILL THE THING!!!
                } else {
                    eventId = activeEvent.eventId
                    clientId = activeEvent.clientId
                    // The extras carry the scanned IDs and the poster flag to LoginService, which
                    // runs as a foreground service.
                    val intent = Intent(applicationContext, LoginService::class.java)
                    intent.putExtra("accountIdExtra", accountId)
                    intent.putExtra("eventIdExtra", eventId)
                    intent.putExtra("clientIdExtra", clientId)
                    intent.putExtra("showPosterIdExtra", showPoster)
                    ContextCompat.startForegroundService(this, intent)
                    // we got this far, the Janus stuff is done
                    finish()
                    EventBus.getDefault().post(ScanCompletedEvent())
                    // The early return skips setResult, so the caller gets the default canceled
                    // result on this path.
                    return
                }
            }
        } else if (rawResult.contains("afp=")) {
            // The +4 skips the literal afp=. The decoded text must split into exactly three pipe
            // fields, the first two being appEventID and eventKey.
            encodedCSstring = DeviceInfo.decodeBase64(rawResult.substring(rawResult.lastIndexOf("afp=") + 4))
            val queryString = encodedCSstring.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }
            if (queryString.size == 3) {
                fromAfpLink = true
                val appEventID = queryString[0]
                val eventKey = queryString[1]
                searchFilter.putCourseField("appEventID", appEventID)
                // Both appEventID and eventKey must match, so a wrong key finds no row and falls
                // through to finish.
                searchFilter.putCourseField("eventKey", eventKey)
                val activeEvent = appDataStore!!.findFirst(searchFilter) as JanusAppData?
                if (activeEvent != null) {
                    val title = ""
                    val message = getString(R.string.loading_event_information)
                    loadingDialog = ProgressDialog.show(this@JanusQrScannerActivity, title, message)
                    eventId = activeEvent.eventId
                    clientId = activeEvent.clientId

                    // Only the event ID is handed to ContainerWorkService as input data.
                    val containerWork = OneTimeWorkRequest.Builder(ContainerWorkService::class.java).setInputData(
                            Data.Builder().putString("containerEventIdExtra", eventId).build()).build()

                    // REPLACE cancels any pending or running work named containerWork before
                    // enqueuing this request, so repeated scans keep a single job.
                    WorkManager.getInstance(applicationContext)
                            .enqueueUniqueWork("containerWork",
                                     ExistingWorkPolicy.REPLACE,
                                     containerWork)
                    // Returns without finishing; the ContainerBaseTask or DataSyncEvent handler
                    // closes the activity later.
                    return
                }
            }
        }
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The loaded state and the application cache are reset before super runs, both here and
        // again in onResume.
        PreferenceStore.saveLoaded("-1", "-1")
        EventScribeApplication.clearCache()
        super.onCreate(savedInstanceState)
        mScannerView.setFormats(Collections.singletonList(BarcodeFormat.QR_CODE))
        // An optional titleExtra replaces the status text; without it, the layout's text stays.
        val title = intent.getStringExtra("titleExtra")
        if (title != null) {
            statusView.text = title
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopping the camera and clearing the handler keep handleResult from firing while the
        // activity is paused; onResume restores both.
        mScannerView.stopCamera()
        mScannerView.setResultHandler(null)
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    override fun onResume() {
        PreferenceStore.saveLoaded("-1", "-1")
        EventScribeApplication.clearCache()
        super.onResume()
        mScannerView.setResultHandler(this)
        mScannerView.startCamera()
    }

    /**
     * Priority 1 runs these handlers ahead of default-priority subscribers for the same event.
     */
    @Subscribe(priority = 1)
    fun onEvent(event: ContainerBaseTask) {
        ErrorLogger.info(event)
        // The dismiss and finish are posted to the main thread because EventBus may deliver on the
        // posting thread.
        runOnUiThread {
            loadingDialog?.dismiss()
            finish()
        }
    }

    @Subscribe(priority = 1)
    fun onEvent(event: DataSyncEvent) {
        ErrorLogger.info(event)
        runOnUiThread { finish() }
    }

    @Subscribe(priority = 1)
    fun onEvent(event: ContainerLaunchTarget) {
        ErrorLogger.info(event)
        // Cancelling delivery keeps lower-priority subscribers from receiving this launch target.
        eventBus.cancelEventDelivery(event)
        runOnUiThread(androidx.work.k_2(this, 8, event, false))
    }

    /**
     * These fields are static and shared by all instances. Reading one before a scan assigns it
     * throws UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var accountId: String
        lateinit var eventId: String
        lateinit var clientId: String
    }
}
