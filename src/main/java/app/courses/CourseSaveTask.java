/*
 * Saves a list of course records through the DAO's createOrUpdate, one at a time in list order,
 * when run as a Callable; it returns null, and an SQLException stops the loop and goes to the
 * caller.
 */
package app.courses;

import com.velnevio.mydefaultpname.courses.CourseData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import s5.AppInfoDao;

public final class CourseSaveTask implements Callable {
    public final AppInfoDao dbHelper;
    public final ArrayList<CourseData> courses;

    public CourseSaveTask(AppInfoDao dbHelper, ArrayList<CourseData> courses) {
        this.dbHelper = dbHelper;
        this.courses = courses;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws SQLException {
        for (CourseData data : this.courses) {
            dbHelper.dao.createOrUpdate(data);
        }
        return null;
    }
}
