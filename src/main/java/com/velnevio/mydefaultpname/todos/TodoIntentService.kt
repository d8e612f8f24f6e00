/*
 * Handles one intent on the IntentService worker thread. It looks up the conference for the
 * "eventId" extra and, only when the device is online, runs the download status for type 29. After
 * a successful run it builds the status again from a fresh conference lookup and runs it once more
 * if that status is ready. If the final status is ready, it posts a success or failure event on
 * the default EventBus and logs the outcome under the type's name.
 */
package com.velnevio.mydefaultpname.todos

import app.db.SearchFilter
import app.dao.EventEntityDao

import android.app.IntentService
import android.content.Intent

import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo

import app.util3.NameFormatter

import events.ContainerDownloadFailEvent
import events.ContainerDownloadSuccessEvent

import app.security.logWithLoadedEventId

import calendar.CalendarHelper

import app.util.StringUtils
import tasks.DownloadTypes
import org.greenrobot.eventbus.EventBus

class TodoIntentService : IntentService("TodoIntentService") {

  public override fun onHandleIntent(intent: Intent?) {
    val intentEventId = intent!!.getStringExtra("eventId")
    val conference = Conference.getConference(intentEventId)!!

    if (NameFormatter.isOnline(applicationContext)) {
      var containerResult = DownloadTypes.statusFor(29, conference)
      var downloaded = containerResult.run()
      if (downloaded) {
        val eventId: String = conference.eventId
        val filter = SearchFilter()
        filter.putCourseField("appEventID", eventId)
        val configInfo = (EventEntityDao(application, 5).findFirst(filter) as ConfigInfo?)!!
        // A second run happens only if this rebuilt status is ready; otherwise downloaded keeps
        // the first run's result.
        containerResult = DownloadTypes.statusFor(29, Conference.getConference(conference.eventId))
        if (containerResult.isReady()) {
          downloaded = containerResult.run()
        }
      }

      // Nothing is posted or logged when offline or when the last status is not ready.
      if (containerResult.isReady()) {
        val downloadstatus: String = (if (downloaded) {
          ContainerDownloadSuccessEvent(29).also { e -> EventBus.getDefault().post(e) }; "success"
        } else {
          ContainerDownloadFailEvent(29).also { EventBus.getDefault().post(it) }; "failed"
        })
        logWithLoadedEventId(
            String.format("%s downloaded status - %s",
                CalendarHelper.getTypeName(29),
                downloadstatus)
        )
      }
    }
  }
}
