/*
 * Lists conference presentations and session rows for one chosen day, with a footer of day radio
 * buttons, an optional bookmark filter and a text search. onCreate builds the row binders into a
 * ViewHolderConfig and reads the schedule-code search filter from the intent's "bundle" extra.
 * filterItems loads the list from PresentationRepository once into cachedItems, then narrows it by
 * bookmark and date, applies the text filter, sorts it and drops "M" schedule codes. The first
 * showResults call builds the day buttons from cachedItems, picks a day, restarts filtering and
 * rebuilds the adapter and section headers; onResume clears the cache so the next filter pass
 * queries again.
 */
package com.velnevio.mydefaultpname.sessions

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.k_2
import androidx.work.x_2
import butterknife.BindView
import ads.AdBannerBuilder
import app.bookmark.BookmarkClickListener
import ae.ZipCombiner
import com.bumptech.glide.e_2
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.RadioGroupCheckListener
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationFavIconBinder
import com.velnevio.mydefaultpname.presentations.PresentationList
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter
import com.velnevio.mydefaultpname.presentations.PresentationRepository
import com.velnevio.mydefaultpname.presentations.PresentationRoomAuthorsBinder
import com.velnevio.mydefaultpname.presentations.PresentationSettings
import com.velnevio.mydefaultpname.presentations.PresentationTaskFactory
import com.velnevio.mydefaultpname.presentations.PresentationThumbnailBinder
import com.velnevio.mydefaultpname.presentations.SlideVisibilityBinder
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter
import com.nostra13.universalimageloader.core.DisplayImageOptions
import sync.data.DatabaseHelper
import app.db.SearchFilter
import app.util4.AppHelpers
import app.footer.FilterFooter
import app.footer.FilterFooterConfig
import image.cache.ImageOptions
import app.intents.openPresentation
import app.intents.openPresentationSearch
import labels.LabelProvider
import app.recycler.sections.NoOpViewBinder
import app.recycler.sections.SectionHeaderDecoration
import app.recycler.sections.SectionItem
import app.recycler.sections.ViewBinder
import app.recycler.sections.ViewHolderConfig
import sort.SortComparator
import strings.hasNoText
import util.hasText
import app.util.DateFormats
import app.util.TimezoneOffset
import app.work.CrashReportHolder
import java.sql.SQLException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.Locale

/**
 * filterItems, showResults, shouldShowBookmark and usesTextFilter override hooks of
 * BaseRecyclerActivity, and both the bookmark toggle and the text filter are switched on here.
 */
open class SessionBrowseByDateWithFilterActivity : BaseRecyclerActivity<PresentationData>() {
    @JvmField
    @Volatile
      var cachedItems: MutableList<PresentationData>? = null
    open lateinit var presentationRepository: PresentationRepository
    lateinit var numberBinder: PresentationTextBinder
    lateinit var titleBinder: PresentationImageBinder
    lateinit var thumbnailBinder: PresentationThumbnailBinder
    lateinit var visibilityBinder: SlideVisibilityBinder
    lateinit var headerDecoration: SectionHeaderDecoration
    lateinit var footerBinder: ViewBinder
    lateinit var viewConfig: ViewHolderConfig
    lateinit var textFilter: AppHelpers
    lateinit var presentationSettings: PresentationSettings
    /**
     * Holds the rows currently shown; onItemClick indexes it by adapter position, so it must keep
     * the order the adapter was built from.
     */
    lateinit var sessionList: MutableList<PresentationData>
    /**
     * Holds the intent's "bundle" extra; onItemClick writes session search keys into this same
     * object before passing it on.
     */
    var extras: Bundle? = null
    lateinit var searchFilter: SearchFilter
    /**
     * Read from configInfo2 in onCreate and passed unchanged to the repository query.
     */
    var strictSessions: Boolean = false
    /**
     * Stays true until the first showResults call, which alone builds the day footer.
     */
    var initialLoad: Boolean = true
    var adapter: RecyclerAdapter? = null
    /**
     * Image options with memory and disk caching, shared by the bookmark click listener and the
     * thumbnail binder.
     */
    val imageOptions: ImageOptions = ImageOptions(DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build())

    @BindView(R.id.filter_footer)
    lateinit var filterFooter: RelativeLayout

    @BindView(R.id.footer_filter_group)
    lateinit var filterRadioGroup: RadioGroup

    val filterListener = RadioGroupCheckListener(this, 1)
    @Volatile
    var selectedDate: String = ""

    override fun getLayoutId(): Int = R.layout.top_filter_recycler_search

    /**
     * Builds the ad banner loader from the base class's shared helpers under the "Presentations"
     * name.
     */
    override fun setupViews() {
        this.menuHelper = x_2.m(16, conference)
        bannerLoader = AdBannerBuilder(
            appInfo,
            contextHelper,
            cacheManager,
            dataLoader,
        ).build("Presentations")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be read before any filter pass, since filterItems passes it to the repository.
        strictSessions = configInfo2.enforceStrictSessions()
        setLayoutManager(LinearLayoutManager(this))

        // The header height comes from a dimension resource; the decoration's section items are
        // filled in later by showResults.
        headerDecoration = SectionHeaderDecoration(
            resources.getDimensionPixelSize(R.dimen.recycler_header_height),
        )
        recyclerView.addItemDecoration(headerDecoration)

        // Created before the binder chain below because the bookmark task factory needs it.
        presentationRepository = PresentationRepository(applicationContext, conference)

        // eventJson must be non-null here, or the !! throws.
        presentationSettings = configInfo2.eventJson!!.presentationSettings
        numberBinder = PresentationTextBinder(
            k_2(configInfo2.sessionNumberFormat),
            PresentationTitleFormatter(
                configInfo2.presNumberFormat,
                configInfo2.hasPresentationNumbers(),
            ),
            presentationSettings,
        )
        // Bookmark taps go through the listener with a nested chain of PresentationTaskFactory
        // instances that receive the conference, the repository and a DatabaseHelper.
        titleBinder = PresentationImageBinder(
            PresentationFavIconBinder(
                cacheManager,
                BookmarkClickListener(
                    PresentationTaskFactory(
                        1,
                        conference,
                        PresentationTaskFactory(
                            0,
                            presentationRepository,
                            PresentationTaskFactory(applicationContext, DatabaseHelper(applicationContext, conference), 3),
                        ),
                    ),
                    cacheManager,
                    imageOptions,
                    this,
                ),
            ),
            cacheManager,
        )
        EventScribeApplication.getAccountDetails().accountEventID
        EventScribeApplication.getAccountDetails().accountClientID
        thumbnailBinder = PresentationThumbnailBinder(
            cacheManager,
            imageOptions,
        )
        EventScribeApplication.getAccountDetails().accountAccessLevel
        visibilityBinder = SlideVisibilityBinder()
        // Mode 0 hides the row footer whether or not the event has super sessions. Otherwise,
        // events with super sessions get SessionHeaderBinder and the rest get the
        // PresentationStartBinder chain with room-and-authors labels.
        footerBinder =
            when {
                presentationSettings.superSessionTimeDisplayMode == 0 -> NoOpViewBinder()
                configInfo2.hasSuperSessions() -> SessionHeaderBinder()
                else ->
                    PresentationStartBinder(
                        PresentationRoomAuthorsBinder(
                            LabelProvider(
                                configInfo2.labels,
                            ),
                        ),
                    )
            }
        // Maps each binder to its slot in presentation_recycler_row; items are set later in
        // showResults, before each adapter is built.
        viewConfig =
            ViewHolderConfig().apply {
                sectionBinder = numberBinder
                itemClickListener = this@SessionBrowseByDateWithFilterActivity
                subtitleBinder = thumbnailBinder
                titleBinder = this@SessionBrowseByDateWithFilterActivity.titleBinder
                checkBinder = visibilityBinder
                footerBinder = this@SessionBrowseByDateWithFilterActivity.footerBinder
                layoutId = R.layout.presentation_recycler_row
            }

        // The same bundle object is kept for onItemClick.
        extras = intent.getBundleExtra("bundle")
        searchFilter = SearchFilter(extras)
        searchFilter.loadFromBundle()

        // Used by filterItems to match the search constraint against the rows.
        textFilter = AppHelpers(13)
        SimpleDateFormat(
            if (resources.getBoolean(R.bool.islarge)) {
                presentationSettings.presentationDayButtonFormat
            } else {
                presentationSettings.presentationDayButtonPhoneFormat
            },
            Locale.US,
        )
    }

    /**
     * Builds the visible list for the current text constraint, and returns an empty list when the
     * repository throws SQLException.
     */
    override fun filterItems(constraint: CharSequence?): MutableList<PresentationData> {
        val args =
            hashMapOf(
                "appEventID" to EventScribeApplication.getAccountDetails().appEventID,
            )

        try {
            // The repository is queried only when the cache is empty, so bookmark and day changes
            // reuse the loaded rows. Each schedule code is added to args only when it has text.
            if (cachedItems == null) {
                searchFilter.scheduleCodeApp
                    .takeIf { it.hasText() }
                    ?.let { args["scheduleCodeApp"] = it.toString() }

                searchFilter.scheduleCode2
                    .takeIf { it.hasText() }
                    ?.let { args["scheduleCode2"] = it.toString() }

                searchFilter.scheduleCode3
                    .takeIf { it.hasText() }
                    ?.let { args["scheduleCode3"] = it.toString() }

                // Runs the bookmarked, sorted query with a null first argument, the event's by-day
                // sorting key and the strict-session flag.
                cachedItems =
                    presentationRepository
                        .getBookmarkedPresentationsSorted(
                            null,
                            configInfo2.byDaySorting,
                            conference,
                            args,
                            strictSessions,
                        ).data
                // The query result is passed on with configInfo and the account details, and the
                // returned list replaces the cache.
                cachedItems = e_2.h(cachedItems, configInfo, EventScribeApplication.getAccountDetails()) as MutableList<PresentationData>?
            }

            // apply the bookmark and date selections
            val tempFinalList = ArrayList<PresentationData>(cachedItems!!.size)
            // With the bookmark toggle on, a row needs both isBookmarked and a date equal to
            // selectedDate; with it off, only the date must match. When neither is set, every
            // cached row passes. For example, with bookmarks on, a bookmarked row dated on another
            // day is dropped.
            if (bookmarkFilterEnabled || selectedDate.hasText()) {
                for (i in cachedItems!!.indices) {
                    if (bookmarkFilterEnabled &&
                        cachedItems!![i].sessionName!!.contains("Integrated Informatics")
                    ) {
                        Log.d("Session", cachedItems!![i].sessionName!!)
                    }
                    if (bookmarkFilterEnabled) {
                        if (cachedItems!![i].isBookmarked && selectedDate == cachedItems!![i].date) {
                            tempFinalList.add(cachedItems!![i])
                        }
                    } else if (selectedDate.hasText() && selectedDate == cachedItems!![i].date) {
                        tempFinalList.add(cachedItems!![i])
                    }
                }
            } else {
                tempFinalList.addAll(cachedItems!!)
            }

            // A null constraint is treated as empty text.
            var pres =
                textFilter.filter(
                    tempFinalList,
                    constraint ?: "",
                ) as MutableList<PresentationData>
            val presList = ArrayList<String?>()
            pres.forEach {
                presList.add(it.favSource)
            }

            // A blank byDaySorting sorts with SortComparator(11). Otherwise the list is sorted
            // through PresentationList with SortComparator(22), then re-sorted by sessionStartUnix
            // and then sessionEndUnix. Because sortedWith is stable, rows sharing both times keep
            // their SortComparator(22) order.
            if (configInfo2.byDaySorting.hasNoText()) {
                try {
                    // Collections.sort throws IllegalArgumentException when a comparator breaks
                    // its contract; the stack trace is printed and the list is used in whatever
                    // order it is left.
                    Collections.sort(pres, SortComparator(11))
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            } else {
                val tempList = PresentationList(pres, conference)
                try {
                    Collections.sort(tempList, SortComparator(22))
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
                pres =
                    tempList.data.sortedWith(
                        compareBy<PresentationData> { it.sessionStartUnix }.thenBy { it.sessionEndUnix },
                    ).toMutableList()
            }

            // When the event hides this code on session profiles, rows whose scheduleCodeApp
            // equals "M" in any case are removed. Null codes and other codes, such as "MB", stay.
            if (!conference2.config.eventJson.sessionSettings.showMbuildCodeOnSessionProfile) {
                val filteredPres = ArrayList<PresentationData>()
                pres.indices.forEach {
                    if (pres[it].scheduleCodeApp == null ||
                        (
                            pres[it].scheduleCodeApp != null &&
                                !(pres[it].scheduleCodeApp!!.equals("M", ignoreCase = true))
                        )
                    ) {
                        filteredPres.add(pres[it])
                    }
                }
                pres = filteredPres
            }

            return pres
        } catch (e: SQLException) {
            return Collections.emptyList()
        }
    }

    override fun shouldShowBookmark(): Boolean = true

    override fun usesTextFilter(): Boolean = true

    /**
     * The first call builds the day footer from the full cached list rather than from results,
     * because the first results were filtered with no day chosen.
     */
    override fun showResults(results: MutableList<PresentationData>) {
        if (initialLoad) {
            initialLoad = false
            // Copied so that sorting does not reorder the cache.
            val uniqueDates = ArrayList<PresentationData>(cachedItems!!)
            val uniqueDatesDate = mutableListOf<Date>()
            val uniqueMap = linkedMapOf<String, String>()
            // Throws NumberFormatException if configInfo2.uto is not an integer.
            val tzOffset = TimezoneOffset(Integer.parseInt(configInfo2.uto))
            val df =
                SimpleDateFormat(
                    if (resources.getBoolean(R.bool.islarge)) {
                        configInfo2.eventJson!!.presentationSettings.presentationDayButtonFormat
                    } else {
                        configInfo2.eventJson!!.presentationSettings.presentationDayButtonPhoneFormat
                    },
                    Locale.getDefault(),
                )

            val calendar = Calendar.getInstance()
            // Rows are ordered by SortComparator(25) before days are collected, and on-demand rows
            // contribute no day.
            Collections.sort(uniqueDates, SortComparator(25))
            for (i in uniqueDates.indices) {
                val presentation = uniqueDates[i]
                if (presentation.isOnDemand) {
                    continue
                }
                // The button label time comes from startUNIX shifted by the event offset, while
                // the map key is the row's date text.
                calendar.timeInMillis = tzOffset.toAdjustedMillis(presentation.startUNIX.toLong())
                // uniqueMap keeps each date at the position of its first appearance, and a later
                // row with the same date replaces only the label. A date that fails to parse still
                // gets a map entry; only uniqueDatesDate skips it.
                if (presentation.date.hasText()) {
                    val d1 = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US)
                    try {
                        uniqueDatesDate.add(d1.parse(presentation.date)!!)
                    } catch (_: Exception) {
                    }
                    uniqueMap[presentation.date!!] = df.format(calendar.time)
                }
            }

            // The footer appears only if at least one date parsed.
            if (uniqueDatesDate.size > 0) {
                val config = FilterFooterConfig(this)
                config!!.radioStyle = configInfo2.homeScreenVersion

                config.setSelectedColor(configInfo2.navFgColor)
                config.setUnselectedColor(configInfo2.navBgColor)

                config.listener = filterListener
                val df_ = if (resources.getBoolean(R.bool.islarge)) {
                    configInfo2.eventJson!!.presentationSettings.presentationDayButtonFormat
                } else {
                    configInfo2.eventJson!!.presentationSettings.presentationDayButtonPhoneFormat
                }
                // Uses one line per newline-separated part of the format, so a format with one
                // "\n" gives maxLines 2.
                config!!.maxLines = df_.split("\n").toTypedArray().size
                config!!.options = uniqueMap

                // Today is preselected when its long-format text is one of the keys. Otherwise the
                // first day in map order is used, both as the footer's value and as selectedDate.
                val today = DateFormats.dateLongFormat.format(Calendar.getInstance().time)
                if (today.hasText() && uniqueMap.keys.contains(today)) {
                    selectedDate = SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US).format(Date())
                    config.selectedValue = today
                } else {
                    config.selectedValue = uniqueMap.values.toTypedArray()[0]
                    selectedDate = uniqueMap.keys.toTypedArray()[0]
                }

                // Filtering restarts with the saved text now that selectedDate is set.
                FilterFooter(config).populate(filterFooter, filterRadioGroup)
                startFilter(savedFilterText)
            }

            // This pass's results were computed before selectedDate was set, so they are narrowed
            // here to the chosen day; the capacity is only an initial size hint.
            if (results.size > 0) {
                val tempList = ArrayList<PresentationData>(results.size / 5)
                for (i in results.indices) {
                    if (selectedDate == results[i].date) {
                        tempList.add(results[i])
                    }
                }
                sessionList = tempList
            } else {
                sessionList = results
            }
        } else {
            // Later calls show the filter output as it is, already narrowed by selectedDate in
            // filterItems.
            sessionList = results
        }

        // The adapter is rebuilt on every call from the current sessionList.
        viewConfig!!.items = this.sessionList!!
        adapter = RecyclerAdapter(this, viewConfig!!)
        val sortType = conference2.config.byDaySorting
        val helper =
            if (configInfo2.hasSuperSessions()) {
                val tempList = ArrayList<PresentationData>()
                if (sessionList!!.isNotEmpty()) {
                    for (data in sessionList!!) {
                        if (!data.superSessionLabel.isNullOrEmpty()) {
                            tempList.add(data)
                        }
                    }
                }
                sessionList = tempList

                // make sure this adapter knows about the new sublist.
                viewConfig!!.items = sessionList!!
                adapter = RecyclerAdapter(this, viewConfig!!)

                // compList is the same object as sessionList, so both sorts below also reorder the
                // rows onItemClick looks up by position. The SortComparator(14) sort runs after
                // the helper is constructed.
                val compList = sessionList!!
                Collections.sort(compList, Comparator.comparing(MultiFunction(0) as java.util.function.Function<PresentationData, String>))

                CrashReportHolder(
                    compList,
                    ZipCombiner(7),
                ).also { Collections.sort(compList, SortComparator(14)) }
            } else {
                CrashReportHolder(
                    sessionList!!,
                    PronounsFocusListener(
                        0,
                        this,
                        sortType,
                    ),
                )
            }

        recyclerView!!.adapter = adapter
        val items = helper!!.items!!
        // Starting from empty text makes the first labelled row open a section.
        var previousItem: String? = ""
        val sectionItems: MutableList<SectionItem> = ArrayList(items.size)
        // Each row gets the helper's label and a flag that marks a new section when the label
        // differs from the previous one. For labels "A", "A", "", "B" the flags are true, false,
        // true, true, and a blank label resets previous to empty text.
        for (item in items) {
            val currentItem = helper.formatter!!.call(item)
            if (currentItem.hasText()) {
                sectionItems.add(
                    SectionItem(
                        currentItem,
                        previousItem != currentItem,
                    ),
                )
                previousItem = currentItem
            } else {
                sectionItems.add(SectionItem("", previousItem != currentItem))
                previousItem = ""
            }
        }
        headerDecoration.items = sectionItems
    }

    override fun onItemClick(
        adapterView: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // position indexes sessionList, so it must match the adapter's order.
        val data: PresentationData = sessionList!![position]

        // Rows without an id are session rows.
        if (data.id == null) {
            // session row: open the presentation search for this session
            extras!!.putInt("searchOption", 9)
            extras!!.putString("sessionId", data.sessionID)
            extras!!.putString("date", data.date)
            extras!!.putString("sessionName", data.title)
            openPresentationSearch(this, extras!!)
        } else {
            // presentation row: open the presentation
            openPresentation(this, data.id)
        }
    }

    /**
     * The cache is cleared before the base resume runs, so any filter pass it starts queries the
     * repository again.
     */
    override fun onResume() {
        cachedItems = null
        super.onResume()
    }

    companion object {
        const val DEFAULT_FLAG: kotlin.Int = 0
    }
}
