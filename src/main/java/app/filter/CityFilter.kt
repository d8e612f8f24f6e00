/*
 * Offers city suggestions for poster presenters and turns a picked city into a presenter filter.
 * getSuggestions rebuilds the shared searchFilter, queries the PosterPresenterDao and keeps the
 * cities. createAdapter shows that list, and onItemClick reads the chosen entry back from the
 * adapter and passes a filter for it to the listener.
 */
package app.filter

import android.widget.ListAdapter
import app.booths.ui.BoothSectionAdapter
import app.db.BaseOrmDao
import app.navigation.AdBannerBuilder
import app.util.StringUtils
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.base.BaseActivity2
import com.velnevio.mydefaultpname.presenters.PosterPresenterDao
import com.velnevio.mydefaultpname.presenters.PosterPresenterData

class CityFilter : AdBannerBuilder() {

    /**
     * This is null until getSuggestions runs, so createAdapter must come after it to get a list.
     */
    var cities: ArrayList<String>? = null

    /**
     * dao must be a PosterPresenterDao, or the cast below throws ClassCastException.
     */
    override fun getSuggestions(parent: CharSequence?, dao: BaseOrmDao, useSessions: Boolean): List<String> {
        searchFilter!!.clear2()
        searchFilter!!.putCourseField("appEventID", eventId)

        // Filter like things already typed
        if (parent != null) {
            searchFilter!!.putPresenterField("city", parent.toString())
        }
        val presenterDao = dao as PosterPresenterDao
        searchFilter!!.putSessionField("city", "")
        searchFilter!!.addScheduleCodeApps("city")
        searchFilter!!.addScheduleCode("city")
        searchFilter!!.putCourseField("appEventID", presenterDao.conference.eventId)
        searchFilter!!.multiField = true

        // do search
        @Suppress("UNCHECKED_CAST")
        val list = presenterDao.queryList(searchFilter) as List<PosterPresenterData>

        // There is one city per returned row, in query order, with duplicates included.
        val ret = ArrayList<String>(list.size)
        for (city in list) {
            ret.add(city.city)
        }
        cities = ret
        return ret

    }

    override fun onItemClick(activity: BaseActivity2, position: Int) {
        val city = adapter!!.getItem(position) as String
        val navBarBuilder = PosterPresenterFilter.createForTag("0", eventId)
        // The shared filter is cleared, so it then holds only the chosen city, which is applied to
        // the new presenter filter.
        searchFilter!!.clear2()
        searchFilter!!.putCourseField("city", city)
        navBarBuilder.applyParams(searchFilter)
        listener!!.onAttach(navBarBuilder)
    }

    override fun createAdapter(activity: BaseActivity2): ListAdapter {
        adapter = BoothSectionAdapter(activity, R.layout.menu_list_row, cities)
        return adapter!!
    }
}
