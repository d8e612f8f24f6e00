/*
 * Shows upcoming events in a horizontal recycler and themes its views from the stored Janus
 * config. onActivityCreated creates the DAO, sets the layout manager and calls updateLabels, which
 * reads the config and the label for the device language. Filtering runs repository queries
 * through AppInfoDao, and showResults binds the results or hides the section on phones. Tapping an
 * item queues container work for that event and shows the host activity's progress dialog.
 */
package com.velnevio.mydefaultpname.janus

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import app.janus.AlbumImageBinder
import app.janus.ContainerDatesBinder
import app.janus.IconTextBinder
import butterknife.BindView
import butterknife.BindViews
import butterknife.ViewCollections
import androidx.work.WorkManager
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter
import com.nostra13.universalimageloader.core.c_2
import s5.AppInfoDao
import app.security.isPhone
import image.cache.ImageOptions
import androidx.work.OneTimeWorkRequest
import app.schedule.SecondaryMenuView
import app.recycler.sections.ViewHolderConfig
import app.ui.touch.ViewUtils
import java.util.Locale

open class JanusFindEventsFragment : DagBaseRecyclerFragment<List<JanusAppData>>() {
    companion object {
        /**
         * Built once when the class loads and shared by every AlbumImageBinder this fragment
         * creates.
         */
        @JvmField
        val imageOptions: ImageOptions

        init {
            val builder = c_2()
            builder.e = true
            builder.d = true
            builder.c = true
            val options = ImageOptions()
            options.displayOptions = null
            options.displayOptions = c_2(builder)
            imageOptions = options
        }
    }

    /**
     * Created in onActivityCreated, so filterItems would throw
     * UninitializedPropertyAccessException if it ran before then.
     */
    lateinit var imageLoader: AppInfoDao

    /**
     * The list that onItemClick indexes into; it is the bound items on large or non-phone screens
     * and empty otherwise.
     */
    @JvmField
    var events: List<JanusAppData>? = null

    @JvmField
    var label: JanusLabel? = null

    lateinit var config: JanusJson

    /**
     * Not assigned in this class; it must be set before onActivityCreated, because updateLabels
     * reads it there.
     */
    lateinit var repository: JanusDataRepository

    @BindView(R.id.upcoming_events_holder)
    lateinit var upcomingEventsHolder: View

    @BindView(R.id.find_event_holder)
    lateinit var findEventHolder: View

    @BindView(R.id.upcoming_events_title)
    lateinit var upcomingEventsTitle: TextView

    @BindView(R.id.find_event)
    lateinit var findEvent: TextView

    @BindViews(R.id.search)
    lateinit var icons: List<ImageView>
    final override fun getLayoutId() = R.layout.janus_load_fragment
    final override fun filterItems(constraint: CharSequence): Any? {
        return imageLoader.queryList(repository.buildQuery(constraint))
    }

    final override fun usesTextFilter(): Boolean {
        return false
    }

    final override fun showResults(allItems: Any?) {
        val items = allItems as List<JanusAppData>?
        if (requireActivity().getResources().getBoolean(R.bool.islarge) || !isPhone(
                requireActivity()
            )
        ) {
            events = items
            val sectionBinder = IconTextBinder()
            val imageBinder = AlbumImageBinder(cacheManager, imageOptions)
            val footerBinder = ContainerDatesBinder()
            // This local holder configuration shadows the config field that holds the Janus
            // settings.
            val config = ViewHolderConfig()
            config.items = items
            config.sectionBinder = sectionBinder
            config.itemClickListener = this
            config.subtitleBinder = imageBinder
            config.footerBinder = footerBinder
            config.layoutId = R.layout.janus_upcoming_events_recycler_cell
            val adapter = RecyclerAdapter(
                requireActivity(), config
            )
            getRecyclerView().setAdapter(adapter)
        } else {
            events = emptyList()
            upcomingEventsHolder.setVisibility(View.GONE)
        }
    }

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        findEvent.setOnClickListener(JanusShowFragmentListener(this))
        imageLoader = AppInfoDao(requireActivity().getApplicationContext(), 1)
        // Horizontal scrolling suits the upcoming-events strip that showResults fills.
        setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
        // Runs after the views are bound, because it sets colours and text on them.
        updateLabels()
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View = super.onCreateView(inflater, container, savedInstanceState)
        // View.post defers JanusViewRunnable until the view is attached rather than running it
        // during inflation.
        rootView.post(JanusViewRunnable(rootView, 0))
        return rootView
    }

    final override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val workBuilder = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
        val inputMap = HashMap<String, Any?>()
        // events!! throws if showResults has not run yet; position follows the adapter, which was
        // built from the same list.
        inputMap["containerEventIdExtra"] = events!![position].eventId
        val inputData = Data(inputMap)
        Data.toByteArrayInternal(inputData)
        workBuilder.setInputData(inputData)
        val request = workBuilder.build()
        // Uses the same unique name as JanusDownloadService, so a tap replaces any pending request
        // from the service.
        WorkManager.getInstance(activity).enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, request)
        (activity as JanusLoadActivity).showProgressDialog()
    }

    fun updateLabels() {
        config = repository.buildJson()
        // The lookup uses the language code only (for example "en" for en_US) and can return null,
        // hence the checks below.
        label = config.getLabelForLanguage(Locale.getDefault().getLanguage())
        val backgroundColor: Int = config.getBackgroundColor()
        rootView.setBackgroundColor(backgroundColor)
        ViewUtils.setRoundedBackground(config.getButtonHexColor(), findEventHolder)
        findEvent.setTextColor(config.getButtonForegroundColor())
        val iconColor: Int = config.getIconColor()
        // Tints every ImageView bound through @BindViews with the config's icon colour.
        ViewCollections.run(icons, JanusViewTinter(iconColor, 0))
        val upcomingLabel = label
        if (upcomingLabel != null) {
            upcomingEventsTitle.setText(upcomingLabel.upcomingEventsLabel)
        }
        val findEventLabel = label
        if (findEventLabel != null) {
            findEvent.setText(findEventLabel.findEvent)
        }
        val activity: JanusLoadActivity = requireActivity() as JanusLoadActivity
        val secondaryMenu: SecondaryMenuView? = activity.secondaryMenu
        if (secondaryMenu != null) {
            // All menu children lose their background first, so only the one set below keeps a
            // highlight.
            for (i in 0 until secondaryMenu.menuLayout.getChildCount()) {
                val child: View = secondaryMenu.menuLayout.getChildAt(i)
                child.setBackground(null)
            }
            val secondary: SecondaryMenuView = activity.secondaryMenu
            val position: Int = secondary.selectedPosition
            // Only the first child is recoloured, and only when selectedPosition is not -1.
            if (position != -1 && secondary.menuLayout != null && secondary.menuLayout
                    .getChildAt(0) != null
            ) {
                secondary.menuLayout.getChildAt(0)
                    .setBackground(ColorDrawable(position))
            }
        }
    }
}
