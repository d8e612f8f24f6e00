/*
 * Reads presenters for a presentation by joining presenter rows to schedule rows. Each presenter
 * is then reloaded through the inherited findFirst lookup, keyed by event and presenter id. The
 * three loaders share that row-to-object loop but return different things: a list with PDFs set on
 * each presenter, a list plus a separate PDF map, or a bookmark list. Raw rows are positional:
 * index 0 is the presenter id, 1 the PDF token, 2 the PDF URL and 3 the role.
 */
package com.velnevio.mydefaultpname.presenters

import android.content.Context
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.schedules.SchedulePdf
import com.j256.ormlite.dao.Dao
import app.conference.ConferenceBaseView
import app.db.DatabaseHelper
import app.db.SearchFilter
import agenda.BookmarkedList
import app.util.StringUtils
import java.sql.SQLException

class PresenterLoader(context: Context, conference: Conference) : ConferenceBaseView(context, conference) {

    override fun getIdColumn() = "presenterID"

    override fun getDao(): Dao<PresenterData, Int> {
        return presenterDao
    }

    /**
     * Runs during construction, so helper must be a DatabaseHelper by then or this throws
     * ClassCastException.
     */
    var presenterDao: Dao<PresenterData, Int> = (helper as DatabaseHelper).getDao(
        PresenterData::class.java)

    fun loadPresenters(
        context: Context,
        databaseHelper: DatabaseHelper,
        details: AccountDetails,
        presentation: Presentation
    ): ArrayList<PresenterData> {
        val presenters = ArrayList<PresenterData>()
        try {
            // The order column is cast to integer, so orders 2 and 10 sort as 2 then 10 rather
            // than as text, where 10 would come first; ties fall back to last name.
            val results: List<Array<String>> =
                databaseHelper.getDao(PresenterData::class.java)
                    .queryRaw(
                        "select distinct PresenterID, pdfToken, pdfUrl, schedulePresenterRole from PresenterData, ScheduleData where scheduleData.SchedulePresentationID = ? and scheduleData.SchedulePresenterID = presenterData.PresenterID " + " and PresenterData.appClientID = ? and PresenterData.appEventID = ? order by CAST(ScheduleData.schedulePresenterOrder AS INTEGER), PresenterData.presenterLastName",
                        presentation.id.toString(),
                        details.appClientID.toString(),
                        details.appEventID.toString()
                    )
                    .results
            // findFirst runs on a fresh loader built from the same context and this instance's
            // conference, so the event filter below uses that conference, not details.appEventID.
            val presenterLoader = PresenterLoader(context, conference)
            val searchFilter = SearchFilter()
            for (row in results) {
                // The filter is reused across rows, so it must be cleared before each lookup.
                searchFilter.clear2()
                searchFilter.putCourseField("appEventID", conference.eventId)
                searchFilter.putCourseField("presenterID", row[0])
                val presenterData = presenterLoader.findFirst(searchFilter) as PresenterData?
                if (StringUtils.isNotEmpty(row[1]) && StringUtils.isNotEmpty(row[2])) {
                    val pdfMap = HashMap<String, SchedulePdf?>()
                    // Each presenter gets its own one-entry map, and only when both the token and
                    // the URL are non-empty.
                    pdfMap.put(presenterData!!.id, SchedulePdf(row[1], row[2]))
                    presenterData.pdf = pdfMap
                }
                if (StringUtils.isNotEmpty(row[3])) {
                    presenterData!!.role = row[3]
                }
                // A presenter id with no matching row leaves presenterData null, and the resulting
                // NullPointerException is not caught by the SQLException handler.
                presenters.add(presenterData!!)
            }
        } catch (e: SQLException) {
            e.printStackTrace()
        }
        return presenters
    }

    fun loadPresentersWithPdf(
        presentationId: String,
        clientId: String,
        eventId: String
    ): PresentersWithPdf {
        val presenters = ArrayList<PresenterData>()
        val rawQuery: List<Array<String>>? = presenterDao.queryRaw(
            "select distinct PresenterID, pdfToken, pdfUrl, schedulePresenterRole from PresenterData, ScheduleData where scheduleData.SchedulePresentationID = ?" +
                " and scheduleData.SchedulePresenterID = presenterData.PresenterID " +
                " and PresenterData.appClientID = ?" +
                " and PresenterData.appEventID = ?" +
                " order by CAST(ScheduleData.schedulePresenterOrder AS INTEGER), PresenterData.presenterLastName",
            presentationId,
            clientId,
            eventId
        ).results
        val searchFilter = SearchFilter()
        // Unlike loadPresenters, PDFs go into one map shared by all presenters, keyed by presenter
        // id and sized to the row count; an SQLException here is not caught and reaches the
        // caller.
        val pdfMap = HashMap<String, SchedulePdf?>(rawQuery!!.size)
        for (row in rawQuery) {
            searchFilter.clear2()
            searchFilter.putCourseField("appEventID", conference.eventId)
            searchFilter.putCourseField("presenterID", row[0])
            val presenterData = findFirst(searchFilter) as PresenterData?
            if (StringUtils.isNotEmpty(row[1]) && StringUtils.isNotEmpty(row[2])) {
                pdfMap.put(presenterData!!.id, SchedulePdf(row[1], row[2]))
            }
            if (StringUtils.isNotEmpty(row[3])) {
                presenterData!!.role = row[3]
            }
            presenters.add(presenterData!!)
        }
        return PresentersWithPdf(presenters, pdfMap)
    }

    fun loadPresenterList(presentationId: String): BookmarkedList? {
        return try {
            // This query has no client or event filter and no distinct, so a presenter scheduled
            // twice for the presentation appears twice; it orders only by presenter order.
            val results: List<Array<String>> = presenterDao.queryRaw("select presenterID from PresenterData, ScheduleData where scheduleData.SchedulePresentationID = ? and scheduleData.SchedulePresenterID = presenterData.PresenterID order by CAST(ScheduleData.schedulePresenterOrder AS INTEGER)", presentationId).results
            val presenters = ArrayList<PresenterData>()
            val searchFilter = SearchFilter()
            for (row in results) {
                searchFilter.clear2()
                searchFilter.putCourseField("appEventID", conference.eventId)
                searchFilter.putCourseField("presenterID", row[0])
                // The non-null cast throws if findFirst finds nothing for this event; only an
                // SQLException turns into a null result.
                presenters.add(findFirst(searchFilter) as PresenterData)
            }
            BookmarkedList(presenters, conference, 1)
        } catch (e: SQLException) {
            null
        }
    }

}
