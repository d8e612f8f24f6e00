package com.velnevio.mydefaultpname.presentations

import app.poster.PosterXmlHandler
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.posters.PosterData
import com.j256.ormlite.dao.Dao
import locations.LocalDataSource
import java.util.concurrent.Callable

/**
 * Background work on [owner] chosen by [kind]: 5 lists the country names of a location data
 * source, 6 stores the posters a PosterXmlHandler collected (run inside callBatchTasks).
 */
class ValueCallable(val owner: Any, val kind: Int) : Callable<Any> {

    override fun call(): Any = when (kind) {
        5 -> {
            val dataSource = owner as LocalDataSource
            val countries = dataSource.database.getDao(Country::class.java).queryForAll()
            countries.mapTo(ArrayList<String>()) { (it as Country).getCountryName() }
        }
        6 -> {
            val handler = owner as PosterXmlHandler
            @Suppress("UNCHECKED_CAST")
            val dao = handler.posterDao as Dao<PosterData, *>
            // Inserts new posters and updates stored ones, so a second import adds no rows.
            for (poster in handler.posters) {
                dao.createOrUpdate(poster as PosterData)
            }
            Unit
        }
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
