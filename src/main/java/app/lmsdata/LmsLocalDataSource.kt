package app.lmsdata

import app.db.SearchFilter
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.velnevio.mydefaultpname.home.HomeScreenGridLoader

/**
 * The on-device source of the LMS data: the tile screen is the current event's stored brick wall
 * grid.
 */
class LmsLocalDataSource {

    /** Null until the event's home grid has been downloaded. */
    fun getTileScreen(): HomeScreenGrid? {
        val filter = SearchFilter()
        filter.putCourseField("appEventID", EventScribeApplication.getConference().eventId)
        filter.putCourseField("gridType", "Brickwall")
        return HomeScreenGridLoader(EventScribeApplication.instance).findFirst(filter) as HomeScreenGrid?
    }
}
