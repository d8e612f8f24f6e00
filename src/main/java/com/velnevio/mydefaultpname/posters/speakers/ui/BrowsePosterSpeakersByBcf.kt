/*
 * Lists poster presenters for the schedule code passed in the launching intent, keeping only
 * presenters who have a poster under that code. The current filter state supplies candidate
 * presenters, and searchItems matches them against a poster query by harvester id. onSearchResults
 * then wraps filteredPresenters in a new adapter. A footer radio change replaces the filter state,
 * while onAttach pushes a nested state and remembers the old one so back can return one level;
 * each swap rebinds the listener, updates the bookmark toggle, clears the text and reruns the
 * search.
 */
package com.velnevio.mydefaultpname.posters.speakers.ui

import app.exhibitor.list.ExhibitorSectionedAdapter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RadioGroup
import androidx.work.x_2
import s5.AppInfoDao
import ads.AdBannerBuilder
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.base.BaseActivity2
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterListItem
import com.velnevio.mydefaultpname.presenters.PosterPresenterDao
import app.db.SearchFilter
import app.footer.FilterFooter
import app.footer.FilterFooterConfig
import image.cache.ImageOptions
import labels.LabelProvider
import app.intents.openPosterSpeakerDetails
import app.exhibitor.nav.ExhibitorListListener
import app.exhibitor.nav.ExhibitorListView
import app.filter.PosterPresenterFilter
import app.util.StringUtils
class BrowsePosterSpeakersByBcf : BaseActivity2(), ExhibitorListListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Reused across searches: searchItems clears it and returns this same instance, and
     * onSearchResults hands it to the adapter, so the adapter shows whatever the last search left
     * in it.
     */
    val filteredPresenters = ArrayList<PosterPresenterListItem>()
    var scheduleCode: String? = null
    var labelFormatter: LabelProvider? = null
    var posterDatabase: AppInfoDao? = null
    var currentFilterState: ExhibitorListView? = null
    /**
     * Tag of the checked footer radio; saved in onSaveInstanceState, read back in onCreate and
     * passed to the footer as its selected value.
     */
    var selectedFooter: String? = null
    var presenterRepository: PosterPresenterDao? = null
    /**
     * Holds only the state replaced by the latest onAttach; a second onAttach overwrites it.
     */
    var previousFilterState: ExhibitorListView? = null

    val imageOptions: ImageOptions

    /**
     * Built once per activity instance and shared by every adapter created in onSearchResults.
     */
    init {
        val displayOptionsBuilder = com.nostra13.universalimageloader.core.c_2()
        displayOptionsBuilder.e = true
        displayOptionsBuilder.d = true
        displayOptionsBuilder.c = true
        val options = ImageOptions()
        options.displayOptions = null
        options.displayOptions = com.nostra13.universalimageloader.core.c_2(displayOptionsBuilder)
        imageOptions = options
    }

    override fun setupViews() {
        labelFormatter = LabelProvider(configInfo2.labels)
        val searchBar = x_2.m(16, conference2)
        menuHelper = searchBar
        // The screen title comes from label index 4 of the configured labels.
        searchBar.title = labelFormatter!!.getTrimmedString(4)
        bannerLoader = AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader())
            .build("People")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // "0" is the default footer tab
        currentFilterState = PosterPresenterFilter.createForTag("0", conference2.eventId)
        // currentFilterState is assigned before this call so it is already non-null if the base
        // class calls hasBookmarkFilter or searchItems, which dereference it with !!, during its
        // own onCreate.
        super.onCreate(savedInstanceState)
        // May be null when the extra is absent; it becomes the buildCodeFilter value in every
        // poster query made by searchItems.
        scheduleCode = intent.getStringExtra("scheduleCodeApp")
        posterDatabase = AppInfoDao(this.applicationContext, 6)
        // Only on recreation; on a fresh launch selectedFooter stays null and the footer receives
        // null as its selected value.
        if (savedInstanceState != null) {
            selectedFooter = savedInstanceState.getString("selectedFooter")
        }

        presenterRepository = PosterPresenterDao(this.applicationContext, conference2)
        // The footer is attached only when poster presenter filters are configured; without it
        // onCheckedChanged never runs and the list keeps the initial tag "0" state.
        if (StringUtils.isNotEmpty(configInfo2.posterPresenterFilters)) {
            val config = FilterFooterConfig(this)
            config.radioStyle = configInfo2.homeScreenVersion
            config.setSelectedColor(configInfo2.navFgColor)
            config.setUnselectedColor(configInfo2.navBgColor)
            config.listener = this
            config.anchorView = this.findViewById<View>(R.id.holder)
            config.parent = this.findViewById<View>(R.id.default_search_layout) as ViewGroup
            config.options = configInfo2.posterPresenterFilterMap
            config.selectedValue = selectedFooter
            FilterFooter(config).attach()
        }
    }

    /**
     * Gets candidates from the current filter state using the search text and bookmark flag, then
     * keeps those whose harvesterId matches a poster's harvPresenterID. Example: candidates A(h1),
     * B(h2), C(h3) with posters h2, h2, h3 give [B, C]. B appears once because of the contains
     * check, and the order follows the poster list.
     */
    override fun searchItems(searchQuery: CharSequence?): List<PosterPresenterListItem> {
        filteredPresenters.clear()
        var basePresenterList = currentFilterState!!.searchItems(searchQuery, presenterRepository, bookmarkFilterEnabled)

        // Restricts posters to this activity's schedule code and to the current conference's
        // client and event ids.
        val presentationFilter = SearchFilter().apply {
            date = String.format("%s COLLATE NOCASE", "posterTitleSorting")
            putCourseField("buildCodeFilter", scheduleCode)
            addScheduleCode("posterPresenterLastname")
            putCourseField("appClientID", conference2!!.clientId)
            putCourseField("appEventID", conference2!!.account.appEventID)
        }

        val presentationList = posterDatabase!!.queryList(presentationFilter)

        // Any exception here, such as a null candidate list hitting !!, is printed, and the search
        // returns whatever was added before it.
        try {
            if (basePresenterList!!.isNotEmpty() && presentationList.isNotEmpty()) {
                // Keep only the presenters that have a poster in this build code
                for (presenterItem in presentationList as List<PosterData?>) {
                    for (presenter in basePresenterList as List<PosterPresenterListItem>) {
                        if (presenterItem!!.harvPresenterID.equals(presenter.posterPresenterData.harvesterId) && !filteredPresenters.contains(presenter)) {
                            filteredPresenters.add(presenter)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return filteredPresenters
    }

    override fun hasBookmarkFilter(): Boolean {
        return currentFilterState!!.hasBookmark()
    }

    override fun hasSearchHolder(): Boolean {
        return true
    }

    override fun hasSessionInfoBar(): Boolean {
        return false
    }

    override fun isPresentationSearch(): Boolean {
        return true
    }

    /**
     * sectionedList is not used; the adapter is built from filteredPresenters as searchItems left
     * it.
     */
    override fun onSearchResults(sectionedList: List<*>?) {
        setListAdapter(ExhibitorSectionedAdapter(this.applicationContext, filteredPresenters, imageOptions))
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View, position: Int, id: Long) {
        val presenter = getAdapter2()!!.getItem(position) as PosterPresenterListItem
        // harvesterId is asserted non-null, so a presenter without one throws here instead of
        // opening details.
        openPosterSpeakerDetails(this, presenter.posterPresenterData.harvesterId!!)
    }

    override fun onBackPressed() {
        // Restores the remembered state only while the current one reports it is filtering;
        // otherwise back leaves the screen as usual.
        if (currentFilterState!!.isFiltering() && previousFilterState != null) {
            currentFilterState = previousFilterState
            currentFilterState!!.setListener(this)
            startSearch(filterText)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        currentFilterState!!.refresh()
    }

    override fun onResume() {
        super.onResume()
        searching = true
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putString("selectedFooter", selectedFooter)
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The outgoing state is refreshed before it is replaced; the checked radio's tag is cast
        // straight to String and selects the new state.
        currentFilterState!!.refresh()
        val tag = group.findViewById<View>(checkedId).tag as String
        val newFilterState = PosterPresenterFilter.createForTag(tag, conference2.eventId)
        currentFilterState = newFilterState
        if (tag === "0") {
            previousFilterState = null
        }
        selectedFooter = tag
        newFilterState!!.setListener(this)
        // The bookmark toggle follows what the new state supports, and then the text is cleared
        // and the search rerun.
        if (currentFilterState!!.hasBookmark()) {
            showBookmarkFilter()
        } else {
            hideBookmarkFilter()
        }
        clearFilterText()
        startSearch(filterText)
    }

    override fun onAttach(newSearchFilterState: ExhibitorListView) {
        // Detaching the old state's listener stops it from calling back into this activity while
        // it is kept only for onBackPressed.
        currentFilterState!!.setListener(null)
        previousFilterState = currentFilterState
        currentFilterState = newSearchFilterState
        newSearchFilterState.setListener(this)
        if (currentFilterState!!.hasBookmark()) {
            showBookmarkFilter()
        } else {
            hideBookmarkFilter()
        }
        clearFilterText()
        startSearch(filterText)
    }
}
