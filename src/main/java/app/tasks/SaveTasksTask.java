/*
 * Saves a list of tasks through an EventEntityDao's DAO as a Callable, keeping the stored
 * achievement and failed time of tasks already in the database.
 */
package app.tasks;

import com.velnevio.mydefaultpname.tasks.TaskData;

import app.dao.EventEntityDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SaveTasksTask implements Callable {
    public final EventEntityDao helper;
    public final ArrayList tasks;

    public SaveTasksTask(EventEntityDao eventEntityDao, ArrayList arrayList) {
        this.helper = eventEntityDao;
        this.tasks = arrayList;
    }

    @Override
    public final Object call() throws SQLException {
        for (Object next : this.tasks) {
            TaskData tasks = (TaskData) next;
            // When a row with the same id exists, its achievement and failed time overwrite the
            // incoming task's values before the write.
            TaskData mobileTask = (TaskData) ((Dao) this.helper.dao).queryForSameId(tasks);
            if (mobileTask != null) {
                tasks.setAchievement(mobileTask.getAchievement());
                tasks.setFailedTime(mobileTask.getFailedTime());
            }
            ((Dao) this.helper.dao).createOrUpdate(tasks);
        }
        return null;
    }
}
