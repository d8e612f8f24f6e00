/*
 * Shows one poster's detail screen. onCreate loads the poster record matching the intent's
 * posterId and the account's event ID, then fills the notice labels, title, track, room, abstract,
 * thumbnail, date and time, badges and one row per presenter, and files a view report.
 * getPresenters resolves presenters in two steps: schedule rows linked by the poster's harvester
 * PID, then presenter records matched by each row's harvest SID. onResume writes the poster record
 * back and builds the secondary button menu from the poster's comma-separated button list.
 * posterData and posterSettings are set in onCreate and read by getPresenters, onResume and the
 * share action, so onCreate must run first.
 */
package com.velnevio.mydefaultpname.posters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.work.x_2

import butterknife.BindView

import app.dialogs.ClickHandler

import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.ProfileSubmitTask
import com.velnevio.mydefaultpname.badges.Badges
import com.velnevio.mydefaultpname.badges.BadgeUpdateListener
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.EventJson
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleDao
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.nostra13.universalimageloader.core.c_2

import app.db.DatabaseHelper
import app.db.SearchFilter
import app.feed.ui.DisplayOptions
import app.intents.openShareable
import app.intents.submitReportingData
import app.poster.PosterPresenterModel
import app.schedule.SecondaryMenuBuilder
import app.listeners.MenuButtonState
import app.ui.callbacks.DelegatingCallback
import org.greenrobot.eventbus.EventBus
import app.util.DateFormats
import app.work.BadgeListRenderer

import app.ui.touch.ViewUtils
import app.util.StringBuilderUtils
import app.util.StringUtils
import app.util3.NameFormatter

import image.cache.ImageLoaderFactory

import usecase.LeadDownloadUseCase

import s5.AppInfoDao


import events.StopEvent

import java.sql.SQLException
import java.util.Arrays
import java.util.Collections
import java.util.Date

/**
 * The lateinit view fields throw if read before they are assigned, which happens in onCreate
 * through setContentAndBind, so no view may be touched earlier.
 */
class PosterDisplayActivity : BaseActivity() {

    /**
     * Created in onCreate with the application context; onResume uses the same instance to write
     * the poster record back.
     */
    lateinit var appInfoDao: AppInfoDao

    @BindView(R.id.badge_holder_gl)
    lateinit var badgeHolder: GridLayout

    @BindView(R.id.room_tv)
    lateinit var room: TextView

    @BindView(R.id.track_tv)
    lateinit var track: TextView

    @BindView(R.id.date_time_tv)
    lateinit var dateTime: TextView

    @BindView(R.id.red_label_tv)
    lateinit var redLabelTv: TextView

    @BindView(R.id.blue_label_tv)
    lateinit var blueLabelTv: TextView

    @BindView(R.id.yellow_label_tv)
    lateinit var yellowLabelTv: TextView


    @BindView(R.id.poster_thumbnail_iv)
    lateinit var posterThumbnail: ImageView

    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar

    /**
     * Loaded once in onCreate from appInfoDao; a null result from findFirst makes the cast throw,
     * so a matching record must exist.
     */
    lateinit var posterData: PosterData

    /**
     * Nullable unlike the other views, yet onCreate dereferences it with !!, so the layout must
     * contain title_tv.
     */
    @JvmField
    @BindView(R.id.title_tv)
    var title: TextView? = null

    @BindView(R.id.has_audio_tv)
    lateinit var audio: TextView

    @BindView(R.id.primary_presenter_label_tv)
    lateinit var primaryPresenterLabel: TextView

    @BindView(R.id.primary_presenter_name_tv)
    lateinit var primaryPresenterName: TextView

    @BindView(R.id.poster_author_holder_ll)
    lateinit var posterAuthorHolder: LinearLayout

    @BindView(R.id.poster_abstract_wv)
    lateinit var posterAbstract: WebView

    @BindView(R.id.poster_date_tv)
    lateinit var posterDate: TextView

    @BindView(R.id.poster_time_tv)
    lateinit var posterTime: TextView

    @BindView(R.id.secondary_menu)
    lateinit var secondaryMenuLayout: RelativeLayout

    @BindView(R.id.secondary_menu_icons)
    lateinit var secondaryMenuIconLayout: LinearLayout

    @BindView(R.id.secondary_menu_background_iv)
    lateinit var secondaryMenuBackground: ImageView

    /**
     * Taken from the event config in onCreate; it drives the track label, the abstract embargo
     * date, date and time visibility and where the presenter table sits.
     */
    lateinit var posterSettings: PosterSettings

    /**
     * Created with the activity, but attached to the thumbnail only when a poster image is
     * actually loaded.
     */
    val thumbnailClickListener: ClickHandler = ClickHandler(this@PosterDisplayActivity, 23)

    /**
     * Assigns only menuHelper, from conference.
     */
    override fun setupViews() {
        menuHelper = x_2.m(14, conference)
    }

    /**
     * Returns presenters in the order the schedule DAO yields rows. A row with a null harvest SID,
     * or whose SID matches no PosterPresenterData, is skipped, so three schedule rows with one
     * null SID give at most two presenters, and no rows give an empty list. Every call queries the
     * database again.
     */
    fun getPresenters(): ArrayList<PosterPresenterModel> {
        val presenterData = ArrayList<PosterPresenterModel>()
        val posterId = posterData.posterHarvesterPID
        val posterPresenterScheduleData = PosterPresenterScheduleDao(EventScribeApplication.instance, conference2).getByPosterHarvesterPID(posterId)

        if (posterPresenterScheduleData.size > 0) {

            val app = EventScribeApplication.instance

            val databaseSource = DatabaseHelper.getHelper(app)
            val dao = databaseSource.getDao(PosterPresenterData::class.java)

            for (presenterScheduleData in posterPresenterScheduleData as List<PosterPresenterScheduleData>) {
                if (presenterScheduleData.harvestSID != null) {
                    val sid = presenterScheduleData.harvestSID
                    var d: PosterPresenterData? = null
                    try {
                        // Takes the first presenter whose harvesterId equals the SID; a
                        // SQLException is printed and leaves d null, so that row is skipped rather
                        // than failing the screen.
                        val qb = dao.queryBuilder()
                        val where = qb.where()
                        where.eq("harvesterId", sid)
                        d = dao.queryForFirst(qb.prepare()) as PosterPresenterData?
                    } catch (e: SQLException) {
                        e.printStackTrace()
                    }

                    if (d != null) {
                        // The photo field is a file name that gets photoUrl prefixed only when
                        // present; base "img/" and photo "p1.jpg" give "img/p1.jpg", while a null
                        // or empty photo yields "" and the row later falls back to initials.
                        var imageUrl = d.photo
                        if (imageUrl == null || imageUrl.isEmpty()) {
                            imageUrl = ""
                        }
                        if (!imageUrl.isEmpty()) {
                            imageUrl = d.photoUrl + imageUrl
                        }
                        presenterData.add(PosterPresenterModel(
                                presenterScheduleData.role, d.fulln, d.org, imageUrl, d.fn, d.mi, d.ln, d.pronouns))
                    }
                }
            }
        }

        return presenterData
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appInfoDao = AppInfoDao(applicationContext, 6)

        // Must come before any bound view is used below.
        setContentAndBind(R.layout.poster_display)

        // Filters on both the account's event ID and the posterId extra, so the same poster ID
        // under another event does not match.
        val s = SearchFilter()
        s.putCourseField("appEventID", EventScribeApplication.getAccountDetails().accountEventID)
        s.putCourseField("posterID", intent.getStringExtra("posterId"))
        posterData = appInfoDao.findFirst(s) as PosterData

        posterSettings = configInfo2.eventJson.posterSettings
        val generalSettings: EventJson.GeneralSettings = configInfo2.eventJson.generalSettings

        // Each of the blue, yellow and red notices is styled with its own foreground and
        // background color from the general settings, and hidden entirely when its text is empty.
        if (StringUtils.isNotEmpty(posterData.blueText)) {
            blueLabelTv.visibility = View.VISIBLE
            NameFormatter.styleLinkText(this@PosterDisplayActivity, blueLabelTv, posterData.blueText, generalSettings.blueMessageColorFG, generalSettings.blueMessageColorBG)
        } else {
            blueLabelTv.visibility = View.GONE
        }

        if (StringUtils.isNotEmpty(posterData.yellowText)) {
            yellowLabelTv.visibility = View.VISIBLE
            NameFormatter.styleLinkText(this@PosterDisplayActivity, yellowLabelTv, posterData.yellowText, generalSettings.yellowMessageColorFG, generalSettings.yellowMessageColorBG)
        } else {
            yellowLabelTv.visibility = View.GONE
        }

        if (StringUtils.isNotEmpty(posterData.redText)) {
            redLabelTv.visibility = View.VISIBLE
            NameFormatter.styleLinkText(this@PosterDisplayActivity, redLabelTv, posterData.redText, generalSettings.redMessageColorFG, generalSettings.redMessageColorBG)
        } else {
            redLabelTv.visibility = View.GONE
        }

        ProfileSubmitTask(this@PosterDisplayActivity, 1).execute()

        if (StringUtils.isNotEmpty(posterData.posterTrack)) {
            // Both "@@@" and "|" act as separators; "Imaging@@@Oncology|Pediatrics" becomes
            // "Imaging, Oncology, Pediatrics" after the track label.
            track.text = String.format(getString(R.string.poster_track), posterSettings.posterTrackLabel, posterData.posterTrack.replace("@@@", ", ").replace("|", ", "))
        } else {
            // An empty track or room collapses the view to zero height rather than setting it
            // GONE.
            ViewUtils.setHeight(0, track)
        }

        if (StringUtils.isNotEmpty(posterData.room)) {
            room.text = String.format(getString(R.string.poster_location), posterData.room)
        } else {
            ViewUtils.setHeight(0, room)
        }

        // With a poster number the title reads like "(12) Title"; Html.fromHtml renders any markup
        // the title holds.
        if (StringUtils.isNotEmpty(posterData.posterNumber)) {
            title!!.text = Html.fromHtml("(" + posterData.posterNumber + ") " + posterData.title)
        } else {
            title!!.text = Html.fromHtml(posterData.posterTitle)
        }

        // Only the first presenter fills the primary presenter label, as its type plus ":" and its
        // name with pronouns; with no presenters both views are left untouched.
        val posterPresenterData = getPresenters()
        if (posterPresenterData.size > 0) {
            val primaryPresenter = posterPresenterData[0]
            if (!hasText(primaryPresenter.presenterName)) {
                // An empty primary name shrinks both the label and the name view to zero size.
                ViewUtils.setZeroSize(primaryPresenterLabel)
                ViewUtils.setZeroSize(primaryPresenterName)
            } else {
                val primaryPresenterType = primaryPresenter.presenterType
                primaryPresenterLabel.text = StringBuilderUtils.appendAndBuild(StringBuilder(), primaryPresenterType, ":")

                val textSize = primaryPresenterName.textSize
                primaryPresenterName.text = NameFormatter.formatNameWithPronouns(primaryPresenter.presenterName,
                        primaryPresenter.pronouns, textSize)
            }
        }

        // The abstract shows only when it is non-empty and either parseEstDate returns null or the
        // current time is after the embargo date; a future embargo hides it.
        val abstractDate = DateFormats.parseEstDate(posterSettings.posterEmbargoDate)
        if (StringUtils.isNotEmpty(posterData.posterAbstract) && (abstractDate == null || Date().after(abstractDate))) {
            // Font size by screen class: 20 points on xl screens, 16 on large, 14 on the rest.
            var fontSizePoints = 16

            if (resources.getBoolean(R.bool.isxl)) {
                fontSizePoints = 20
            } else if (!resources.getBoolean(R.bool.islarge)) {
                fontSizePoints = 14
            }

            x_2.s(posterAbstract, posterData.posterAbstract, fontSizePoints)
        } else {
            posterAbstract.visibility = View.GONE
        }

        val options = c_2()
        options.e = true

        val thumbnailOptions = c_2(options)

        // The thumbnail loads only when the poster has an image and showPosterImages is true;
        // otherwise the progress bar and thumbnail are both hidden and no click handler is
        // attached.
        if (posterData.bmpExists() && StringUtils.isTrue(configInfo2.showPosterImages)) {
            cacheManager.imageLoader.displayImage(posterData.getThumbnailURL(resources.getString(R.string.thumbnail_poster_size)), posterThumbnail, thumbnailOptions.toDisplayImageOptions(),
                    DisplayOptions(progressBar, 28))
            posterThumbnail.setOnClickListener(thumbnailClickListener)
        } else {
            progressBar.visibility = View.GONE
            posterThumbnail.visibility = View.GONE
        }

        // Any value other than "True", ignoring case, hides both date and time.
        if (posterSettings.getshowDateTime().equals("True", ignoreCase = true)) {
            var showDate = true
            var showTime = true

            // "1" hides both date and time, "2" hides only the time
            val hideDateTime = posterSettings.getHideDateTime()
            when (hideDateTime) {
                "1" -> {
                    showDate = false
                    showTime = false
                }
                "2" -> showTime = false
            }

            // Date and time are shown or hidden together: both need showDate and showTime, a
            // non-empty date, and a start UNIX time different from the end. So hideDateTime "2"
            // also hides the date, and equal start and end times hide both.
            if (showDate
                    && StringUtils.isNotEmpty(posterData.date)
                    && showTime
                    && !posterData.startTimeUNIX.equals(posterData.endUNIX)) {
                posterDate.text = posterData.date
                posterTime.text = posterData.startTime + " - " + posterData.endTime
                posterDate.visibility = View.VISIBLE
                posterTime.visibility = View.VISIBLE
            } else {
                posterDate.visibility = View.GONE
                posterTime.visibility = View.GONE
            }
        } else {
            posterDate.visibility = View.GONE
            posterTime.visibility = View.GONE
        }

        // One PosterViewsData report is submitted every time onCreate runs, including when the
        // activity is recreated.
        val reportingData = ReportingData()
        reportingData.setAppEventID(posterData.appEventID)
        reportingData.setDataId(posterData.id)
        reportingData.setDataType("PosterViewsData")
        submitReportingData(reportingData)
        posterData.downloadPoster(EventScribeApplication.getAccountDetails())

        val badges = posterData.badges

        // badges holds JSON text. When it parses to at least one badge type they are sorted and
        // drawn into badgeHolder by BadgeListRenderer; otherwise a DelegatingCallback receives
        // badgeHolder. Either way onUpdate runs exactly once.
        if (badges != null && !badges.isEmpty()) {
            badgeHolder.visibility = View.VISIBLE
            val gson = Gson()

            val badgeUpdateListener: BadgeUpdateListener
            val badgeTypes = if (StringUtils.isNotEmpty(badges)) gson.fromJson(badges, Badges::class.java).badges else null

            if (badgeTypes != null && badgeTypes.size > 0) {
                // Collections.sort uses the natural order, so the badge type must be Comparable.
                Collections.sort(badgeTypes)

                val renderer = BadgeListRenderer(4)
                renderer.owner = this@PosterDisplayActivity
                renderer.listener = badgeTypes
                renderer.lock = badgeHolder
                renderer.helper = cacheManager
                badgeUpdateListener = renderer
            } else {
                val callback = DelegatingCallback(14)
                callback.delegate = badgeHolder
                badgeUpdateListener = callback
            }

            badgeUpdateListener.onUpdate()
        } else {
            badgeHolder.visibility = View.GONE
        }

        if (posterData.hasAudio()) {
            audio.visibility = View.VISIBLE
        } else {
            audio.visibility = View.GONE
        }

        val imageLoaderHelper = ImageLoaderFactory.getFactory(0)

        val presenterPhotoOptions = c_2()
        presenterPhotoOptions.e = true
        presenterPhotoOptions.d = true
        presenterPhotoOptions.c = true

        val options2 = c_2(presenterPhotoOptions)

        // Rows are added in the order getPresenters returns them, so the first row matches the
        // primary presenter shown above.
        val posterPresenterModels = getPresenters()

        val inflater = this@PosterDisplayActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (posterPresenter in posterPresenterModels) {
            // Inflated with a null parent, so the root's layout attributes from XML are ignored
            // and addView later gives the row posterAuthorHolder's default layout params.
            val holder = inflater.inflate(R.layout.poster_presenter_row_2, null)

            val thumbnailViewGroup = holder.findViewById<View>(R.id.thumbnail_view_group) as FrameLayout
            val presenterImage = holder.findViewById<View>(R.id.poster_presenter_image) as RoundedImageView
            val thumbnailTextView = holder.findViewById<View>(R.id.thumbnail_text) as TextView

            val presenterType = holder.findViewById<View>(R.id.poster_presenter_type) as TextView
            val presenterName = holder.findViewById<View>(R.id.poster_presenter_name) as TextView
            val presenterOrg = holder.findViewById<View>(R.id.poster_presenter_org) as TextView

            // Type, name and org are each hidden on their own when empty; a type gets a trailing
            // colon, as in "Author:".
            var pType: String? = posterPresenter.presenterType
            if (hasText(pType)) {
                pType += ":"
                presenterType.text = pType
            } else {
                presenterType.visibility = View.GONE
            }

            val pName: String? = posterPresenter.presenterName
            if (hasText(pName)) {
                val textSize = presenterName.textSize
                presenterName.text = NameFormatter.formatNameWithPronouns(pName,
                        posterPresenter.pronouns, textSize)
            } else {
                presenterName.visibility = View.GONE
            }

            val pOrg = posterPresenter.presenterOrg
            if (hasText(pOrg)) {
                presenterOrg.text = pOrg
            } else {
                presenterOrg.visibility = View.GONE
            }


            // With photos enabled, a URL loads the photo; without one, initials from first, middle
            // and last name go on a light gray fill, so "Ada", "M", "Lovelace" give "AML". No URL
            // and no initials hide the whole thumbnail group, as does showPosterPhotos being
            // false.
            if (StringUtils.isTrue(configInfo2.showPosterPhotos)) {
                val url = posterPresenter.presenterUrl

                if (hasText(url)) {
                    thumbnailTextView.visibility = View.GONE
                    imageLoaderHelper.imageLoader.displayImage(url, presenterImage, options2.toDisplayImageOptions(), DisplayOptions(28))
                } else {
                    var initials = ""

                    val fn = posterPresenter.firstName
                    if (hasText(fn)) {
                        // hasText has already ruled out null and empty, so index 0 exists.
                        initials = StringBuilderUtils.concat(initials, fn!![0].toString().toUpperCase())
                    }

                    val mn = posterPresenter.middleName
                    if (hasText(mn)) {
                        initials = StringBuilderUtils.concat(initials, mn!![0].toString().toUpperCase())
                    }

                    val ln = posterPresenter.lastName
                    if (hasText(ln)) {
                        initials = StringBuilderUtils.concat(initials, ln!![0].toString().toUpperCase())
                    }

                    if (!initials.isEmpty()) {
                        thumbnailTextView.visibility = View.VISIBLE

                        presenterImage.setImageDrawable(ColorDrawable(Color.parseColor("#d3d3d3")))
                        thumbnailTextView.text = initials
                    } else {
                        thumbnailViewGroup.visibility = View.GONE
                    }
                }
            } else {
                thumbnailViewGroup.visibility = View.GONE
            }

            // Rows are appended, so each onCreate adds a fresh set to the holder.
            posterAuthorHolder.addView(holder)

        }

        // move the presenter table directly below the abstract
        if (!posterSettings.abstractBelowPresenterTable) {
            val linearLayout = findViewById<LinearLayout>(R.id.parentLinearLayout)
            linearLayout.removeView(posterAuthorHolder)
            // The holder is removed before the abstract's index is read, so the index stays
            // correct even if the holder had been placed before the abstract; inserting at index
            // plus one puts it right after.
            val i = linearLayout.indexOfChild(posterAbstract)
            linearLayout.addView(posterAuthorHolder, i + 1)
        }
    }

    override fun onDestroy() {
        // The stop event is posted only when the activity is really finishing, not on
        // configuration changes that recreate it.
        if (isFinishing) {
            EventBus.getDefault().post(StopEvent())
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.share) {
            // Share builds a PosterShareable that honors suppressShareUrl; any other item goes to
            // the base activity.
            openShareable(this@PosterDisplayActivity, PosterShareable(posterData, configInfo2.suppressShareUrl()))
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Writes the poster record back each time the screen resumes.
        appInfoDao.updateRecord(posterData)

        if (StringUtils.isNotEmpty(posterData.posterButtons)) {
            // Splitting "a,b," gives "a", "b" and ""; dropLastWhile removes only the trailing
            // empties, so an empty entry in the middle stays.
            val buttons = posterData.posterButtons.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            val listener = LeadDownloadUseCase(this@PosterDisplayActivity, 9)
            val adapter = MenuButtonState(this@PosterDisplayActivity)
            adapter.presentation = listener
            adapter.navigator = posterData
            adapter.conference = conference
            adapter.shareable = PosterShareable(posterData, configInfo2.suppressShareUrl())
            adapter.posterData = EventScribeApplication.getAccountDetails()
            adapter.dataSourceHandler = dataLoader

            // A new menu is built and shown on every resume, with the parsed button list passed as
            // enabledItems; an empty button list builds no menu.
            val menuBuilder = SecondaryMenuBuilder()
            menuBuilder.activity = this@PosterDisplayActivity
            menuBuilder.imageLoaderHelper = cacheManager
            menuBuilder.conference = conference
            menuBuilder.menuJson = conference2.config.posterJson
            menuBuilder.menuBackground = secondaryMenuBackground
            menuBuilder.container = secondaryMenuLayout
            menuBuilder.menuLayout = secondaryMenuIconLayout
            menuBuilder.menuButtonState = adapter
            menuBuilder.enabledItems = ArrayList(Arrays.asList<String>(*buttons))
            menuBuilder.build().show()
        }
    }

    companion object {
        @JvmStatic
        fun hasText(s: String?): Boolean {
            return s != null && !s.isEmpty()
        }
        const val NO_FLAGS = 0
    }
}
