/*
 * Shows one poster presenter's profile as a list header, with that presenter's posters listed
 * below it. The data comes from one of two sources. onCreate first looks the presenter up as a
 * PosterListItem through PosterSessionQuery. If that finds nothing, it sets fromDatabase and loads
 * a PosterPresenterData row by the same intent ID, and every later step branches on that flag to
 * read either speaker or presenterData. searchItems builds the poster query for that presenter and
 * onSearchResults turns the stored result into the list adapter, while onMessage, the share item
 * and the optional menus act on the same chosen source.
 */
package com.velnevio.mydefaultpname.posters.speakers

import agenda.PosterListItem
import agenda.PosterSessionQuery
import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.g_2
import android.text.Html
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.work.x_2
import app.db.DatabaseHelper
import app.db.SearchFilter
import app.feed.ui.DisplayOptions
import app.intents.openPosterDetail
import app.intents.openShareable
import app.listeners.MenuButtonState
import app.presenter.adapter.PosterListHolder
import app.schedule.MessageListener
import app.schedule.SecondaryMenuBuilder
import app.ui.callbacks.DelegatingCallback
import app.util.Contact
import labels.LabelProvider
import contacts.ContactSaver
import ads.AdBannerBuilder
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.UserRoleChecker
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDataManager
import com.velnevio.mydefaultpname.base.BaseActivity2
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.velnevio.mydefaultpname.presenters.PosterPresenterShareable
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.QueryBuilder
import app.util3.NameFormatter
import app.ui.touch.ViewUtils
import app.util.StringBuilderUtils
import java.sql.SQLException
import app.util.StringUtils
import tasks.ContactSaveTask
import app.ui.util.MenuItemFactory
import s5.AppInfoDao

/**
 * Shows a poster presenter's details together with the presenter's posters.
 */
open class PosterSpeakerDetailsActivity : BaseActivity2(), MessageListener {
    /**
     * Presenter found through PosterSessionQuery in onCreate; it stays null when the ID is not
     * found there, which is exactly the case where fromDatabase becomes true.
     */
    public var speaker: PosterListItem? = null
    /**
     * Result of the last searchItems call; onSearchResults builds its adapter from this field
     * rather than from its own argument.
     */
    public var posters: List<PosterData>? = null
    public var adapter: PosterListHolder? = null
    /**
     * Created in onCreate and dereferenced with !! in searchItems, so onCreate must run before any
     * search.
     */
    public var requestHelper: AppInfoDao? = null
    public var labels: LabelProvider? = null
    /**
     * Used in onCreate to find the speaker and later, in the contact-save callback, for the DAO
     * that writes the updated PosterData row back.
     */
    public var database: PosterSessionQuery? = null
    /**
     * Chooses the data source: false means speaker is set and read, true means speaker is null and
     * presenterData is read instead, so each branch below must only touch its own object.
     */
    public var fromDatabase: Boolean = false
    /**
     * Assigned only when fromDatabase is true; it can still be null if the query throws or finds
     * no row, and later code dereferences it with !!.
     */
    public var presenterData: PosterPresenterData? = null
    /**
     * Builds the screen title from label entries 2 and 24 joined by one space, and a banner loader
     * for the "Default" placement; both labels are read with !!, so labels must already be set.
     */
    public final override fun setupViews() {
        menuHelper = x_2.m(15, conference2)
        val titleLabel = labels!!.getLabel(2) + " " + labels!!.getLabel(24)
        menuHelper.title = titleLabel
        bannerLoader = AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("Default")
    }
    public final override fun getSearchLayoutId(): Int {
        return(R.layout.speaker_view)
    }
    /**
     * Builds the SearchFilter for this presenter's posters, restricted to the current account's
     * client and event, and runs it through requestHelper; the search text s does not affect the
     * query.
     */
    public final override fun searchItems(s: CharSequence?): List<PosterData>? {
        val search: SearchFilter = SearchFilter()
        // The string stored in date is an ordering expression: posterTitleSorting compared
        // case-insensitively through SQLite's NOCASE collation.
        search.date = "posterTitleSorting COLLATE NOCASE"
        if (!fromDatabase) {
            // A presenter from PosterSessionQuery is matched to posters directly by presenter
            // name.
            search.putCourseField("posterPresenterName", speaker!!.poster.posterPresenterName)
        }
        else {
            // A PosterPresenterData row has no direct name link, so it is tied to posters through
            // PosterPresenterScheduleData: harvesterId leads to a schedule row, whose harvestPID
            // becomes the posterHarvesterPID filter.
            val p: PosterPresenterData? = presenterData
            val context: Context = EventScribeApplication.instance
            val helper: DatabaseHelper = DatabaseHelper.getInstance(context)
            val dao: Dao<PosterPresenterScheduleData, String> = helper.getDao(PosterPresenterScheduleData::class.java)
            // Keeps its initial value when harvesterId is null, the query throws, or no schedule
            // row matches, and that value is still used as the filter.
            var harvester_pid: String? = ""
            if (p!!.harvesterId != null) {
                var presenterSched: PosterPresenterScheduleData? = null
                try {
                    val query: QueryBuilder<PosterPresenterScheduleData, String> = dao.queryBuilder()
                    query.where().eq("harvSID", p.harvesterId)
                    // Ascending order means queryForFirst returns the lowest order value; with
                    // matching rows ordered 2 and 5, the harvestPID of the row with order 2 is
                    // used.
                    query.orderBy("order", true)
                    presenterSched = dao.queryForFirst(query.prepare())
                }
                catch (e: SQLException) {
                    e.printStackTrace()
                }
                if (presenterSched != null) {
                    harvester_pid = presenterSched.harvestPID
                }
            }
            search.putCourseField("posterHarvesterPID", harvester_pid)
        }
        // Both account fields are added on either branch, so posters from other clients or events
        // never match.
        search.putCourseField("appClientID", EventScribeApplication.getAccountDetails().appClientID)
        search.putCourseField("appEventID", EventScribeApplication.getAccountDetails().appEventID)
        // The result is stored in posters before returning, because onSearchResults reads the
        // field rather than its parameter.
        posters = requestHelper!!.queryList(search) as List<PosterData>?
        return(posters)
    }
    public final override fun hasSearchHolder(): Boolean {
        return(false)
    }
    public final override fun hasSessionInfoBar(): Boolean {
        return(false)
    }
    public final override fun hasBookmarkFilter(): Boolean {
        return(false)
    }
    /**
     * Ignores its argument and wraps this.posters, filled by searchItems; poster images are shown
     * only when showPosterImages reads as true.
     */
    public final override fun onSearchResults(posters: List<*>?) {
        adapter = PosterListHolder(this, this.posters, requestHelper, cacheManager, StringUtils.isTrue(configInfo2.showPosterImages), conference2)
        setListAdapter(adapter)
    }
    /**
     * Only the message "39" is acted on, and it saves speaker as a device contact; any other
     * message is ignored.
     */
    public final override fun onMessage(message: String) {
        if (message == "39") {
            val posterSpeaker: PosterListItem? = speaker
            // Nothing happens on the fromDatabase path, because speaker is null there.
            if (posterSpeaker != null) {
                // An addedToContacts flag that reads as true only produces a toast, so the same
                // presenter is not saved twice.
                if (StringUtils.isTrue(posterSpeaker.poster.addedToContacts)) {
                    Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT).show()
                }
                else {
                    val posterData: PosterData = posterSpeaker.poster
                    // First and last name are joined with one space, so "A" and "B" give "A B".
                    val name: String = StringBuilderUtils.concat(posterData.posterPresenterFirstName, " ", posterData.posterPresenterLastname)
                    val phone: String? = posterData.cellPhone
                    val image: String = posterSpeaker.presenterPhotoUrl
                    val city: String = com.bumptech.glide.c_2.h(posterData.posterPresenterCity, posterData.posterPresenterState)
                    val company: String = posterData.presenterOrganization
                    val title: String? = posterData.presenterPosition
                    // The contact carries name, cell phone, photo URL, city text, organization and
                    // position, with the third and fifth arguments passed as null.
                    val c: Contact = Contact(name, phone, null, image, null, city, company, title)
                    try {
                        val saver: ContactSaver = ContactSaver(c, 1)
                        val saveTask: ContactSaveTask = ContactSaveTask()
                        saveTask.saver = saver
                        saveTask.photoUrl = image
                        // Only errors thrown while building or starting the task reach the catch
                        // below; the task itself shows whether the save worked.
                        // Set only after the contact is saved, so a failed save leaves the flag
                        // unset and the user can try again.
                        saveTask.onSaved = Runnable {
                            posterSpeaker.poster.addedToContacts = "1"
                            try {
                                // Writes the changed PosterData row back through database's DAO,
                                // so the flag is stored and not only held in memory; a
                                // SQLException here leaves only the in-memory change.
                                val posterDao = database!!.dao as Dao<PosterData, String>
                                posterDao.update(posterSpeaker.poster)
                            }
                            catch (e: SQLException) {
                            }
                        }
                        saveTask.execute()
                    }
                    catch (e: Exception) {
                        Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }
    public final override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that base-class code run there, such as setupViews with its
        // labels!! reads, finds it ready.
        labels = LabelProvider(configInfo2.labels)
        super.onCreate(savedInstanceState)
        // Created after super.onCreate because it needs conference2.
        database = PosterSessionQuery(applicationContext, conference2, 0)
        // The same "posterPresenterID" extra is used for this lookup and for the
        // PosterPresenterData fallback below.
        speaker = database!!.findPoster(intent.getStringExtra("posterPresenterID"))
        if (speaker == null) {
            fromDatabase = true
            val helper: DatabaseHelper = DatabaseHelper.getInstance(applicationContext)
            val dao: Dao<PosterPresenterData, String> = helper.getDao(PosterPresenterData::class.java)
            try {
                presenterData = dao.queryForId(intent.getStringExtra("posterPresenterID"))
            }
            catch (e: SQLException) {
            }
        }
        // Must exist before the first searchItems call, which uses it with !!.
        requestHelper = AppInfoDao(this, 6)
        val inflater: LayoutInflater = getLayoutInflater()
        // The header is inflated without a parent and attached to the list later as a
        // non-selectable header view.
        val layout: View = inflater.inflate(R.layout.speaker_bio_list_header, null)
        val speakerImage: ImageView = layout.findViewById(R.id.bio_pic) as ImageView
        // Photo rule, checked in order: hidden when showPosterPhotos reads as false, loaded from
        // speaker when its photo file name is non-empty, loaded from presenterData when its photo
        // is non-empty, otherwise hidden.
        if (StringUtils.isFalse(EventScribeApplication.getConfigInfo().showPosterPhotos)) {
            speakerImage.visibility = View.GONE
        }
        else if (!fromDatabase && StringUtils.isNotEmpty(speaker!!.poster.presenterPhotoFileName)) {
            // INVISIBLE rather than GONE keeps the image's layout space while the loader fetches
            // it.
            speakerImage.visibility = View.INVISIBLE
            val options: com.nostra13.universalimageloader.core.c_2 = com.nostra13.universalimageloader.core.c_2()
            options.e = true
            options.d = true
            options.c = true
            val displayOptions: com.nostra13.universalimageloader.core.c_2 = com.nostra13.universalimageloader.core.c_2(options)
            val imageURI: String = speaker!!.presenterPhotoUrl
            cacheManager.imageLoader.displayImage(imageURI, speakerImage, displayOptions.toDisplayImageOptions(), DisplayOptions(28))
        }
        else if (fromDatabase && presenterData!!.photo != null && !presenterData!!.photo!!.isEmpty()) {
            speakerImage.visibility = View.INVISIBLE
            val options: com.nostra13.universalimageloader.core.c_2 = com.nostra13.universalimageloader.core.c_2()
            options.e = true
            options.d = true
            options.c = true
            val displayOptions: com.nostra13.universalimageloader.core.c_2 = com.nostra13.universalimageloader.core.c_2(options)
            // The URL is the base path followed directly by the file name, so "base/" and "p.jpg"
            // give "base/p.jpg"; no separator is inserted.
            val imageURI: String = presenterData!!.photoUrl + presenterData!!.photo
            cacheManager.imageLoader.displayImage(imageURI, speakerImage, displayOptions.toDisplayImageOptions(), DisplayOptions(28))
        }
        else {
            speakerImage.visibility = View.GONE
        }
        val name: TextView = layout.findViewById(R.id.name) as TextView
        if (!fromDatabase) {
            // Pronouns come from the first AppUser that matches event, client, first name and last
            // name; with no match, an empty string is passed to the formatter.
            val userManager: AppUserDataManager = AppUserDataManager(this)
            val eventID: String? = conference2.eventId
            val clientId: String? = conference2.clientId
            val firstName: String? = speaker!!.poster.posterPresenterFirstName
            val lastName: String? = speaker!!.poster.posterPresenterLastname
            val search: SearchFilter = SearchFilter()
            search.putCourseField("appEventID", eventID)
            search.putCourseField("appClientID", clientId)
            search.putCourseField("firstName", firstName)
            search.putCourseField("lastName", lastName)
            val foundUser: AppUser? = userManager.findFirst(search) as AppUser?
            var pronouns: String? = ""
            if (foundUser != null) {
                pronouns = foundUser.pronouns
            }
            // The name's pixel text size is passed along, so the formatter gets the size used for
            // this TextView.
            name.setText(NameFormatter.formatNameWithPronouns(speaker!!.poster.presenterFullName, pronouns, name.getTextSize()))
        }
        else {
            name.setText(NameFormatter.formatNameWithPronouns(presenterData!!.fulln, presenterData!!.pronouns, name.getTextSize()))
        }
        val arsNotes: TextView = layout.findViewById(R.id.ars_notes) as TextView
        // The ars_notes view is collapsed to zero height on this screen.
        ViewUtils.setHeight(0, arsNotes)
        val position: TextView = layout.findViewById(R.id.position) as TextView
        if (!fromDatabase) {
            val presenterPosition: String? = speaker!!.poster.presenterPosition
            g_2.E(position, presenterPosition, presenterPosition, 8)
        }
        else {
            val pos: String? = presenterData!!.pos
            g_2.E(position, pos, pos, 8)
        }
        val org: TextView = layout.findViewById(R.id.organization) as TextView
        if (!fromDatabase) {
            org.setText(speaker!!.poster.presenterOrganization)
        }
        else {
            org.setText(presenterData!!.org)
        }
        val cityState: TextView = layout.findViewById(R.id.city_state_tv) as TextView
        if (!fromDatabase) {
            val poster: PosterData = speaker!!.poster
            val cityStateText: String? = com.bumptech.glide.c_2.h(poster.posterPresenterCity, poster.posterPresenterState)
            g_2.E(cityState, cityStateText, cityStateText, 8)
        }
        else {
            val cityStateText: String? = presenterData!!.cityState
            g_2.E(cityState, cityStateText, cityStateText, 8)
        }
        // One country value is read from whichever source is active and used for the visibility
        // rule below.
        val country: String? = if (!fromDatabase) speaker!!.poster.country else presenterData!!.country
        val countryTextView: TextView = layout.findViewById(R.id.country_tv) as TextView
        // Only the exact strings "United States" and "US" hide the country; "USA" or different
        // casing is still shown.
        if ("United States" == country || "US" == country) {
            countryTextView.visibility = View.GONE
        }
        else {
            g_2.E(countryTextView, country, country, 8)
        }
        val bio: TextView = layout.findViewById(R.id.bio) as TextView
        if (!fromDatabase) {
            // The biography is parsed as HTML, so tags in the stored text are rendered, not shown
            // as text.
            bio.setText(Html.fromHtml(speaker!!.poster.presenterBiography))
        }
        else {
            bio.setText(Html.fromHtml(presenterData!!.bio))
        }
        // Passing false makes the header unselectable, but it still takes list position 0, which
        // is why onItemClick subtracts one.
        getListView().addHeaderView(layout, null, false)
        getListView().setDivider(null)
        getListView().setDividerHeight(0)
        // The secondary menu is built only when speakerJson is non-empty and homeScreenVersion is
        // above 1; otherwise that area is left untouched.
        if (StringUtils.isNotEmpty(configInfo2.speakerJson) && configInfo2.homeScreenVersion > 1) {
            val ruc: UserRoleChecker = UserRoleChecker(EventScribeApplication.getAccountDetails().role, configInfo2.getEventJson().boostSettings)
            val _builder: MenuItemFactory = MenuItemFactory(ruc, 8)
            val lin: String? = if (!fromDatabase) speaker!!.poster.lin else presenterData!!.lin
            val twitter: String? = if (!fromDatabase) speaker!!.poster.twitter else presenterData!!.twitter
            val fb: String? = if (!fromDatabase) speaker!!.poster.fb else presenterData!!.fb
            val menuAdapter: MenuButtonState = MenuButtonState(this)
            menuAdapter.conference = conference2
            menuAdapter.presentation = DelegatingCallback(this, 2)
            menuAdapter.menuJsonHolder = this
            menuAdapter.posterData = EventScribeApplication.getAccountDetails()
            // lin, twitter and fb are handed to the menu state through the fields named tag,
            // imageBasePath and name.
            menuAdapter.tag = lin
            menuAdapter.imageBasePath = twitter
            menuAdapter.name = fb
            if (!fromDatabase) {
                // Shareable and display options come from whichever source is active, matching the
                // share item in onOptionsItemSelected.
                menuAdapter.shareable = PosterSpeakerShareable(speaker!!.poster, getEventInfo().eventName)
                menuAdapter.displayOptions = _builder.fromPosterData(speaker!!)
            }
            else {
                menuAdapter.shareable = PosterPresenterShareable(presenterData!!, getEventInfo().eventName)
                menuAdapter.displayOptions = _builder.fromPresenterData(presenterData)
            }
            val secondaryMenuBgImageView: ImageView = findViewById(R.id.secondary_menu_background_iv) as ImageView
            val secondaryMenuLayout: LinearLayout = findViewById(R.id.secondary_menu_icons) as LinearLayout
            val secondaryMenu: RelativeLayout = findViewById(R.id.secondary_menu) as RelativeLayout
            val secondaryMenuBuilder: SecondaryMenuBuilder = SecondaryMenuBuilder()
            secondaryMenuBuilder.activity = this
            secondaryMenuBuilder.imageLoaderHelper = cacheManager
            secondaryMenuBuilder.conference = conference2
            secondaryMenuBuilder.menuJson = conference2.getConfig().speakerJson
            secondaryMenuBuilder.menuBackground = secondaryMenuBgImageView
            secondaryMenuBuilder.container = secondaryMenu
            secondaryMenuBuilder.menuLayout = secondaryMenuLayout
            secondaryMenuBuilder.menuButtonState = menuAdapter
            secondaryMenuBuilder.build().show()
        }
        // The tertiary menu JSON is used only when the account's role is listed in
        // boostPresenterRoles; any other role gets an empty string, which leads to the collapse
        // branch below.
        val menuId: String? = if (configInfo2.eventJson.boostSettings.boostPresenterRoles.contains(EventScribeApplication.getAccountDetails().role)) configInfo2.meetingPlannerSpeakerSecondaryMenuJson else ""
        val bgImageView: ImageView = findViewById(R.id.tertiary_menu_background_iv) as ImageView
        val iconLayout: LinearLayout = findViewById(R.id.tertiary_menu_icons) as LinearLayout
        val menuLayout: RelativeLayout = findViewById(R.id.tertiary_menu) as RelativeLayout
        if (StringUtils.isNotEmpty(menuId)) {
            val ruc: UserRoleChecker = UserRoleChecker(EventScribeApplication.getAccountDetails().role, configInfo2.getEventJson().boostSettings)
            val _builder: MenuItemFactory = MenuItemFactory(ruc, 8)
            val menuAdapter: MenuButtonState = MenuButtonState(this)
            menuAdapter.conference = conference2
            menuAdapter.presentation = DelegatingCallback(this, 2)
            menuAdapter.menuJsonHolder = this
            menuAdapter.posterData = EventScribeApplication.getAccountDetails()
            if (!fromDatabase) {
                menuAdapter.shareable = PosterSpeakerShareable(speaker!!.poster, getEventInfo().eventName)
                menuAdapter.displayOptions = _builder.fromPosterData(speaker!!)
            }
            else {
                menuAdapter.shareable = PosterPresenterShareable(presenterData!!, getEventInfo().eventName)
                menuAdapter.displayOptions = _builder.fromPresenterData(presenterData)
            }
            val builder: SecondaryMenuBuilder = SecondaryMenuBuilder()
            builder.activity = this
            builder.imageLoaderHelper = cacheManager
            builder.conference = conference2
            builder.menuJson = menuId
            builder.menuBackground = bgImageView
            builder.container = menuLayout
            builder.menuLayout = iconLayout
            builder.menuButtonState = menuAdapter
            // Unlike the secondary menu, this builder sets hasDefaultBg.
            builder.hasDefaultBg = true
            builder.build().show()
            // Bottom padding of twice json_secondary_menu_height is added to the list whenever the
            // tertiary menu is shown.
            findViewById<View>(android.R.id.list).setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_height) * 2)
        }
        else {
            // Without tertiary menu JSON, the menu container is collapsed to zero height and the
            // list gets no extra padding.
            ViewUtils.setHeight(0, menuLayout)
        }
    }
    public final override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Subtracting one skips the header row: tapping the first poster gives position 1, which
        // maps to adapter item 0.
        openPosterDetail(this, adapter!!.getItem(position - 1) as PosterData)
    }
    public final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.share) {
            // Uses speaker, or presenterData when the screen was filled from a PosterPresenterData
            // row, because speaker is null in that case.
            if (!fromDatabase) {
                openShareable(this, PosterSpeakerShareable(speaker!!.poster, getEventInfo().eventName))
            }
            else {
                openShareable(this, PosterPresenterShareable(presenterData!!, getEventInfo().eventName))
            }
            return true
        }
        return(super.onOptionsItemSelected(item))
    }
    companion object {
        const val ZERO_VALUE: Int = 0
    }
}
