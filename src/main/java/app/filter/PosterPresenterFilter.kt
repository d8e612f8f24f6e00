/*
 * Lists a browse screen's poster presenters, and through createForTag picks which list a footer
 * tag shows. The calls run in order. searchItems writes the bookmark switch and the typed text
 * into the shared SearchFilter, queries the presenter DAO and keeps the result. createAdapter
 * builds an adapter over that result and keeps it, and bindRow reads rows back from that adapter
 * by position. applyParams swaps in another filter, and refresh clears the filter and drops the
 * listener.
 */
package app.filter

import android.widget.ListAdapter
import app.db.BaseOrmDao
import app.db.SearchFilter
import app.exhibitor.list.ExhibitorSectionedAdapter
import app.exhibitor.nav.ExhibitorListListener
import app.exhibitor.nav.ExhibitorListView
import app.intents.openPosterSpeakerDetails
import app.nav.NavLogger
import app.navigation.AdBannerBuilder
import app.util.StringUtils
import com.velnevio.mydefaultpname.base.BaseActivity2
import com.velnevio.mydefaultpname.presenters.PosterPresenterDao
import com.velnevio.mydefaultpname.presenters.PosterPresenterListItem
import image.cache.ImageOptions

/**
 * Footer tag "0" of the poster presenter browse: the presenters of the event, narrowed by the
 * typed text, the bookmark switch and any criteria applied by a suggestion list. A row opens that
 * presenter's details.
 */
class PosterPresenterFilter : ExhibitorListView {

    @JvmField var searchFilter: SearchFilter? = SearchFilter()
    @JvmField var listener: ExhibitorListListener? = null
    @JvmField var adapter: ExhibitorSectionedAdapter? = null

    /** The last search result, shown by createAdapter. Null until the first search. */
    var presenters: List<PosterPresenterListItem>? = null

    @Suppress("UNCHECKED_CAST")
    override fun searchItems(text: CharSequence?, dao: BaseOrmDao, bookmarkedOnly: Boolean): List<*> {
        // The filter must be set; after applyParams(null) the next search throws here.
        val filter = searchFilter!!
        // The bookmark and text criteria are set or removed on every search; criteria applied by a
        // suggestion list stay.
        if (bookmarkedOnly) {
            filter.putCourseField("bookmarked", "1")
        } else {
            (filter.courseName as MutableMap<String, Any?>).remove("bookmarked")
        }
        // Each search column gets the same text, so typing "ann" puts "ann" under every column in
        // SEARCH_COLUMNS. When the text fails StringUtils.isNotEmpty, every column's criterion is
        // removed instead.
        for (column in PosterPresenterDao.SEARCH_COLUMNS) {
            if (StringUtils.isNotEmpty(text)) {
                filter.putFieldValue(column, text.toString())
            } else {
                (filter.fieldName as MutableMap<String, Any?>).remove(column)
            }
        }
        // The dao must be a PosterPresenterDao, or this cast throws.
        val found = (dao as PosterPresenterDao).getPresenters(filter)
        // Kept so that createAdapter, which runs after the search, builds from this result.
        presenters = found
        return found
    }

    override fun bindRow(activity: BaseActivity2, pos: Int) {
        // Positions index the adapter made by createAdapter, so a tap before that adapter exists
        // throws here.
        val presenter = adapter!!.getItem(pos) as PosterPresenterListItem
        // A presenter without a harvesterId makes this throw instead of opening.
        openPosterSpeakerDetails(activity, presenter.posterPresenterData.harvesterId!!)
    }

    override fun createAdapter(activity: BaseActivity2): ListAdapter {
        val displayOptionsBuilder = com.nostra13.universalimageloader.core.c_2()
        displayOptionsBuilder.e = true
        displayOptionsBuilder.d = true
        displayOptionsBuilder.c = true
        val options = ImageOptions()
        options.displayOptions = com.nostra13.universalimageloader.core.c_2(displayOptionsBuilder)
        // Kept in the field because bindRow reads the tapped presenter back from it.
        adapter = ExhibitorSectionedAdapter(activity.applicationContext, presenters, options)
        return adapter!!
    }

    override fun applyParams(filter: SearchFilter?) {
        searchFilter = filter
    }

    /**
     * True, unlike the suggestion lists of AdBannerBuilder, which answer false.
     */
    override fun hasBookmark(): Boolean = true

    override fun isFiltering(): Boolean = true

    override fun refresh() {
        // Calls clear2 on the filter and forgets the listener until setListener sets one again; a
        // null filter throws here.
        searchFilter!!.clear2()
        listener = null
    }

    override fun setListener(listener: ExhibitorListListener?) {
        this.listener = listener
    }

    /** The presenter list has no title of its own. */
    override fun getTitle(): String = throw UnsupportedOperationException()

    companion object {
        /**
         * The browse mode for a footer tag: "0" the presenters, "1" country, "2" state, "4" city,
         * "8" organization. Any other tag gives an empty mode.
         */
        @JvmStatic
        fun createForTag(tag: String, eventId: String?): ExhibitorListView {
            // Tag "0" and unknown tags return at once. The rest build a suggestion filter that
            // also gets the event id. The number passed is not the tag: tag "8" gives
            // AttributeFilter(1), and tag "4" gives a CityFilter.
            val suggestions: AdBannerBuilder = when (tag) {
                "0" -> return PosterPresenterFilter()
                "1" -> AttributeFilter(0)
                "2" -> AttributeFilter(2)
                "4" -> CityFilter()
                "8" -> AttributeFilter(1)
                else -> return NavLogger(9)
            }
            suggestions.eventId = eventId
            return suggestions
        }
    }
}
