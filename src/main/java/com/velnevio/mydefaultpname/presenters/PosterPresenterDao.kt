/*
 * Loads the poster presenters of one conference through the shared database helper. getPresenters
 * fills a caller's SearchFilter with the columns to fetch and the event to match, then runs it
 * through the base class's queryList. It sorts the rows by last name and wraps them in a
 * PosterPresenterList that carries the conference along. getDao and getIdColumn give the base
 * class the table and key column it works on.
 */
package com.velnevio.mydefaultpname.presenters

import android.content.Context
import app.conference.ConferenceBaseView
import com.velnevio.mydefaultpname.conference.Conference
import com.j256.ormlite.dao.Dao
import app.db.DatabaseHelper
import app.db.SearchFilter

class PosterPresenterDao constructor(context: Context, conference: Conference) :
    ConferenceBaseView(context, conference) {

    override fun getDao(): Dao<*, *> {
        return presenterDao
    }

    override fun getIdColumn(): String {
        return "harvesterId"
    }

    val presenterDao: Dao<PosterPresenterData, *> = (helper as DatabaseHelper)
        .getDao<Dao<PosterPresenterData, *>, PosterPresenterData>(PosterPresenterData::class.java)

    /**
     * Changes the given filter in place rather than copying it, so a filter reused across calls
     * keeps these settings. Rows come back sorted by last name, ignoring case.
     */
    fun getPresenters(query: SearchFilter): PosterPresenterList {
        query.putSessionField("presenterLastName", "")
        query.addScheduleCodeApps(
            "presenterFullName",
            "presenterFirstName",
            "presenterLastName",
            "presenterPosition",
            "presenterOrganization",
            "presenterBiography",
            "presenterPhotoFileName",
            "city",
            "state", "country",
            "harvesterId",
            "presenterPhotoUrl",
            "cellPhone"
        )
        query.addScheduleCode("presenterLastName")
        query.putCourseField("appEventID", conference.eventId)
        query.multiField = true

        val presenters = queryList(query) as MutableList<PosterPresenterData>
        presenters.sortWith(Comparator(PosterPresenterLastNameComparator))
        return PosterPresenterList(presenters, conference)
    }

    companion object {
        @JvmField
        val SEARCH_COLUMNS = arrayOf(
            "presenterFullName",
            "presenterFirstName",
            "presenterLastName",
            "country",
            "state",
            "presenterPosition",
            "presenterOrganization",
            "presenterBiography"
        )
    }


}
