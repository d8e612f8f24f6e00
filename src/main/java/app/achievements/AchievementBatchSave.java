/*
 * Saves a list of achievements and links each one to its task. For every entry, call() first
 * writes the achievement through the owner's achievement DAO. It then loads the TaskData whose id
 * is the achievement's tid, using a task DAO reached through the owner's application context. It
 * attaches the achievement unless the task already holds one with a non-empty status.
 */
package app.achievements;

import app.db.DatabaseHelper;
import app.util.StringUtils;

import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class AchievementBatchSave implements Callable {
    public final AchievementDaoHelper owner;
    public final ArrayList achievements;

    public AchievementBatchSave(AchievementDaoHelper achievementDaoHelper, ArrayList arrayList) {
        this.owner = achievementDaoHelper;
        this.achievements = arrayList;
    }

    @Override
    public final Object call() throws SQLException {
        AchievementDaoHelper owner = this.owner;
        Dao taskDao = DatabaseHelper.getInstance(owner.appContext).getDao(TaskData.class);
        Iterator iterator = this.achievements.iterator();
        while (iterator.hasNext()) {
            Object found = null;
            AchievementData achievement = (AchievementData)iterator.next();
            // This write sits outside every try block, so a SQLException here ends call() and
            // skips the remaining entries.
            owner.dao.createOrUpdate(achievement);
            try {
                String tid = achievement.getTid();
                try {
                    // A failed lookup is swallowed and leaves found null, the same as when no task
                    // matches the tid.
                    found = taskDao.queryForId(tid);
                }
                catch (SQLException e) {
                }
                // With a null task the next line throws, the outer catch absorbs it, and the loop
                // goes on with the achievement saved but not linked.
                TaskData task = (TaskData)found;
                // An existing achievement is only replaced when its status is empty.
                if (task.getAchievement() != null && !StringUtils.isEmpty(task.getAchievement().getStatus())) continue;
                // Also reached when the task has no achievement at all.
                task.setAchievement(achievement);
                try {
                    taskDao.update(task);
                }
                catch (SQLException e) {
                }
            }
            catch (Exception e) {
                achievement.getTid();
            }
        }
        return null;
    }
}
