/*
 * Reads a poster's presenter schedule rows from their own table through the shared database
 * helper, giving the base class the table and its id column.
 */
package com.velnevio.mydefaultpname.presenters

import android.content.Context
import app.conference.ConferenceBaseView
import com.velnevio.mydefaultpname.conference.Conference
import com.j256.ormlite.dao.Dao
import app.db.DatabaseHelper
import java.sql.SQLException
import java.util.ArrayList

class PosterPresenterScheduleDao(context: Context, conference: Conference) :
    ConferenceBaseView(context, conference) {
    override fun getDao(): Dao<*, *> {
        return scheduleDao
    }

    override fun getIdColumn(): String {
        return "posterPresenterScheduleID"
    }

    val scheduleDao: Dao<PosterPresenterScheduleData, *> = (helper as DatabaseHelper)
        .getDao<Dao<PosterPresenterScheduleData, *>, PosterPresenterScheduleData>(PosterPresenterScheduleData::class.java)

    /**
     * Matches rows whose harvPID equals the given poster ID, ordered ascending by the order
     * column. On SQLException it prints the trace and returns an empty list, so a failure looks
     * the same as no rows.
     */
    fun getByPosterHarvesterPID(posterHarvesterPID: String): MutableList<PosterPresenterScheduleData> {
        try {
            val builder = scheduleDao.queryBuilder()
            builder.where().eq("harvPID", posterHarvesterPID)
            builder.orderBy("order", true)

            return scheduleDao.query(builder.prepare())
        } catch (e1: SQLException) {
            e1.printStackTrace()
            return ArrayList<PosterPresenterScheduleData>()
        }
    }
}
