/*
 * Subclasses supply the suggestion query, the row action and the adapter, and this class routes
 * the list-view calls to them. A search becomes getSuggestions, and a row tap becomes onItemClick.
 * The event id that createForTag sets, the filter, the adapter and the listener are open fields
 * for subclasses to read and write.
 */
package app.navigation

import android.widget.ListAdapter
import app.booths.ui.BoothSectionAdapter
import app.db.BaseOrmDao
import app.db.SearchFilter
import app.exhibitor.nav.ExhibitorListListener
import app.exhibitor.nav.ExhibitorListView
import app.filter.CityFilter
import com.velnevio.mydefaultpname.base.BaseActivity2

/**
 * Base of the presenter suggestion filters: lists the distinct values of one column, and a pick
 * hands a filtered list to [listener].
 */
abstract class AdBannerBuilder : ExhibitorListView {

    @JvmField var eventId: String? = null
    @JvmField var searchFilter: SearchFilter? = SearchFilter()
    @JvmField var adapter: BoothSectionAdapter? = null
    @JvmField var listener: ExhibitorListListener? = null

    /** Only the city filter reports no filtering. */
    open val isFilterable: Boolean
        get() = this !is CityFilter

    /**
     * Returns the distinct values shown as suggestion rows.
     */
    abstract fun getSuggestions(parent: CharSequence?, dao: BaseOrmDao, useSessions: Boolean): List<String>

    abstract fun onItemClick(activity: BaseActivity2, position: Int)

    abstract override fun createAdapter(activity: BaseActivity2): ListAdapter

    /**
     * The third flag, named bookmarkedOnly in PosterPresenterFilter, reaches subclasses as
     * useSessions.
     */
    override fun searchItems(text: CharSequence?, dao: BaseOrmDao, useSessions: Boolean): List<*> =
        getSuggestions(text, dao, useSessions)

    override fun bindRow(activity: BaseActivity2, pos: Int) = onItemClick(activity, pos)

    /**
     * Follows isFilterable, so a subclass that overrides it changes the answer here as well.
     */
    override fun isFiltering(): Boolean = isFilterable

    override fun applyParams(filter: SearchFilter?) {
        searchFilter = filter
    }

    /**
     * False, so these lists do not offer the bookmark switch, unlike PosterPresenterFilter.
     */
    override fun hasBookmark(): Boolean = false

    /**
     * The same reset as in PosterPresenterFilter: a null filter throws here, and the listener is
     * dropped until setListener sets one again.
     */
    override fun refresh() {
        searchFilter!!.clear2()
        listener = null
    }

    override fun setListener(listener: ExhibitorListListener?) {
        this.listener = listener
    }

    /** Suggestion lists have no title of their own. */
    override fun getTitle(): String = throw UnsupportedOperationException()
}
