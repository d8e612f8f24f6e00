/*
 * Writes a list of meetings through the DAO of an EventEntityDao when the batch runner calls it,
 * one createOrUpdate per meeting in list order. A SQLException from any meeting leaves call at
 * once, so the meetings after it are not written by this task.
 */
package tasks;

import app.dao.EventEntityDao;
import com.j256.ormlite.dao.Dao;

import com.velnevio.mydefaultpname.meeting.MeetingData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs inside callBatchTasks so that all meetings are written in one batch.
 */
public final class MeetingSaveTask implements Callable<Void> {
    public final EventEntityDao helper;
    public final ArrayList<MeetingData> meetings;

    public MeetingSaveTask(EventEntityDao helper, ArrayList<MeetingData> meetings) {
        this.helper = helper;
        this.meetings = meetings;
    }

    public Void call() throws SQLException {
        // A meeting that carries the id of a stored row updates it; the others are inserted and
        // get their generated id.
        for (MeetingData meeting : meetings) {
            ((Dao) helper.dao).createOrUpdate(meeting);
        }
        return null;
    }
}
