/*
 * Looks up the LMS tile screen in the local database by event and grid type.
 */
package app.lmsdata

import app.db.SearchFilter
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.home.HomeScreenGridLoader

/**
 * The on-device source of the LMS data: the tile screen is the Janus JSON's
 * menuAction127TileScreenJSON, which JanusDataRepository stores as a brick wall grid of the
 * container (7390).
 */
class LmsLocalDataSource {

    /** Null until the Janus JSON has been downloaded. */
    fun getTileScreen(): HomeScreenGrid? {
        // A new filter is built on each call, so criteria from earlier lookups never carry over.
        val filter = SearchFilter()
        filter.putCourseField("appEventID", "7390")
        filter.putCourseField("gridType", "Brickwall")
        // Only the first match is returned, and the nullable cast lets a missing grid come back as
        // null.
        return HomeScreenGridLoader(EventScribeApplication.instance).findFirst(filter) as HomeScreenGrid?
    }
}
