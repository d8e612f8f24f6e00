/*
 * Each branch casts owner to the type its kind needs, so a mismatched owner throws
 * ClassCastException before any work is done. Kind 1 returns a CheckInStatus, kind 5 an ArrayList
 * of names, and kind 6 Unit after writing every poster through the handler's DAO.
 */
package com.velnevio.mydefaultpname.presentations

import app.db.DatabaseHelper
import app.localdata.AppUserDataSource
import app.poster.PosterXmlHandler
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.presentations.checkins.CheckInStatus
import com.velnevio.mydefaultpname.qrcodes.CheckInFetchTask
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.posters.PosterData
import com.j256.ormlite.dao.Dao
import locations.LocalDataSource
import java.util.concurrent.Callable

/**
 * Background work on [owner] chosen by [kind]: 1 names the app user a check-in scanner was opened
 * for, 5 lists the country names of a location data
 * source, 6 stores the posters a PosterXmlHandler collected (run inside callBatchTasks).
 */
class ValueCallable(val owner: Any, val kind: Int) : Callable<Any> {

    override fun call(): Any = when (kind) {
        1 -> {
            val scanner = owner as CheckInScannerActivity
            val conference = scanner.conference2
            // The fetch runs synchronously with the conference's event and client ids and the
            // scanner's account id as text; a null result makes the cast throw.
            val user = CheckInFetchTask(
                AppUserDataSource(DatabaseHelper.getHelper(scanner.applicationContext)),
                conference.eventId, conference.clientId, scanner.accountId.toString(), 1
            ).call() as AppUser
            CheckInStatus(user.firstName, user.lastName)
        }
        5 -> {
            val dataSource = owner as LocalDataSource
            // Rows come in the DAO's order, and an empty table gives an empty list.
            val countries = dataSource.database.getDao(Country::class.java).queryForAll()
            countries.mapTo(ArrayList<String>()) { (it as Country).getCountryName() }
        }
        6 -> {
            val handler = owner as PosterXmlHandler
            // posterDao is cast to a typed DAO so createOrUpdate accepts PosterData; the cast is
            // not checked at runtime.
            @Suppress("UNCHECKED_CAST")
            val dao = handler.posterDao as Dao<PosterData, *>
            // Inserts new posters and updates stored ones, so a second import adds no rows; each
            // is stamped with the conference it was loaded for.
            for (poster in handler.posters) {
                (poster as PosterData).appEventID = handler.conference.eventId
                poster.appClientID = handler.conference.clientId
                dao.createOrUpdate(poster)
            }
            // Unit is returned because call must yield a value.
            Unit
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
