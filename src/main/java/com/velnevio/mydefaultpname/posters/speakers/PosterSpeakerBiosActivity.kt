/*
 * Shows the bios of one poster's presenters in a swipeable pager, with page dots when there are
 * several. onCreate looks up the poster from the harvPresenterID intent extra. loadPresenterData
 * then follows the poster's harvester PID through the schedule table to each presenter row, and
 * the resulting list feeds PresenterBioPagerAdapter. The companion fields hold the DAOs, the
 * poster and the presenter list, and onCreate sets them before loadPresenterData reads presenter.
 */
package com.velnevio.mydefaultpname.posters.speakers

import agenda.PosterListItem
import agenda.PosterSessionQuery
import agenda.PresenterBioPagerAdapter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import androidx.work.x_2
import s5.AppInfoDao
import ads.AdBannerBuilder
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.presenters.PosterPresenterDao
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleDao
import com.j256.ormlite.dao.Dao
import app.db.DatabaseHelper
import app.presenter.adapter.PosterListHolder
import labels.LabelProvider
import app.helpers.DeviceInfo
import java.sql.SQLException

class PosterSpeakerBiosActivity : BaseActivity() {
    var pagerAdapter: PresenterBioPagerAdapter? = null
    lateinit var mPager: ViewPager
    var labels: LabelProvider? = null
    /**
     * One ImageView per page, in page order; createDots fills it and selectDot indexes it by page
     * position, so it stays empty with a single presenter.
     */
    val dots = ArrayList<ImageView>()






    /**
     * Builds the banner loader for the People section from the base class's appInfo,
     * contextHelper, cacheManager and dataLoader.
     */
    override fun setupViews() {
        menuHelper = x_2.m(14, conference)
        bannerLoader =
            AdBannerBuilder(appInfo, contextHelper, cacheManager, dataLoader).build("People")
    }

    companion object {
        @JvmStatic lateinit var appCache: AppInfoDao
        @JvmStatic var presenterManager: PosterSessionQuery? = null
        @JvmStatic lateinit var presenterRepository: PosterPresenterDao
        @JvmStatic var presenters: ArrayList<PosterPresenterData>? = null
        @JvmStatic var presenter: PosterListItem? = null
        @JvmStatic var sessionHelper: PosterListHolder? = null
    }

    /**
     * Returns presenters in schedule order and skips any schedule entry whose harvestSID is null
     * or matches no PosterPresenterData row. A failed query is logged and only that entry is
     * skipped. Both presenter and its posterHarvesterPID must be non-null, or the !! throws.
     */
    fun loadPresenterData(): ArrayList<PosterPresenterData> {
        val tempList = ArrayList<PosterPresenterData>()
        val harvesterID = presenter!!.poster.posterHarvesterPID
        // load the list of presenters
        val helper = PosterPresenterScheduleDao(EventScribeApplication.getInstance(), conference2)
        val scheduleList = helper.getByPosterHarvesterPID(harvesterID!!)
        // grab each presenter data object from the db
        if (!scheduleList.isEmpty()) {
            val d = DatabaseHelper.getHelper(EventScribeApplication.getInstance())
                .getDao<Dao<PosterPresenterData, String>, PosterPresenterData>(
                    PosterPresenterData::class.java
                )
            for (i in scheduleList) {
                var innerTemp: PosterPresenterData? = null
                val presenterSID = i.harvestSID
                if (presenterSID != null) {
                    try {
                        val b = d.queryBuilder()
                        b.where().eq("harvesterId", presenterSID)
                        // queryForFirst gives null when no row has this harvesterId, and the null
                        // check below turns that into a skip.
                        innerTemp = d.queryForFirst(b.prepare())
                    } catch (ex: SQLException) {
                        ex.printStackTrace()
                    }
                    if (innerTemp != null) tempList.add(innerTemp)
                }
            }
        }
        return tempList
    }

    /**
     * Adds size dots, each sized from the view_pager_dot dimension, with a right margin on all but
     * the last so that space falls only between dots. It then marks the first dot as selected.
     */
    fun createDots(size: Int) {
        val layout = findViewById<View>(R.id.view_pager_dot_layout) as LinearLayout
        layout.visibility = LinearLayout.VISIBLE
        for (i in 0 until size) {
            val dot = ImageView(this)
            dot.setImageResource(R.drawable.unselected_dot)
            val dim = Math.round(resources.getDimension(R.dimen.view_pager_dot))
            val params = LinearLayout.LayoutParams(dim, dim)
            if (i != size - 1) {
                params.rightMargin = 18
            }
            dot.layoutParams = params
            dots.add(dot)
            layout.addView(dot)
        }
        selectDot(0)
    }

    /**
     * Resets every dot, then highlights the one at position; position must be a valid index into
     * dots, or the lookup throws IndexOutOfBoundsException.
     */
    fun selectDot(position: Int) {
        for (dot in dots) {
            dot.setImageResource(R.drawable.unselected_dot)
        }
        dots[position].setImageResource(R.drawable.selected_dot)
    }

    public override fun onCreate(bundle: Bundle?) {
        // Takes the pager position stored under savedItem by onSaveInstanceState, or 0 on a fresh
        // start with no saved state.
        var currentItem = 0
        if (bundle != null) {
            currentItem = bundle.getInt("savedItem", 0)
        }
        super.onCreate(bundle)
        setContentView(R.layout.speaker_bios)
        appCache = AppInfoDao(applicationContext, 6)
        presenterManager =
            PosterSessionQuery(applicationContext, conference2, 0)

        presenterRepository = PosterPresenterDao(applicationContext, conference2)
        labels = LabelProvider(EventScribeApplication.getConfigInfo().labels)
        // A poster that is not found leaves presenter null, so the !! in loadPresenterData throws,
        // and the catch below logs it.
        presenter = presenterManager!!.findPoster(intent.getStringExtra("harvPresenterID"))
        try {
            presenters = loadPresenterData()
            // With no presenters, shows a toast built from label 1 of the LabelProvider and
            // finishes the activity.
            if (presenters!!.isEmpty()) {
                DeviceInfo.showToast(this, String.format("No %s available for this presentation.", labels!!.getLabel(1)))
                finish()
            }
            // setup the pager view
            pagerAdapter = PresenterBioPagerAdapter(supportFragmentManager)
            pagerAdapter!!.presenters = presenters
            mPager = findViewById<View>(R.id.pager) as ViewPager
            mPager.adapter = pagerAdapter
            val numberOfPresenters = presenters!!.size
            // Dots appear only for two or more presenters; e.g. three presenters give three dots
            // with the first selected.
            if (numberOfPresenters > 1) {
                createDots(numberOfPresenters)
            }

            // keep the page dots in sync with the selected page
            mPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(arg0: Int) {}
                override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}
                override fun onPageSelected(currentPage: Int) {
                    selectDot(currentPage)
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * mPager is lateinit; if onCreate failed before assigning it, no item is saved.
     */
    public override fun onSaveInstanceState(outstate: Bundle) {
        super.onSaveInstanceState(outstate)
        // save the current bio to maintain state
        if (::mPager.isInitialized) outstate.putInt("savedItem", mPager.currentItem)
    }
}
