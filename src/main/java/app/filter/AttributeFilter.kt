/*
 * Offers suggestion lists for one poster-presenter attribute, chosen by kind, and turns a picked
 * value into a presenter filter. getSuggestions rebuilds the shared searchFilter, queries the
 * PosterPresenterDao and keeps the attribute strings in values. createAdapter wraps those strings
 * in a BoothSectionAdapter. onItemClick reads the chosen string back from that adapter and hands a
 * PosterPresenterFilter for tag "0" to the listener. The calls must run in that order, and
 * searchFilter, adapter and listener must be set, or the !! accesses throw NullPointerException.
 */
package app.filter

import android.widget.ListAdapter
import app.booths.ui.BoothSectionAdapter
import app.db.BaseOrmDao
import app.db.SearchFilter
import app.navigation.AdBannerBuilder
import app.util.StringUtils
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.base.BaseActivity2
import com.velnevio.mydefaultpname.presenters.PosterPresenterDao
import com.velnevio.mydefaultpname.presenters.PosterPresenterData

// kind 0 filters by country, 1 by organization, any other value by state.
class AttributeFilter(val kind: Int) : AdBannerBuilder() {

    /**
     * Holds the strings from the latest getSuggestions call and is null until then. createAdapter
     * passes it to the adapter.
     */
    var values: ArrayList<String>? = null

    /**
     * Every kind returns false.
     */
    override val isFilterable: Boolean
        get() {
            when (kind) {
                0 -> return false
                1 -> return false
                else -> return false
            }
        }

    /**
     * Kind 0 reads country, kind 1 reads presenterOrganization (stored in org), and other kinds
     * read state. The steps are otherwise the same. dao must be a PosterPresenterDao, or the cast
     * throws ClassCastException.
     */
    override fun getSuggestions(parent: CharSequence?, dao: BaseOrmDao, useSessions: Boolean): List<String> {
        when (kind) {
            0 -> {
                // Clearing first drops whatever an earlier suggestion query or click left in the
                // shared filter.
                searchFilter!!.clear2()
                searchFilter!!.putCourseField("appEventID", eventId)

                // Filter like things already typed
                if (parent != null) {
                    // This is added only when text has been typed, so a null parent adds no text
                    // condition on the attribute.
                    searchFilter!!.putPresenterField("country", parent.toString())
                }
                val presenterDao = dao as PosterPresenterDao
                searchFilter!!.putSessionField("country", "")
                searchFilter!!.addScheduleCodeApps("country")
                searchFilter!!.addScheduleCode("country")
                // appEventID is put a second time, now taken from the DAO's conference rather than
                // this filter's eventId.
                searchFilter!!.putCourseField("appEventID", presenterDao.conference.eventId)
                searchFilter!!.multiField = true

                // do search
                @Suppress("UNCHECKED_CAST")
                val list = presenterDao.queryList(searchFilter) as List<PosterPresenterData>

                // There is one entry per returned row, in query order, and duplicates are kept.
                // For example, presenters from US, US and FR give ["US", "US", "FR"].
                val ret = ArrayList<String>(list.size)
                for (element in list) {
                    ret.add(element.country)
                }
                // The list is stored so that createAdapter shows the same strings that were
                // returned here.
                values = ret
                return ret
            }
            1 -> {
                searchFilter!!.clear2()
                searchFilter!!.putCourseField("appEventID", eventId)

                // Filter like things already typed
                if (parent != null) {
                    searchFilter!!.putPresenterField("presenterOrganization", parent.toString())
                }
                val presenterDao = dao as PosterPresenterDao
                searchFilter!!.putSessionField("presenterOrganization", "")
                searchFilter!!.addScheduleCodeApps("presenterOrganization")
                searchFilter!!.addScheduleCode("presenterOrganization")
                searchFilter!!.putCourseField("appEventID", presenterDao.conference.eventId)
                searchFilter!!.multiField = true

                // do search
                @Suppress("UNCHECKED_CAST")
                val list = presenterDao.queryList(searchFilter) as List<PosterPresenterData>

                val ret = ArrayList<String>(list.size)
                for (element in list) {
                    ret.add(element.org)
                }
                values = ret
                return ret
            }
            else -> {
                searchFilter!!.clear2()
                searchFilter!!.putCourseField("appEventID", eventId)

                // Filter like things already typed
                if (parent != null) {
                    searchFilter!!.putPresenterField("state", parent.toString())
                }
                val presenterDao = dao as PosterPresenterDao
                searchFilter!!.putSessionField("state", "")
                searchFilter!!.addScheduleCodeApps("state")
                searchFilter!!.addScheduleCode("state")
                searchFilter!!.putCourseField("appEventID", presenterDao.conference.eventId)
                searchFilter!!.multiField = true

                // do search
                @Suppress("UNCHECKED_CAST")
                val list = presenterDao.queryList(searchFilter) as List<PosterPresenterData>

                val ret = ArrayList<String>(list.size)
                for (element in list) {
                    ret.add(element.state)
                }
                values = ret
                return ret
            }
        }
    }

    override fun onItemClick(activity: BaseActivity2, position: Int) {
        // position indexes the adapter's list. With values ["US", "FR", "DE"] and position 2, kind
        // 0 passes on a presenter filter whose country is DE.
        when (kind) {
            0 -> {
                val country = adapter!!.getItem(position) as String
                val navBarBuilder = PosterPresenterFilter.createForTag("0", eventId)
                // The shared filter is reused after clearing, so the suggestion query built in
                // getSuggestions is lost.
                searchFilter!!.clear2()
                searchFilter!!.putCourseField("country", country)
                navBarBuilder.applyParams(searchFilter)
                listener!!.onAttach(navBarBuilder)
            }
            1 -> {
                val org = adapter!!.getItem(position) as String
                val orgBuilder = PosterPresenterFilter.createForTag("0", eventId)
                // Unlike the other kinds, organization uses a new SearchFilter, so the shared
                // searchFilter keeps its suggestion query.
                val orgSearchFilter = SearchFilter()
                orgSearchFilter.putCourseField("presenterOrganization", org)
                orgBuilder.applyParams(orgSearchFilter)
                listener!!.onAttach(orgBuilder)
            }
            else -> {
                val state = adapter!!.getItem(position) as String
                val navBarBuilder = PosterPresenterFilter.createForTag("0", eventId)
                searchFilter!!.clear2()
                searchFilter!!.putCourseField("state", state)
                navBarBuilder.applyParams(searchFilter)
                listener!!.onAttach(navBarBuilder)
            }
        }
    }

    /**
     * Every kind builds the same BoothSectionAdapter over values and replaces the adapter field.
     * If this runs before getSuggestions, values is still null.
     */
    override fun createAdapter(activity: BaseActivity2): ListAdapter {

        when (kind) {
            0 -> {
                adapter = BoothSectionAdapter(activity, R.layout.menu_list_row, values)
                return adapter!!
            }
            1 -> {
                adapter = BoothSectionAdapter(activity, R.layout.menu_list_row, values)
                return adapter!!
            }
            else -> {
                adapter = BoothSectionAdapter(activity, R.layout.menu_list_row, values)
                return adapter!!
            }
        }

    }

}
