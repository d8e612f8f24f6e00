/*
 * Performs an event login on a background intent service and reports every outcome through
 * EventBus rather than a return value. It first checks connectivity and reads the event, client
 * and account IDs from the intent. If no AppInfo row exists for the event yet, it downloads the
 * container info before it can look up the login URL. The form is then posted to that URL and
 * parsed by a SyncXmlHandler. On success it stores the poster preference, marks the app as logged
 * in, adds a MyApps row and schedules event-info work. Each failure path posts an ErrorEvent or
 * StatusEvent and returns.
 */
package com.velnevio.mydefaultpname.login

import android.content.Intent
import android.util.Log

import org.greenrobot.eventbus.EventBus
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.SyncXmlHandler
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.container.ContainerXmlHandler
import com.velnevio.mydefaultpname.janus.JanusMyAppsData
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.service.BaseIntentService
import app.util3.NameFormatter
import s5.AppInfoDao
import app.db.BaseOrmDao
import app.db.DatabaseHelper
import app.db.SearchFilter
import download.DownloadHelper
import app.events.ErrorEvent
import events.StatusEvent
import app.intents.scheduleEventInfoWork
import app.helpers.DeviceInfo
import prefs.PreferenceStore
import sync.DataSyncEvent

import java.sql.SQLException

import okhttp3.FormBody

class LoginService : BaseIntentService("LoginService") {
    /**
     * Overwritten from each handled intent, defaulting to true when the extra is absent.
     */
    var showPoster: Boolean = true

    @Throws(InterruptedException::class)
    fun fetchContainerInfo(eventId: String) {
        val janusAppDAO: BaseOrmDao = AppInfoDao(applicationContext, 1)

        val janusAppSearchFilter = SearchFilter()
        janusAppSearchFilter.putCourseField("appEventID", eventId)

        // The cast is non-null, so a missing row throws here, and onHandleIntent's catch reports
        // that as a login error.
        val janusAppData = janusAppDAO.findFirst(janusAppSearchFilter) as JanusAppData
        val eventCode = janusAppData.eventId
        val handler = ContainerXmlHandler(EventScribeApplication.instance, eventCode)
        // The container is identified by the stored record's event ID together with the device
        // hash, and the handler consumes the response.
        val mediaUrl =
                "https://www.app-host.example/app/containers/ContainerInfo2019-01.asp?ContainerID=" + eventCode +
                        "&h=" + DeviceInfo.getDeviceHash() + "&source=android"
        DownloadHelper.instance.forUrl(mediaUrl).download(mediaUrl, handler, null)
        // Blocks this worker thread for 2000 ms after the download call returns; this sleep is the
        // source of the declared InterruptedException.
        Thread.sleep(2000)
    }

    /**
     * Returns null both when no row matches and when the query throws, logging the exception's
     * message in the latter case.
     */
    fun findAppInfo(eventId: String): AppInfo? {
        var appInfo: AppInfo? = null
        try {
            val appInfoDao: BaseOrmDao = AppInfoDao(applicationContext, 8)
            val searchFilter = SearchFilter()
            searchFilter.putCourseField("eventID", eventId)
            appInfo = appInfoDao.findFirst(searchFilter) as AppInfo?
        } catch (e: Exception) {
            Log.e("LoginService", e.message!!)
        }

        return appInfo
    }

    override fun onHandleIntent(intent: Intent?) {
        // The foreground notification starts before any check, so it is raised even for requests
        // that return early.
        startForegroundNotification()

        if (!NameFormatter.isOnline(applicationContext)) {
            EventBus.getDefault().post(StatusEvent("Internet Connection is down.  Please check internet and try again later."))
            return
        }

        // A null intent is checked only after the connectivity check.
        if (intent == null) return

        val eventId = intent.getStringExtra("eventIdExtra")
        val clientId = intent.getStringExtra("clientIdExtra")
        val aId = intent.getStringExtra("accountIdExtra")
        showPoster = intent.getBooleanExtra("showPosterIdExtra", true)
        // The handler collects the parsed account details and the result code read after the
        // request.
        val handler = SyncXmlHandler(applicationContext, eventId, clientId)

        applicationContext
        val formBuilder = FormBody.Builder()
        // All three extras are required, and a missing one throws here, outside the try below, so
        // no ErrorEvent is posted for it.
        formBuilder.add("aid", aId!!)
        formBuilder.add("eventID", eventId!!)
        formBuilder.add("clientID", clientId!!)

        val formBody = formBuilder.build()

        try {
            // When no AppInfo exists yet, the container info is fetched and the lookup is
            // repeated; if it is still null, the !! throws and the catch posts the login error.
            if (findAppInfo(eventId) == null) {
                fetchContainerInfo(eventId)
                DeviceInfo.postXmlRequest(findAppInfo(eventId)!!.loginUrl, formBody, handler)
            } else {
                DeviceInfo.postXmlRequest(findAppInfo(eventId)!!.loginUrl, formBody, handler)
            }
        } catch (e: Exception) {
            EventBus.getDefault().post(ErrorEvent("Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."))
            return
        }

        // A null accountDetails means the response yielded no account, which is reported with the
        // same message as a request failure.
        if (handler.accountDetails == null) {
            EventBus.getDefault().post(ErrorEvent("Error logging in.  Please make sure you have an internet connection by opening your browser and then try again."))
            return
        }

        // A null decodeResult marks success, while a non-null value is posted as the error text.
        if (handler.decodeResult() == null) {
            val eventAccount = handler.accountDetails as AccountDetails
            val showPoster = this.showPoster

            val pref = PreferenceStore.getPreferences()
            val editor = pref.edit()
            // The preference is kept per event, e.g. appEventID "1234" gives the key
            // "showPoster1234".
            editor.putBoolean("showPoster" + eventAccount.appEventID, showPoster)
            editor.apply()

            EventScribeApplication.setAccountDetails(eventAccount)
            // This looks up AppInfo by the appEventID from the response, not by the intent's
            // eventId.
            val appInfo = findAppInfo(eventAccount.appEventID!!)

            appInfo!!.isLoggedIn = true
            PreferenceStore.saveLoaded(appInfo.eventID, appInfo.clientID)

            val appInfoDAO = DatabaseHelper.getHelper(applicationContext).getDao(AppInfo::class.java)
            try {
                // A failed update is swallowed and the login continues.
                appInfoDAO.update(appInfo)
            } catch (e: SQLException) {
            }

            // Add this app to MyApps list
            DatabaseHelper.getHelper(EventScribeApplication.instance)
            val myAppDAO = DatabaseHelper.getHelper(applicationContext).getDao(JanusMyAppsData::class.java)
            val janusAppDAO: BaseOrmDao = AppInfoDao(applicationContext, 1)
            val janusAppSearchFilter = SearchFilter()
            janusAppSearchFilter.putCourseField("appEventID", appInfo.eventID)
            val janusAppData = janusAppDAO.findFirst(janusAppSearchFilter) as JanusAppData?
            val janusMyAppsData = JanusMyAppsData()
            if (janusAppData != null) {
                janusMyAppsData.setJanusEventId(janusAppData.eventId!!)
                // Stored as the current epoch milliseconds in string form.
                janusMyAppsData.setLastUpdatedTime(System.currentTimeMillis().toString() + "")
                try {
                    // A failed insert is swallowed and the work below is still scheduled.
                    myAppDAO.create(janusMyAppsData)
                } catch (e: SQLException) {
                }

                scheduleEventInfoWork(this, janusAppData.eventId!!)
            }

            // Inform the app that the data sync has been completed
            EventBus.getDefault().post(DataSyncEvent())
        } else {
            // decodeResult is called a second time to supply the message.
            EventBus.getDefault().post(ErrorEvent(handler.decodeResult()))
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
