/*
 * Lists the tasks of the current account's event under a header of completion counts and points,
 * or a sorted player list when leaderboardOption is 3. Buttons of the secondary menu built in
 * onCreate send string messages to onMessage, which sets leaderboardOption and reruns startSearch;
 * searchItems then queries the stores, and onSearchResults rebuilds the header and the adapter.
 * Tapping a task checks a retry timer and completion, then opens TaskDisplayActivity or asks for
 * camera permission, and onActivityResult matches the scanned text against the task held in the
 * companion object. Pull-to-refresh starts PlayerDownloadService, and EventBus success or failure
 * events of type 21 stop the spinner.
 */
package com.velnevio.mydefaultpname.tasks

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.x_2
import app.achievements.AchievementDaoHelper
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData
import butterknife.internal.a_2
import app.dispatch.UiCallbackRunnable
import com.bumptech.glide.d_2
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseActivity2
import com.velnevio.mydefaultpname.listable.ESListableAdapter
import com.velnevio.mydefaultpname.qrcodes.ScanResultHolder
import com.velnevio.mydefaultpname.reporting.ReportingException
import com.velnevio.mydefaultpname.tasks.players.PlayerData
import com.velnevio.mydefaultpname.tasks.players.PlayerDownloadService
import com.nostra13.universalimageloader.core.c_2
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import events.BackPressedEvent
import events.ContainerDownloadFailEvent
import events.ContainerDownloadSuccessEvent
import image.cache.ImageOptions
import labels.LabelProvider
import app.attendee.ListConfig
import app.schedule.MessageListener
import app.schedule.SecondaryMenuBuilder
import app.listeners.MenuButtonState
import s5.AppInfoDao
import app.popup.PopupEntry
import app.db.SearchFilter
import app.qrcode.LeadScannerPresenter
import app.cli.BoothOrderComparator
import app.dao.EventEntityDao
import app.tasks.TaskListAdapter
import app.util.StringUtils
import java.io.BufferedReader
import java.sql.SQLException
import java.util.Collections

class TaskSearchActivity : BaseActivity2(), SwipeRefreshLayout.OnRefreshListener, MessageListener {

    /**
     * Replaced on each searchItems run for every option except 3; the adapter getter wraps it, so
     * a search must have filled it before onSearchResults reads the adapter.
     */
    private lateinit var taskList: MutableList<TaskData>
    lateinit var strings: LabelProvider
    /**
     * Null until populateHeader inflates it; after that the same view is reused, which keeps the
     * header from being added to the ListView more than once.
     */
    private var headerView: View? = null
    private var inflater: LayoutInflater? = null
    /**
     * Also queried by populateHeader for every task of the event, whatever the option, and written
     * back when an achievement is linked or a task is marked scanned.
     */
    lateinit var taskStore: EventEntityDao
    private lateinit var playerStore: AppInfoDao
    /**
     * Filled only when searchItems runs with option 3, and read by the adapter getter only for
     * that option.
     */
    private lateinit var playerList: MutableList<PlayerData>
    private lateinit var listView: ListView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var menuBackgroundImage: ImageView
    private lateinit var secondaryMenu: RelativeLayout
    private lateinit var secondaryMenuIcons: LinearLayout
    /**
     * 0 keeps tasks with no achievement or a false status, 1 keeps tasks whose achievement status
     * is "1", 3 shows players, and any other value shows all tasks. It starts from the intent
     * extra and is changed by onMessage and restored state.
     */
    private var leaderboardOption: Int = 0

    /**
     * Built once per activity and handed only to the leaderboard adapter.
     */
    private val imageOptions: ImageOptions = run {
        val builder = c_2()
        builder.e = true
        builder.d = true
        builder.c = true
        val options = ImageOptions()
        options.displayOptions = c_2(builder)
        options
    }

    override fun getSearchLayoutId(): Int =
        R.layout.task_search

    /**
     * The builder is kept in menuHelper before its title is set from label 0.
     */
    override fun setupViews() {
        val builder = x_2.m(16, conference2)
        menuHelper = builder
        builder.setTitle(strings.getLabel(0))
    }

    override fun hasSearchHolder(): Boolean =
        false

    override fun hasBookmarkFilter(): Boolean =
        false

    override fun hasSessionInfoBar(): Boolean =
        false

    /**
     * The query text c is not used; every query starts filtered by the current account's
     * appEventID. onSearchResults builds its adapter from the fields set here rather than from the
     * returned list.
     */
    override fun searchItems(c: CharSequence?): List<*> {
        val filter = SearchFilter()
        filter.putCourseField("appEventID", EventScribeApplication.getAccountDetails().appEventID)

        if (leaderboardOption == 0) {
            taskList = taskStore.queryList(filter) as MutableList<TaskData>
            // A task with no achievement is always kept; a linked one is kept only when
            // StringUtils.isFalse accepts its status.
            taskList = taskList.filter { task ->
                (task.achievement == null) || StringUtils.isFalse(task.achievement.status)
            } as MutableList<TaskData>
        } else if (leaderboardOption == 1) {
            // The same filter object, now also holding status "1", is used for the achievement
            // query.
            filter.putCourseField("status", "1")

            val aDao = AchievementDaoHelper(applicationContext)
            val achievements = aDao.queryList(filter) as List<AchievementData>

            val ids = achievements.map { achievement ->
                achievement.tid
            }

            // After clear2 the event id is put back and the id list added, so the task query
            // matches tasks of this event whose id appears among the completed achievements.
            filter.clear2()
            filter.putCourseField("appEventID", EventScribeApplication.getAccountDetails().appEventID)
            filter.putScheduleCodeList("id", ids)

            taskList = taskStore.queryList(filter) as MutableList<TaskData>

            // Only tasks with no achievement linked yet are matched by tid and saved; a failing
            // update is caught per achievement, so the loop goes on to the rest.
            for (task in taskList) {
                if (task.achievement == null) {
                    task.id

                    for (a in achievements) {
                        a.tid
                        task.id
                        try {
                            if (a.tid == task.id) {
                                task.achievement = a
                                taskStore.updateRecord(task)
                            }
                        } catch (e: Exception) {
                            e.message
                        }
                    }

                    try {
                        throw ReportingException("Invalid achievements for tasks")
                    } catch (e: Exception) {
                    }
                }
            }
        } else if (leaderboardOption == 3) {
            // Uses the filter holding only appEventID, and returns early so the task sort below is
            // skipped.
            playerList = playerStore.queryList(filter) as MutableList<PlayerData>

            Collections.sort(playerList, BoothOrderComparator(5))

            return playerList
        } else {
            taskList = taskStore.queryList(filter) as MutableList<TaskData>
        }

        // Task lists from options 0, 1 and any other value are sorted in place by the same
        // comparator before being returned.
        Collections.sort(taskList, BoothOrderComparator(6))
        return taskList
    }

    private var listAdapter: ArrayAdapter<*>? = null

    /**
     * Each read builds a new adapter, picked by leaderboardOption at the moment of reading, so it
     * must be read after the search for that option has filled the matching list.
     */
    private val adapter: ArrayAdapter<*>
        get() {
            val adapter: ArrayAdapter<*>

            if (leaderboardOption == 3) {
                adapter = ESListableAdapter(
                    this, R.layout.leaderboard_row_new,
                    playerList as List<PlayerData>,
                    ListConfig(
                        0,
                        3,
                        conference2
                    ),
                    cacheManager, imageOptions
                )
            } else {
                adapter = TaskListAdapter(
                    this, R.layout.task_list_row1,
                    taskList, cacheManager, strings
                )
            }

            return adapter
        }

    override fun onSearchResults(data: List<*>) {
        try {
            // The header is built before the adapter is set, so on its first run addHeaderView is
            // called before setListAdapter.
            populateHeader()

            listAdapter = adapter
            setListAdapter(listAdapter!!)
        } catch (e: SQLException) {
            runOnMainThread()
        }

    }

    internal fun setHeader(headerView: View?) {
        this@TaskSearchActivity.headerView = headerView
    }

    /**
     * Counts over every task of the event, not the filtered list. Example: tasks with status "1"
     * and points "5", "2.5" and "x" give total 3 and pointsTotal 7, since "2.5" is truncated to 2
     * and "x" throws and adds nothing.
     */
    fun populateHeader() {
        var shouldAddToList = false

        // The header is inflated against listView without attaching it; shouldAddToList makes sure
        // addHeaderView runs only on this first call.
        if (headerView == null) {
            listView = findViewById<View>(android.R.id.list) as ListView
            headerView = inflater!!.inflate(R.layout.task_list_header, listView, false)
            shouldAddToList = true
        }

        val logo = headerView!!.findViewById<View>(R.id.task_logo) as ImageView
        val e = configInfo2.eventJson
        // The logo is hidden when there is no event JSON or taskLogoUri is empty; nothing here
        // makes it visible again on a later call.
        if (e != null && StringUtils.isNotEmpty(e.taskLogoUri)) {
            cacheManager.displayImage(logo, e.taskLogoUri)
        } else {
            logo.visibility = View.GONE
        }

        val completedText = headerView!!.findViewById<View>(R.id.tasksCompletedTV) as TextView
        val pointsText = headerView!!.findViewById<View>(R.id.tasksPointsTV) as TextView

        val filter = SearchFilter()
        filter.putCourseField("appEventID", EventScribeApplication.getAccountDetails().appEventID)
        val allTasks = taskStore.queryList(filter) as List<TaskData>
        val totalX = allTasks.size
        var total = 0
        var pointsTotal = 0

        for (t in allTasks) {
            var points = 0

            if (t.achievement != null && "1" == t.achievement.status) {
                total++

                try {
                    points += t.points.toDouble().toInt()
                } catch (e1: Exception) {
                }

            }

            try {
                t.points.toDouble()
            } catch (e1: Exception) {
            }

            pointsTotal += points
        }

        // Label 12 follows totalX with no space in between, so 3 done of 10 reads "3 / 10" plus
        // the label, with "3 /" in bold.
        completedText.text = Html.fromHtml("<b>" + total + " / " + "</b> " + totalX + strings.getLabel(12))
        pointsText.text = Html.fromHtml("<b>" + pointsTotal + "</b> " + strings.getLabel(13))

        val directions = headerView!!.findViewById<View>(R.id.tasksDirectionsTV) as TextView
        directions.text = strings.getLabel(1)

        if (shouldAddToList) {
            listView.addHeaderView(headerView)
        }
    }

    /**
     * The service gets the event id; its outcome comes back through the
     * ContainerDownloadSuccessEvent and ContainerDownloadFailEvent handlers below.
     */
    override fun onRefresh() {
        val context = applicationContext
        val intent = Intent(context, PlayerDownloadService::class.java)
        intent.putExtra("eventId", conference2.eventId)
        ContextCompat.startForegroundService(context, intent)
    }

    override fun onMessage(message: String?) {
        // Messages other than these four are ignored; "74" also starts a download before switching
        // to the player list.
        when (message) {
            "76" -> {
                leaderboardOption = 0
                startSearch(filterText)
            }
            "77" -> {
                leaderboardOption = 1
                startSearch(filterText)
            }
            "75" -> {
                leaderboardOption = 2
                startSearch(filterText)
            }
            "74" -> {
                onRefresh()
                leaderboardOption = 3
                startSearch(filterText)
            }
        }// No action needed
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        super.onActivityResult(requestCode, resultCode, result)

        // Only RESULT_OK is handled, and a selectedTask must be set by an earlier tap.
        if (resultCode == Activity.RESULT_OK) {
            val intentResult = result!!.getStringExtra("SCAN_RESULT")

            var contents: String? = null
            if (intentResult != null) {
                // Keeps the text after the first "=", or the whole string when there is none,
                // since indexOf gives -1 and the substring starts at 0; for example "task=ABC "
                // becomes "ABC" after the trim below.
                contents = intentResult.substring(intentResult.indexOf("=") + 1)
            }

            val scannedQRCodeString = contents!!.trim { it <= ' ' }

            // The raw result, not the part after "=", must contain "task" anywhere, otherwise
            // label 18 is shown.
            if (!intentResult!!.contains("task")) {
                val s = strings.getLabel(18)
                EventBus.getDefault().post(
                    PopupEntry(
                        2500, s,
                        "#fcfcfc", "#030303"
                    )
                )
                return
            }

            // The scanned code may match the task's group, id or title
            if (scannedQRCodeString != selectedTask!!.group.trim { it <= ' ' }
                && scannedQRCodeString != selectedTask!!.id.trim { it <= ' ' }
                && scannedQRCodeString != selectedTask!!.title.trim { it <= ' ' }
            ) {
                val s = strings.getLabel(18)
                EventBus.getDefault().post(
                    PopupEntry(
                        2500, s,
                        "#fcfcfc", "#030303"
                    )
                )
                return
            }

            // Storing scanned as "1" lets a later tap on a task with qrScanMode "2" open the
            // display directly, through the check in onItemClick.
            selectedTask!!.scanned = "1"
            taskStore.updateRecord(selectedTask)
            val displayIntent = Intent(this, TaskDisplayActivity::class.java)
            displayIntent.putExtra("taskExtra", selectedTask)
            startActivity(displayIntent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // strings is assigned before super.onCreate, so it is already set for any overridden
        // method the base class may call from there, such as setupViews, which reads label 0.
        strings = LabelProvider(configInfo2.tasksText)

        super.onCreate(savedInstanceState)

        taskStore = EventEntityDao(applicationContext, 28)
        playerStore = AppInfoDao(applicationContext, 2)
        inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The extra gives the starting option; a saved value replaces it in
        // onRestoreInstanceState, which Android calls after onCreate.
        leaderboardOption = intent.getIntExtra("leaderboardOption", 0)
        swipeRefresh = findViewById<View>(R.id.swipe_container) as SwipeRefreshLayout

        // With a leaderboard URL a download starts on each creation and pull-to-refresh is wired;
        // without one the swipe gesture is turned off.
        if (StringUtils.isNotEmpty(configInfo2.leaderboardURL)) {
            onRefresh()
            swipeRefresh.setOnRefreshListener(this)
        } else {
            swipeRefresh.setEnabled(false)
        }

        menuBackgroundImage = findViewById<View>(R.id.secondary_menu_background_iv) as ImageView
        secondaryMenu = findViewById<View>(R.id.secondary_menu) as RelativeLayout
        secondaryMenuIcons = findViewById<View>(R.id.secondary_menu_icons) as LinearLayout

        // The menu JSON is read from assets on every creation, and the activity is the
        // messageListener, so menu taps arrive in onMessage.
        SecondaryMenuBuilder().also {
            it.messageListener = this
            it.imageLoaderHelper = cacheManager
            it.conference = conference2
            it.menuJson = applicationContext.getAssets().open("ScavengerHunt.json")
                    .bufferedReader().use(BufferedReader::readText)
            it.menuBackground = menuBackgroundImage
            it.container = secondaryMenu
            it.menuLayout = secondaryMenuIcons
            it.menuButtonState = MenuButtonState(this).also { state ->
                state.conference = conference2
                // MenuButtonBuilder.buildView reads the account details from posterData.
                state.posterData = EventScribeApplication.getAccountDetails()
            }
        }.build().show()
    }

    @Subscribe
    fun onEvent(ev: ContainerDownloadSuccessEvent) {
        if (ev.type == 21) {
            // Cancelling here stops subscribers of lower priority from also handling this event.
            EventBus.getDefault().cancelEventDelivery(ev)

            runOnUiThread {
                // The disk cache is cleared so refreshed images are loaded again, then the spinner
                // stops and the search reruns with the current option.
                cacheManager.imageLoader.clearDiskCache()
                swipeRefresh.isRefreshing = false
                startSearch(filterText)
            }
        }
    }

    @Subscribe
    internal fun onEvent(ev: ContainerDownloadFailEvent) {
        if (ev.type == 21) {
            EventBus.getDefault().cancelEventDelivery(ev)

            runOnUiThread {
                // On failure only the header is rebuilt; the list itself is not searched again.
                populateHeader()
                swipeRefresh.isRefreshing = false
            }
        }
    }

    override fun onItemClick(
        parent: AdapterView<*>, view: View, position: Int,
        id: Long
    ) {
        if (leaderboardOption == 3) {
            // Leaderboard rows open nothing.
        } else if (position < 1) {
            // Header row
        } else {
            // Position 0 is the header row, so the adapter index is position - 1.
            selectedTask = listAdapter!!.getItem(position - 1) as TaskData

            // failedTime is compared with SystemClock.elapsedRealtime in milliseconds and timer is
            // in seconds. Example: failed at 100000, now 130000, timer "60" gives 30 < 60, so the
            // task is blocked with its error string.
            if (selectedTask!!.failedTime != null && StringUtils.isNotEmpty(selectedTask!!.timer)) {
                val now = SystemClock.elapsedRealtime()
                val failedTime = java.lang.Long.valueOf(selectedTask!!.failedTime)
                val timer = java.lang.Long.valueOf(selectedTask!!.timer)

                // Seconds since the last failed attempt
                if ((now - failedTime) / 1000 < timer) {
                    val message = selectedTask!!.getTaskErrorString(configInfo2, applicationContext)
                    EventBus.getDefault().post(
                        PopupEntry(
                            2500, message,
                            "#fcfcfc", "#030303"
                        )
                    )

                    selectedTask = null
                    return
                }
            }

            // A completed task shows label 17 and clears the selection, so a later scan result is
            // not applied to it.
            if (selectedTask!!.achievement != null && StringUtils.isTrue(selectedTask!!.achievement.status)) {
                val message = strings.getLabel(17)
                EventBus.getDefault().post(
                    PopupEntry(
                        2500, message,
                        "#fcfcfc", "#030303"
                    )
                )

                selectedTask = null
                return
            }

            // && binds tighter than ||, so mode "0" always opens the display, mode "2" opens it
            // only once scanned, and every other mode goes to the camera path.
            if (selectedTask!!.qrScanMode == "0"
                || selectedTask!!.qrScanMode == "2"
                && StringUtils.isTrue(selectedTask!!.scanned)
            ) {
                val displayIntent = Intent(this, TaskDisplayActivity::class.java)
                displayIntent.putExtra("taskExtra", selectedTask)
                startActivity(displayIntent)
            } else {
                if (d_2.j() == false) {
                    EventBus.getDefault().post(
                        PopupEntry(
                            2500, "A device with a camera is required to use this feature.",
                            "#fcfcfc", "#030303"
                        )
                    )

                    // Clearing the selection makes the ScanResultHolder handler ignore any scan
                    // that arrives later.
                    selectedTask = null
                } else {
                    val confirm = strings.getLabel(2)

                    // selectedTask stays set while permission and scanning run, so
                    // onActivityResult and the scan handler can match the result against it.
                    checkPermissions(arrayOf(Manifest.permission.CAMERA), LeadScannerPresenter(this, 1))
                }
            }
        }
    }

    /**
     * The raised priority lets this handler see the scan before lower-priority subscribers; it
     * consumes the event only while a task is selected and otherwise lets it pass on.
     */
    @Subscribe(priority = 5)
    override fun onEvent(ev: ScanResultHolder) {
        if (selectedTask != null) {
            EventBus.getDefault().cancelEventDelivery(ev)

            runOnUiThread(UiCallbackRunnable(28, this, ev))
        }
    }

    @Subscribe
    fun onEvent(event: BackPressedEvent) {
        runOnUiThread(a_2(1))
    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        leaderboardOption = savedInstanceState.getInt("leaderboardOption", 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored so that onRestoreInstanceState reads the option back under the same key.
        outState.putInt("leaderboardOption", leaderboardOption)
    }

    companion object {

        /**
         * Held in the companion object, so it is shared by every instance of this activity and
         * outlives a single instance; it is set on a task tap and cleared on the blocked paths.
         */
        var selectedTask: TaskData? = null
    }
}
