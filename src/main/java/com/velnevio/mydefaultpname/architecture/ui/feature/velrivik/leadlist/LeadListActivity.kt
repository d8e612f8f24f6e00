/*
 * Shows a searchable, category-filtered list of leads with a side letter index and a filter
 * footer. onCreate connects four LiveData streams from the view model to the screen and then
 * requests the full list. The first successful full load builds the adapter, the header
 * decoration, the click subscription and the footer. Later category or filtered results only
 * replace the adapter's rows and headers through applyLeadData, and every successful result
 * rebuilds the side index through updateSideIndex. A radio change or a back press out of search
 * resets the search state and requests the filtered list for the selected category.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import dagger.android.AndroidInjection
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextWatcher
import android.support.v4.media.session.g_2
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.RadioGroup
import android.widget.TextView
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.x_2
import ads.AdBannerBuilder
import butterknife.BindView
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import result.Result
import com.velnevio.mydefaultpname.base.BaseActivity
import app.footer.FilterFooter
import app.footer.FilterFooterConfig
import io.reactivex.rxjava3.disposables.Disposable
import app.log.ErrorLogger
import androidx.lifecycle.ViewModelProvider
import app.recycler.sections.NamedValue
import app.recycler.sections.SectionHeaderDecoration
import app.ui.touch.ViewUtils
import app.leads.LeadListData
import app.viewmodel.AppViewModelFactory

/**
 * The activity is its own radio listener: the footer receives this through
 * setRadioSelectChangeListener, so category switches arrive in onCheckedChanged.
 */
class LeadListActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener {

    // The View model for this list
    lateinit var viewModel: LeadListViewModel
    /**
     * Holds the subscription to the adapter's clickSubject, which is reassigned on each successful
     * full load and disposed in onDestroy.
     */
    var subscription: Disposable? = null
    /**
     * Stays null until the first successful full load adds a SearchTextWatcher.
     */
    private var searchWatcher: TextWatcher? = null

    /**
     * AndroidInjection.inject must set this lateinit field before ViewModelProvider reads it in
     * onCreate; getToolbarController also returns it.
     */
    lateinit var viewModelFactory: AppViewModelFactory

    @BindView(R.id.search_box)
    lateinit var edtSearch: EditText

    @BindView(R.id.loading)
    lateinit var loading: LinearLayout

    /**
     * updateSideIndex measures R.id.tvSizerHeight and R.id.tvSizerWidth through findViewById, so
     * the same views are read there without these fields.
     */
    @BindView(R.id.tvSizerHeight)
    lateinit var tvSizer: View

    @BindView(R.id.tvSizerWidth)
    lateinit var tvSizerWidth: View

    @BindView(R.id.lead_list)
    lateinit var leadListView: RecyclerView

    /**
     * updateSideIndex empties this layout and refills it with one TextView per shown label
     * whenever a list result succeeds.
     */
    @BindView(R.id.sideIndex)
    lateinit var sideIndex: LinearLayout

    @BindView(R.id.sideIndexHolder)
    lateinit var sideIndexHolder: View

    @BindView(R.id.pullToRefresh)
    lateinit var pullToRefresh: SwipeRefreshLayout

    /**
     * Comes from filterBy on a full load, or from tagToCategory on a radio change. Several calls
     * read it with !!, so a null value throws NullPointerException at those points.
     */
    var selectedCategory: String? = null
    /**
     * updateSideIndex applies these two colours to the index letters and to the holder background.
     */
    val sideIndexTextColor: Int = Color.WHITE
    val sideIndexBackgroundColor: Int = Color.BLACK
    lateinit var recyclerSectionHeaderDecoration: SectionHeaderDecoration
    /**
     * Decides which request a lead update sends, and whether a back press restores searchText or
     * leaves the screen.
     */
    var searchActive: Boolean = false
    var searchText: String? = ""
    /**
     * Holds the complete list from the last full load. Category and filtered requests receive this
     * list as input, and single-lead updates are matched against it.
     */
    var leadList: MutableList<Lead> = mutableListOf()
    /**
     * Maps a radio button's tag string to a category value; it is filled from categoryMap on a
     * full load.
     */
    var tagToCategory: Map<String, String> = HashMap()
    var lastSearchText: String? = ""
    var pendingSearch: String = ""
    /**
     * Passed to getCategoryLeadListData, with null replaced by an empty string.
     */
    var filterText: String? = ""
    /**
     * Holds the rows of the last successful filtered result.
     */
    var dataList: MutableList<Lead> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and before any use of viewModelFactory, because
        // reading the lateinit factory earlier would throw.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentAndBind(R.layout.activity_lead_list)

        // The provider is scoped to this activity's ViewModelStore, so repeated lookups return the
        // same LeadListViewModel instance.
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(LeadListViewModel::class.java)

        viewModel.leadListData.observe(
            this,
            Observer { leadListData: Result? ->
                when (leadListData!!.status) {
                    // When a pull-to-refresh is running, its own spinner is already showing, so
                    // the loading overlay appears only for loads the user did not start by
                    // pulling.
                    Result.Status.LOADING -> if (!pullToRefresh.isRefreshing) {
                        onPostInit()
                    }

                    Result.Status.SUCCESS -> {
                        onBeforeContent()
                        pullToRefresh.setRefreshing(
                            false
                        )
                        // The !! and the casts throw when data is null or of another type; the
                        // observer does not guard against either.
                        val leadInfo = leadListData.data!! as LeadListData
                        leadList =
                            leadInfo.leadList as MutableList<Lead>
                        tagToCategory =
                            leadInfo.categoryMap as Map<String, String>
                        selectedCategory =
                            leadInfo.filterBy
                        // Every successful full load replaces the search box watcher; the
                        // previous one is removed first.
                        searchWatcher?.let { edtSearch.removeTextChangedListener(it) }
                        val watcher = SearchTextWatcher(
                            this,
                            ClearSearchTouchListener(this)
                        )
                        searchWatcher = watcher
                        edtSearch.addTextChangedListener(
                            watcher
                        )
                        // A new adapter is built on each full load, holding leadList and the
                        // non-null selectedCategory.
                        val adapter =
                            LeadListAdapter(
                                leadList,
                                selectedCategory!!
                            )
                        leadListView.setLayoutManager(
                            LinearLayoutManager(
                                this
                            )
                        )
                        // Removes every decoration, including an earlier SectionHeaderDecoration,
                        // so repeated full loads do not stack header drawing.
                        while (leadListView.itemDecorationCount > 0) {
                            val recycler =
                                leadListView
                            val v =
                                recycler.getItemDecorationAt(0)
                            recycler.removeItemDecoration(
                                v
                            )
                        }
                        // The header height is a pixel size taken from a dimension resource.
                        recyclerSectionHeaderDecoration = SectionHeaderDecoration(
                            resources.getDimensionPixelSize(
                                R.dimen.recycler_header_height
                            )
                        )
                        recyclerSectionHeaderDecoration.items =
                            leadInfo.headerList
                        leadListView.addItemDecoration(
                            recyclerSectionHeaderDecoration
                        )
                        leadListView.setAdapter(
                            adapter
                        )
                        // Each full load subscribes to the new adapter's clicks with
                        // ActionConsumer(0, this, adapter).
                        subscription = adapter.clickSubject
                            .subscribe(
                                ActionConsumer(
                                    0, this, adapter
                                )
                            )
                        updateSideIndex(
                            this,
                            leadInfo.sideIndexList as MutableList<NamedValue>
                        )
                        // The footer's options come from categoryMap and its first selection from
                        // selectedCategory; its colours and style are read from configInfo2.
                        val build = FilterFooterConfig(
                            this
                        )
                            .setRadioStyle(configInfo2.homeScreenVersion)
                            .setSelectedColor(configInfo2.navFgColor)
                            .setUnselectedColor(configInfo2.navBgColor)
                            .setRadioSelectChangeListener(
                                this
                            )
                            .setAnchorView(findViewById(R.id.holder))
                            .setParent(
                                findViewById(
                                    R.id.default_search_layout
                                )
                            )
                            .setOptions(
                                leadInfo.categoryMap
                            )
                            .setInitialFilter(selectedCategory)
                        // A new FilterFooter is attached on every successful full load.
                        FilterFooter(build).attach()
                    }

                    Result.Status.ERROR -> {
                        onBeforeContent()
                        pullToRefresh.setRefreshing(
                            false
                        )
                        // The error message can be null, and it is passed to showAlert unchanged.
                        showAlert("Alert", leadListData.error?.message)
                    }
                }
            }
            )

        // This observer only swaps rows in the existing adapter. applyLeadData casts
        // leadListView.adapter and reads the lateinit header decoration, so a successful full load
        // must come first.
        viewModel.categoryLeadListData
            .observe(
                this,
                Observer { categoryLeadList: Result? ->
                    when (categoryLeadList!!.status) {
                        // Unlike the full-list observer, this one shows the loading overlay on
                        // every LOADING status.
                        Result.Status.LOADING -> onPostInit()
                        Result.Status.SUCCESS -> {
                            onBeforeContent()

                            val leadInfo =
                                categoryLeadList.data!! as LeadListData

                            applyLeadData(
                                this,
                                leadInfo.leadList as MutableList<Lead>,
                                leadInfo.headerList as MutableList<NamedValue?>,
                                leadInfo.filterBy
                            )

                            updateSideIndex(
                                this,
                                leadInfo.sideIndexList as MutableList<NamedValue>
                            )
                        }

                        Result.Status.ERROR -> {
                            onBeforeContent()
                            showAlert(
                                "Alert",
                                categoryLeadList.error?.message
                            )
                        }
                    }
                }
            )

        viewModel.filteredLeadListData
            .observe(
                this,
                Observer { filteredLeadList: Result? ->
                    when (filteredLeadList!!.status) {
                        Result.Status.LOADING -> onPostInit()
                        Result.Status.SUCCESS -> {
                            onBeforeContent()
                            val leadInfo =
                                filteredLeadList.data!! as LeadListData
                            // Keeps the filtered rows in dataList before handing the same list to
                            // the adapter.
                            dataList = leadInfo.leadList as MutableList<Lead>
                            applyLeadData(
                                this,
                                dataList,
                                leadInfo.headerList as MutableList<NamedValue?>,
                                leadInfo.filterBy
                            )
                            updateSideIndex(
                                this,
                                leadInfo.sideIndexList as MutableList<NamedValue>
                            )
                        }

                        Result.Status.ERROR -> {
                            onBeforeContent()
                            showAlert(
                                "Alert",
                                filteredLeadList.error?.message
                            )
                        }
                    }
                }
            )

        // This observer receives one reloaded lead and merges it into the cached full list.
        viewModel.leadData
            .observe(
                this,
                Observer { leadData: Result? ->
                    when (leadData!!.status) {
                        Result.Status.LOADING -> onPostInit()
                        Result.Status.SUCCESS -> {
                            onBeforeContent()
                            val itemFromDatabase =
                                leadData.data!! as Lead
                            itemFromDatabase.toString()
                            ErrorLogger.info()
                            // Runs a linear search by accountID and stops at the first match. For
                            // example, with three leads and a match at index 1, only indexes 0 and
                            // 1 are compared. When nothing matches, the loop ends without changing
                            // the list. The !! throws if the loaded lead has no accountID.
                            var index = 0
                            while (index < leadList.size) {
                                if (itemFromDatabase.accountID!! == leadList
                                        .get(index).accountID
                                ) {
                                    // Calls copy on the matching list entry, passing the loaded
                                    // lead.
                                    leadList.get(index)
                                        .copy(itemFromDatabase)
                                    break
                                }
                                index++
                            }

                            // Refreshes the visible list from the updated leadList. The result
                            // comes back through filteredLeadListData when search is inactive,
                            // otherwise through categoryLeadListData.
                            if (!searchActive) {
                                viewModel.getFilteredLeadListData(
                                    selectedCategory!!, searchText ?: "", leadList
                                )
                            } else {
                                viewModel.getCategoryLeadListData(
                                    selectedCategory!!, filterText ?: "", leadList
                                )
                            }
                        }

                        Result.Status.ERROR -> {
                            onBeforeContent()
                            showAlert(
                                "Alert",
                                leadData.error?.message
                            )
                        }
                    }
                }
            )

        // Starts the full load. Its SUCCESS creates the adapter and decoration that the other
        // three observers depend on.
        viewModel.getLeadListData()
        // Pull-to-refresh gestures go to a LeadListCallbacks bound to this activity.
        pullToRefresh.setOnRefreshListener(LeadListCallbacks(this))
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED; a property
     * initializer runs during construction, which meets that rule. Results go to a
     * LeadListCallbacks instance.
     */
    val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), LeadListCallbacks(
            this
        )
    )

    override fun getActionBarOwner(): LifecycleOwner = this

    override fun getToolbarController(): AppViewModelFactory = viewModelFactory

    override fun getFragmentLifecycle(): ViewModelStoreOwner = this

    override fun onBeforeContent() {
        // Views are left alone once the activity is finishing or destroyed. INVISIBLE hides the
        // overlay but keeps its space in the layout.
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.INVISIBLE
        }
    }

    override fun setupViews() {
        // Assigns menuHelper from x_2.m with the argument 26 and conference2.
        val factory = x_2.m(
            26,
            conference2
        )
        menuHelper = factory

        // Builds the banner loader from the base-class helpers with the string "Home".
        bannerLoader = AdBannerBuilder(appInfo, contextHelper, cacheManager, dataLoader)
            .build("Home")
    }

    override fun onPostInit() {
        // Uses the same finishing or destroyed guard as onBeforeContent before showing the
        // overlay.
        if (!isDestroyed && !isFinishing) {
            loading.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // Disposing the click subscription before super.onDestroy stops adapter clicks from
        // reaching this activity after it is destroyed.
        val disposable = subscription
        if (disposable != null) {
            disposable.dispose()
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        val manager = supportFragmentManager
        // With exactly one back stack entry, the back press goes straight to default handling,
        // even while search is active.
        if (manager.backStackEntryCount == 1) {
            super.onBackPressed()
        } else if (searchActive) {
            searchActive = false
            // Restores the saved search text and puts the cursor at its end; for example, "ab"
            // gives setSelection(2). The !! throws if searchText is null.
            edtSearch.setText(searchText)
            edtSearch.setSelection(
                searchText!!.length
            )
            viewModel.getFilteredLeadListData(
                selectedCategory!!, searchText!!, leadList
            )
        } else {
            super.onBackPressed()
        }
    }

    override fun onCheckedChanged(
        group: RadioGroup?,
        checkedId: Int
    ) {
        // Looks up the checked button's tag in tagToCategory. The cast throws when group is null
        // or no view has checkedId. An unknown tag yields null, which then fails at the !! below.
        selectedCategory = tagToCategory.get(
            (group?.findViewById<View>(checkedId) as View).tag.toString()
        )
        searchActive = false
        // Clearing the box fires any TextWatcher added on a full load before searchText is reset
        // to an empty string.
        edtSearch.editableText.clear()
        searchText = ""
        // Requests the new category with empty search text, then scrolls the list back to the top.
        viewModel.getFilteredLeadListData(
            selectedCategory!!, searchText!!, leadList
        )
        leadListView.scrollToPosition(
            0
        )
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX: Int = 0

        /**
         * Applies a category or filtered result to the adapter created on a full load. It requires
         * that leadListView.adapter is a LeadListAdapter, and notifyDataSetChanged redraws every
         * row.
         */
        fun applyLeadData(
            activity: LeadListActivity,
            dataList: MutableList<Lead>,
            headerList: MutableList<NamedValue?>?,
            filter: String
        ) {
            // apply new decoration
            activity.recyclerSectionHeaderDecoration.items =
                headerList

            // update the adapter
            val adapter =
                activity.leadListView.adapter as LeadListAdapter
            adapter.dataList = dataList
            adapter.filterBy = filter
            adapter.notifyDataSetChanged()
        }

        /**
         * Rebuilds the side letter index from headerList, showing only as many labels as fit in
         * the holder's height.
         */
        fun updateSideIndex(
            activity: LeadListActivity,
            headerList: MutableList<NamedValue>
        ) {
            activity.sideIndex.removeAllViews()
            activity.sideIndexHolder
                .background = ColorDrawable(
                activity.sideIndexBackgroundColor
            )

            // With an empty list nothing is added: the holder gets its background, but its width
            // stays unchanged.
            val indexSize = headerList.size
            if (indexSize >= 1) {
                val indexSizer =
                    activity.findViewById<View>(R.id.tvSizerHeight)
                // skip entries so that the shown letters fit into the holder's height
                var increment = indexSize / (activity.sideIndexHolder
                    .height / indexSizer.height.toDouble())
                // The division uses floating point. For example, 26 labels with a 520 px holder
                // and a 40 px sizer give 520 / 40 = 13 slots and an increment of 2.0. A holder of
                // height 0 gives an infinite increment, so only the first label is shown. When the
                // labels fit, the increment is clamped to 1.0 and every label appears.
                increment = if (increment < 1) 1.0 else increment

                // A single ModeTouchListener, holding headerList and 0, is shared by every letter
                // view.
                val indexClickListener = ModeTouchListener(
                    activity, headerList, 0
                )
                // now add letters as usual
                var i = 1.0
                // The position i is a double truncated by toInt. With an increment of 1.5, i runs
                // 1, 2.5, 4, 5.5, which picks labels at indexes 0, 1, 3, 4.
                while (i <= indexSize) {
                    val index = headerList
                        .get(i.toInt() - 1)
                        .label
                    val indexView = TextView(
                        activity
                    )
                    indexView.text = index
                    indexView.setTextColor(
                        activity.sideIndexTextColor
                    )
                    indexView.gravity = Gravity.CENTER
                    indexView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, activity.resources
                            .getDimension(R.dimen.standard_text_small)
                    )
                    // A weight of 0 keeps each letter at its wrapped size instead of stretching to
                    // share space.
                    indexView.layoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0f
                    )
                    indexView.setOnTouchListener(indexClickListener)
                    activity.sideIndex.addView(indexView)
                    i += increment
                }
                activity.sideIndex.gravity = Gravity.CENTER
                val indexWidthSizer = activity.findViewById<View>(
                    R.id.tvSizerWidth
                )
                // measure(0, 0) passes UNSPECIFIED specs, so measuredWidth is the sizer's natural
                // width even before layout. The holder width is then set to that width plus
                // g_2.i(10f).
                indexWidthSizer.measure(0, 0)
                ViewUtils.setWidth(
                    indexWidthSizer.measuredWidth + g_2
                        .i(
                            10f
                        ), activity.sideIndexHolder
                )
            }
        }
    }
}
