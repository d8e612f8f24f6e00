/*
 * Saves a batch of parsed schedule rows and tells ScheduleUpdaterService which ones changed. Each
 * incoming row is first compared with the stored row that has the same id. IDs whose slide change
 * stamp differs go to a download list, and IDs whose Pscusu value differs go to an update list.
 * The incoming row is then written with createOrUpdate. After the loop, one foreground service
 * start carries the event id and both lists; ScheduleXmlHandler runs this task through
 * callBatchTasks.
 */
package app.sync;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.schedules.ScheduleUpdaterService;

import app.dao.EventEntityDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Batch task that saves a list of schedules and starts the service that updates the changed ones.
 */
public final class ScheduleSaveTask implements Callable<Void> {
    public final ArrayList<ScheduleData> schedules;
    public final EventEntityDao scheduleDao;

    public ScheduleSaveTask(EventEntityDao dao, ArrayList<ScheduleData> schedules) {
        this.scheduleDao = dao;
        this.schedules = schedules;
    }

    @Override
    public Void call() throws SQLException {
        ArrayList<String> schedulesToDownload = new ArrayList<>();
        ArrayList<String> schedulesToUpdate = new ArrayList<>();
        String eventId = null;

        for (ScheduleData schedule : schedules) {
            // A row not yet stored returns null, so new schedules never appear in either ID list;
            // only rows already stored can be reported as changed.
            ScheduleData existingSchedule = (ScheduleData) ((Dao) scheduleDao.dao).queryForSameId(schedule);
            if (existingSchedule != null) {
                // Stamps are compared null-safely, so a stored row with a null stamp counts as
                // changed when the new stamp is set.
                if (!Objects.equals(existingSchedule.getPresentationSlidesChangeUnixStamp(), schedule.getPresentationSlidesChangeUnixStamp())) {
                    schedulesToDownload.add(existingSchedule.getScheduleID());
                }
                if (!Objects.equals(existingSchedule.getPscusu(), schedule.getPscusu())) {
                    schedulesToUpdate.add(existingSchedule.getScheduleID());
                }
            }

            // Overwritten on every row, so the last row's event id is sent; with an empty input
            // list the extra is null.
            eventId = schedule.getAppEventID();
            ((Dao) scheduleDao.dao).createOrUpdate(schedule);
        }

        Context applicationContext = EventScribeApplication.instance;
        Intent scheduleIntent = new Intent(applicationContext, ScheduleUpdaterService.class);
        scheduleIntent.putExtra("eventId", eventId);
        scheduleIntent.putStringArrayListExtra("scheduleIds", schedulesToDownload);
        scheduleIntent.putStringArrayListExtra("updatedScheduleIds", schedulesToUpdate);
        // Started even when both lists are empty.
        ContextCompat.startForegroundService(applicationContext, scheduleIntent);

        return null;
    }
}
