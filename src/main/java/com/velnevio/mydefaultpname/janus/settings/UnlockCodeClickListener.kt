/*
 * Handles a tap on the unlock-code popup by looking up the entered code in the stored app records.
 * A match queues a container job for that record's event ID, hides the keyboard, closes the popup
 * and posts a ScanCompletedEvent. An empty or unknown code leaves the popup open and writes an
 * error into its message view.
 */
package com.velnevio.mydefaultpname.janus.settings

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.work.Data
import androidx.work.ExistingWorkPolicy

import org.greenrobot.eventbus.EventBus
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import s5.AppInfoDao
import app.db.BaseOrmDao
import app.db.SearchFilter
import app.util.StringUtils
import milavel.ScanCompletedEvent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.Locale

class UnlockCodeClickListener(val popup: UnlockCodePopup) : View.OnClickListener {

    override fun onClick(v: View) {
        // The popup's unlockCode view must be bound before any click arrives, because the !!
        // throws if it is null.
        val eventCode = popup.unlockCode!!.text.toString()

        if (StringUtils.isNotEmpty(eventCode)) {
            val janusAppDAO: BaseOrmDao = AppInfoDao(popup.applicationContext, 1)
            val janusAppSearchFilter = SearchFilter()
            // The input is lowercased with the device's default locale before matching, so typing
            // "ABC12" searches for "abc12".
            janusAppSearchFilter.putCourseField("unlockCode", eventCode.lowercase(Locale.getDefault()))
            val janusAppData = janusAppDAO.findFirst(janusAppSearchFilter) as JanusAppData?

            if (janusAppData != null) {
                val containerBuilder = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                val workData = HashMap<String, Any?>()
                workData["containerEventIdExtra"] = janusAppData.eventId
                val ids = Data.Builder()
                val input = ids.putAll(workData).build()
                containerBuilder.setInputData(input)
                val request = containerBuilder.build()
                // The unique name and REPLACE policy mean a job still queued or running under
                // "containerWork" is cancelled and replaced, so only the latest unlock's job
                // remains.
                WorkManager.getInstance(popup)
                        .enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, request)

                val imm = popup.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(popup.unlockCode!!.windowToken, 0)
                // The popup is finished before the scan event is posted.
                popup.finish()

                EventBus.getDefault().post(ScanCompletedEvent())
            } else {
                // The entered code is inserted into the localized error text.
                popup.messageView!!.text = popup.getString(R.string.invalid_unlock_code, eventCode)
            }
        } else {
            popup.messageView!!.text = popup.getString(R.string.no_event_code_entered)
        }
    }
}
