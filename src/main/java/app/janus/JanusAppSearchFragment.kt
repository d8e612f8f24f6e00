/*
 * Shows a searchable recycler list of app entries and starts a container job for the one tapped.
 * The upcomingOnly argument is set through newInstance and read in onCreate. It decides both how
 * filterItems queries the AppInfoDao and which secondary-menu entry applyTheme highlights.
 * onActivityCreated opens the DAO, sets a linear layout manager and applies the theme. showResults
 * then stores the rows in items and builds the adapter, and onItemClick reads items by position.
 * The soft keyboard is hidden on pause and, for the full list only, forced open on resume.
 */
package app.janus

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ExistingWorkPolicy
import androidx.work.Data
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.JanusDataRepository
import com.velnevio.mydefaultpname.janus.JanusJson
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter
import com.nostra13.universalimageloader.core.c_2
import app.db.SearchFilter
import app.recycler.sections.ViewHolderConfig
import app.schedule.SecondaryMenuView
import androidx.work.OneTimeWorkRequest
import androidx.work.impl.model.WorkSpec
import androidx.work.WorkManager
import app.util.StringUtils
import image.cache.ImageOptions
import s5.AppInfoDao

class JanusAppSearchFragment : DagBaseRecyclerFragment<List<JanusAppData>>() {

    companion object {
        @JvmField
        val imageOptions: ImageOptions

        /**
         * Built once and shared by every instance. showResults passes these options to
         * AlbumImageBinder for the row images.
         */
        init {
            val defaultOptions = c_2()
            defaultOptions.e = true
            defaultOptions.d = true
            defaultOptions.c = true

            imageOptions = ImageOptions()
            imageOptions.displayOptions = null
            imageOptions.displayOptions = c_2(defaultOptions)
        }

        @JvmStatic
        fun newInstance(upcomingOnly: Boolean): JanusAppSearchFragment {
            val f = JanusAppSearchFragment()
            val b = Bundle()
            b.putBoolean("upcomingOnly", upcomingOnly)
            f.arguments = b
            return f
        }
    }

    var dataSource: AppInfoDao? = null
    var janusHelper: JanusDataRepository? = null
    var theme: JanusJson? = null

    var adapter: RecyclerAdapter? = null
    var items: List<JanusAppData>? = null

    @Volatile
    var upcomingOnly = false

    override fun getLayoutId(): Int =
        R.layout.janus_recycler_search

    /**
     * janusHelper and dataSource are dereferenced with !!, so both must be set before a filter
     * runs. In upcomingOnly mode janusHelper builds the whole query from the text. Otherwise the
     * query sorts by start descending and keeps rows whose isSandbox and containerFlag are both 0.
     * It also bounds rows by the current time through sunrise and sunset.
     */
    override fun filterItems(filter: CharSequence): List<JanusAppData> {
        val f = SearchFilter()

        if (upcomingOnly) {
            return dataSource!!.queryList(janusHelper!!.buildQuery(filter)) as List<JanusAppData>
        } else {
            f.date = "start desc"
            StringUtils.isNotEmpty(filter)
            f.putCourseField("isSandbox", "0")
            f.putCourseField("containerFlag", "0")
            // Unix time in seconds as a string: 1700000000123 ms becomes "1700000000".
            val t = "" + System.currentTimeMillis() / 1000L
            (f.fieldValue as HashMap<String, String>).put("sunrise", t)
            (f.scheduleCode2 as HashMap<String, String>).put("sunset", t)
            // With empty text the six field filters are left out, so every row meeting the other
            // conditions is returned. Otherwise the same text is matched against event, client,
            // city, state, country and iconText.
            if (StringUtils.isNotEmpty(filter)) {
                val tag = filter.toString()
                f.putFieldValue("event", tag)
                f.putFieldValue("client", tag)
                f.putFieldValue("city", tag)
                f.putFieldValue("state", tag)
                f.putFieldValue("country", tag)
                f.putFieldValue("iconText", tag)
            }
            return dataSource!!.queryList(f) as List<JanusAppData>
        }
    }

    override fun usesTextFilter(): Boolean {
        return true
    }

    /**
     * Each call builds a new adapter rather than updating the old one. items is replaced together
     * with it, so onItemClick indexes the same rows that are on screen.
     */
    override fun showResults(result: Any?) {
        items = result as List<JanusAppData>

        val vhc = ViewHolderConfig()
        vhc.items = items!!
        vhc.sectionBinder = IconTextBinder()
        vhc.itemClickListener = this
        vhc.subtitleBinder = AlbumImageBinder(cacheManager, imageOptions)
        vhc.footerBinder = DatesBinder()
        vhc.layoutId = R.layout.janus_app_recycler_row

        adapter = RecyclerAdapter(activity, vhc)

        recyclerView.setAdapter(adapter)
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The DAO exists only from this point on, so filterItems called earlier would fail on
        // dataSource!!.
        dataSource = AppInfoDao(activity, 1)

        setLayoutManager(LinearLayoutManager(activity))

        applyTheme()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! requires the fragment to be made through newInstance or otherwise given a
        // bundle.
        upcomingOnly = arguments!!.getBoolean("upcomingOnly", false)
    }

    /**
     * Starts the same job as JanusAppClickListener's non-zero mode but reads the row from items;
     * position must lie within items.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val builder = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
        val inputData = Data(hashMapOf<String, Any?>(Pair("containerEventIdExtra", (items!![position] as JanusAppData).getEventId())))
        Data.toByteArrayInternal(inputData)
        // the selected event id becomes the work's input
        builder.setInputData(inputData)
        // Because the listener class uses the same unique name with REPLACE, a tap here supersedes
        // a job queued there, and the reverse.
        WorkManager.getInstance(activity).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, builder.build())

        (activity as JanusLoadActivity).showProgressDialog()
    }

    override fun onPause() {
        val activity: Activity = requireActivity()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Falls back to a new View when nothing has focus, so there is always a view to take a
        // window token from.
        val view = activity.currentFocus ?: View(activity)
        imm.hideSoftInputFromWindow(view.windowToken, 0)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only the full search list opens the keyboard and focuses the filter field; the upcoming
        // list leaves it closed.
        if (!upcomingOnly) {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
            filterText.requestFocus()
        }
    }

    fun applyTheme() {
        theme = janusHelper!!.buildJson()
        // Menu child 2 belongs to the upcoming list and child 4 to the full list. If that child
        // does not exist, the entries stay cleared and nothing is highlighted.
        val position = if (upcomingOnly) 2 else 4

        val activity = activity as JanusLoadActivity
        val menu: SecondaryMenuView? = activity.secondaryMenu
        if (menu != null) {
            // clear every menu entry, then highlight the one for this list
            for (index in 0 until menu.menuLayout.childCount) {
                menu.menuLayout.getChildAt(index).background = null
            }
            // selectedPosition supplies the highlight colour, and -1 means no highlight.
            val color = menu.selectedPosition
            if (color != -1) {
                val container: ViewGroup? = menu.menuLayout
                if (container != null && container.getChildAt(position) != null) {
                    container.getChildAt(position).background = ColorDrawable(color)
                }
            }
        }

        // theme comes from janusHelper.buildJson just above; the filter text is set to black
        // whatever that background is.
        defaultSearchLayout.setBackgroundColor(theme!!.backgroundColor)
        setFilterTextColor(Color.BLACK)
    }
}
