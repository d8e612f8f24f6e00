/*
 * Searches one piece of text across every event module that is turned on and shows the matches as
 * labelled groups in an expandable list. onCreate must run first. It creates a data source and a
 * ContentRow section header only for modules the event and account allow, and builds the
 * type-filter footer from whichever data sources exist. searchItems then queries each module and
 * fills the shared sectionKeys and sectionResults, keyed by those header objects. onSearchResults
 * later reads them to build the adapter. Picking a footer option sets one of four type flags and
 * reruns the search with the current text.
 */
package com.velnevio.mydefaultpname

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.work.x_2
import app.attendee.AttendeeDaoHolder
import ads.AdBannerBuilder
import builders.ScreenBuilder
import app.util.ColorTheme
import com.bumptech.glide.e_2
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.account.UserRoleChecker
import com.velnevio.mydefaultpname.appusers.AppUserDataManager
import com.velnevio.mydefaultpname.appusers.ui.MultiActionClickListener
import com.velnevio.mydefaultpname.base.BaseActivity2
import com.velnevio.mydefaultpname.base.BaseSearchHelper
import com.velnevio.mydefaultpname.config.MoreInfoElement
import com.velnevio.mydefaultpname.documents.DocumentDao
import com.velnevio.mydefaultpname.feed.FeedActivity
import com.velnevio.mydefaultpname.feed.FeedLruCache
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationRepository
import com.velnevio.mydefaultpname.presenters.PosterPresenterDao
import com.velnevio.mydefaultpname.presenters.PresenterLoader
import com.velnevio.mydefaultpname.recycler.UniversalSearchExpandableAdapter
import com.nostra13.universalimageloader.core.c_2
import com.nostra13.universalimageloader.core.i_2
import sort.SortComparator
import app.log.ErrorLogger
import app.dao.EventEntityDao
import app.db.SearchFilter
import org.greenrobot.eventbus.Subscribe
import app.booths.ui.BoothKeywordRepo
import app.scheduling2.AttendeeListController
import feedui.FeedRefreshEvent
import app.footer.FilterFooter
import image.cache.ImageLoaderFactory
import image.cache.ImageOptions
import app.util2.ResourceHelper
import labels.LabelProvider
import app.intents.ChildClickListener
import collections.ListUtils
import agenda.PosterSessionQuery
import app.support2.AppHooks
import queries.LeadQuery
import app.work.BadgeListRenderer
import app.util4.AppHelpers
import sync.SyncEvent
import s5.AppInfoDao
import app.util.StringUtils
import h9.SearchSuggestionHelper
import content.ContentRow
import java.sql.SQLException
import java.util.AbstractCollection
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

/**
 * The universal search tool searches the event's modules
 * for the search text and groups the results by type.
 */
class UniversalSearchActivity : BaseActivity2(), RadioGroup.OnCheckedChangeListener {

    /**
     * Stays null until onSearchResults first runs, and is replaced with a new adapter on every
     * later result, so dataChangedEvent only works after results have been shown once.
     */
    var searchAdapter: UniversalSearchExpandableAdapter? = null

    /**
     * Section headers in the order searchItems added them. A new list is created on each search
     * with non-empty text, so headers from an earlier query never carry over.
     */
    var sectionKeys: ArrayList<Any?>? = null
    /**
     * Maps each header in sectionKeys to its result list. More Info groups appear here and in
     * sectionKeys but not in the list searchItems returns, so the two can differ in size. For
     * example, two matching More Info groups plus exhibitors give three keys but a one-element
     * return list.
     */
    var sectionResults: HashMap<Any?, Any?>? = null
    // image loading options
    val imageLoaderOptions: ImageOptions

    /**
     * Runs at construction, so imageLoaderOptions is ready before onCreate passes it to
     * FeedActivity and before onSearchResults hands it to the adapter and feed row config. The
     * builder's three flags are set and then wrapped into the options' displayOptions.
     */
    init {
        val builder = c_2()
        builder.e = true
        builder.d = true
        builder.c = true
        val options = ImageOptions()
        options.displayOptions = null
        options.displayOptions = c_2(builder)
        imageLoaderOptions = options
    }

    // database handlers
    var presenterDao: PosterPresenterDao? = null
    /**
     * Each data source stays null unless onCreate's check for its module passes. searchItems uses
     * them with !! only behind the same module checks, except documentDao, which is always
     * created.
     */
    var presentationDao: PresentationRepository? = null
    /**
     * posterDao and teamMemberDao share the AppInfoDao type but are built with different int
     * arguments in onCreate: 6 for posters and 4 for team members.
     */
    var posterDao: AppInfoDao? = null
    var exhibitorDao: BoothKeywordRepo? = null
    /**
     * Never queried in this class. Being non-null only adds the People and Presentation options in
     * buildFilterOptions.
     */
    var posterLoader: PosterSessionQuery? = null
    var speakerDao: PresenterLoader? = null
    var appUserDao: AppUserDataManager? = null
    var attendeeDao: AttendeeDaoHolder? = null
    /**
     * Holds who's who entries; queried with a field-by-field match on the search text in
     * searchItems.
     */
    var whosWhoDao: SearchSuggestionHelper? = null
    var documentDao: DocumentDao? = null
    var teamMemberDao: AppInfoDao? = null
    /**
     * Set only when velriVikEnabled is true, which is the same condition that gates the leads
     * block in searchItems.
     */
    var leadDao: EventEntityDao? = null

    // labels helper
    var labelsHelper: LabelProvider? = null
    // field labels
    var speakerLabel: String? = null
    /**
     * Comes from event info and becomes the title of the presentations section.
     */
    var presentationSectionLabel: String? = null
    /**
     * Read from label slot 1 in onCreate, falling back to "Speaker" when the client left it empty.
     */
    var presenterLabel: String? = null
    var exhibitorLabel: String? = null
    var posterLabel: String? = null
    var friendsLabel: String? = null
    var attendeeLabel: String? = null
    var whosWhoLabel: String? = null
    var teamMembersLabel: String? = null
    /**
     * Fixed text assigned in onCreate, unlike the client-configured labels above.
     */
    var sessionsLabel: String? = null
    var boothStaffLabel: String? = null
    var activityFeedLabel: String? = null
    var leadsLabel: String? = null

    // objects that hold the data for each section
    var presentationsSection: ContentRow? = null
    /**
     * Each header is built once in onCreate and reused as a map key on every search, so keys keep
     * their identity between searches. A header left null is never added, because searchItems
     * mirrors onCreate's condition for creating it.
     */
    var presentersSection: ContentRow? = null
    var exhibitorsSection: ContentRow? = null
    var postersSection: ContentRow? = null
    var posterSpeakersSection: ContentRow? = null
    var appUsersSection: ContentRow? = null
    var attendeesSection: ContentRow? = null
    var whosWhoSection: ContentRow? = null
    var documentsSection: ContentRow? = null
    var teamMembersSection: ContentRow? = null
    var feedSection: ContentRow? = null
    var sessionsSection: ContentRow? = null
    var boothStaffSection: ContentRow? = null
    var leadsSection: ContentRow? = null

    var filterVisible: Boolean = false
    /**
     * While false, every enabled module is searched and the four type flags below are ignored.
     * onCreate resets it to false.
     */
    var filterActive: Boolean = false
    /**
     * Nullable, but every read compares with == true, so null behaves like false. onCheckedChanged
     * clears all four and then sets at most one.
     */
    var peopleFilter: Boolean? = false
    var presentationFilter: Boolean? = false
    var posterFilter: Boolean? = false
    var exhibitorFilter: Boolean? = false
    /**
     * Built in onCreate for every event. onSearchResults calls buildConfig on it with !!.
     */
    var presentationSearch: FeedActivity? = null

    /**
     * Built from the account role and boost settings. It must exist before presentationSearch is
     * built and before searchItems checks privilege or the ARS keyword.
     */
    var accessHelper: UserRoleChecker? = null
    var feedDao: EventEntityDao? = null


    fun getSearchHint(): String {
        return ""
    }

    /**
     * Takes the menu helper from x_2.m for the conference, blanks its title, and builds the ad
     * banner under the name "Search".
     */
    override fun setupViews() {
        val options = x_2.m(23, conference2)
        menuHelper = options
        options.title = ""
        bannerLoader = AdBannerBuilder(appInfo, contextHelper, cacheManager, dataLoader).build("Search")
    }

    override fun getSearchLayoutId(): Int {
        return R.layout.universal_search
    }

    /**
     * Runs the specified text against each of the different classes'
     * search mechanisms.
     *
     * @param s the text to search against.
     * @return The results grouped by type.
     */
    override fun searchItems(s: CharSequence?): List<*>? {
        // Null or empty text returns null at once without touching sectionKeys or sectionResults,
        // so the previous query's sections stay in those fields.
        if (StringUtils.isNotEmpty(s)) {
            val searchText = s.toString()

            // Collects each non-empty section's list in the order the blocks below run. More Info
            // groups are not added here.
            val al = ArrayList<Any?>()

            // Fresh containers for every search, so onSearchResults only sees sections found by
            // this query.
            sectionKeys = ArrayList()
            sectionResults = HashMap()

            // Sessions are gathered before the presentation list, so the sessions header always
            // comes before the presentations header in sectionKeys.
            if (getEventInfo().hasPresentations()) {
                // Sessions are searched only when the session profile page setting is true and
                // either no filter is active or the Presentation filter is picked.
                if ((!filterActive || presentationFilter == true) && StringUtils.isTrue(getEventInfo().getSessionProfilePage())) {
                    var sessionList: ArrayList<PresentationData>
                    try {
                        // build the params for the presentation query
                        val params = HashMap<String, String>()
                        params["appEventID"] = getEventInfo().getAppEventID()
                        val enforceStrictSessions = getEventInfo().enforceStrictSessions()
                        // Loads the sorted presentations with empty string arguments. The
                        // session-name match is then applied in memory below.
                        val presentations = presentationDao!!.getBookmarkedPresentationsSorted(
                            "",
                            "",
                            conference2,
                            params,
                            enforceStrictSessions
                        )
                        sessionList = ArrayList()
                        for (presentation in presentations as AbstractCollection<Presentation>) {
                            // Keeps entries with a session ID whose session name contains the
                            // text, comparing both in default-locale upper case. For example,
                            // "key" matches "Opening Keynote". Each matching presentation adds its
                            // own data, so a session with three presentations contributes three
                            // entries.
                            if (StringUtils.isNotEmpty(presentation.presentationData.sessionID)
                                && presentation.presentationData.sessionName.uppercase(Locale.getDefault())
                                    .contains(searchText.uppercase(Locale.getDefault()))
                            ) {
                                sessionList.add(presentation.presentationData)
                            }
                        }

                        // sort the list by session name
                        Collections.sort(sessionList, SortComparator(24))
                    } catch (e: SQLException) {
                        // A database error leaves the sessions list empty, so the section is
                        // skipped and the rest of the search still runs.
                        e.printStackTrace()
                        sessionList = ArrayList()
                    }
                    // if there were more than 0 sessions, then add to the list, update the section label, and results
                    if (sessionList.size > 0) {
                        al.add(sessionList)
                        sectionKeys!!.add(sessionsSection)
                        sectionResults!![sessionsSection] = sessionList
                    }
                }

                val matchingPresentations = getPresentationsMatching(searchText)
                // With the session profile page on, a second result of getPresentationsMatching
                // goes through e_2.g with "M" before e_2.h; otherwise the first result goes
                // straight to e_2.h. The list that comes back must be mutable, because removeAll,
                // clear and addAll are applied to it below.
                val presentationList = e_2.h(
                    if (StringUtils.isTrue(getEventInfo().getSessionProfilePage()))
                        e_2.g(getPresentationsMatching(searchText), Collections.singletonList("M"))
                    else
                        matchingPresentations,
                    getEventInfo(), EventScribeApplication.getAccountDetails()
                )

                // separate the on-demand from other presentations
                val onDemandList = ArrayList<PresentationData>()
                // An entry counts as on demand only when its date text contains "On Demand" with
                // exactly that case. A null or empty date never matches.
                for (i in 0 until presentationList.size) {
                    if ((presentationList[i] as PresentationData).date != null
                        && !(presentationList[i] as PresentationData).date.isEmpty()
                        && (presentationList[i] as PresentationData).date.contains("On Demand")
                    ) {
                        onDemandList.add(presentationList[i] as PresentationData)
                    }
                }
                // remove the on-demand presentations and re-add them to the top of the list
                presentationList.removeAll(onDemandList)
                Collections.sort(presentationList, SortComparator(12))

                if (onDemandList.size > 0) {
                    val l = ArrayList<Any?>()
                    l.addAll(onDemandList)
                    l.addAll(presentationList)
                    presentationList.clear()
                    presentationList.addAll(l)
                }

                // if there were more than 0 presentations, then add to the list, update the section label, and results
                if ((!filterActive || presentationFilter == true) && presentationList.size > 0) {
                    al.add(presentationList)
                    sectionKeys!!.add(presentationsSection)
                    sectionResults!![presentationsSection] = presentationList
                }
            }

            // Exhibitor matches come from BadgeListRenderer(9), configured with a new
            // SearchFilter, the exhibitor data source, the event id and the text. Attendees below
            // use the same class with 8.
            if (getEventInfo().hasExhibitors() && (!filterActive || exhibitorFilter == true)) {
                // get the list of exhibitors for the package in real time
                val eventId = conference2.eventId
                val exhibitorDao = this.exhibitorDao
                val exhibitorQuery = BadgeListRenderer(9)
                exhibitorQuery.owner = SearchFilter()
                exhibitorQuery.listener = exhibitorDao
                exhibitorQuery.lock = eventId
                exhibitorQuery.helper = searchText
                val exhibitorList = exhibitorQuery.getItems()

                // if there were more than 0 exhibitors, then add to the list, update the section label, and results
                if (exhibitorList.size > 0) {
                    al.add(exhibitorList)
                    sectionKeys!!.add(exhibitorsSection)
                    sectionResults!![exhibitorsSection] = exhibitorList
                }
            }
            // Loads every poster of the event ordered by posterTitleSorting without regard to
            // case, copies the list, and then ResourceHelper(12) filters the copy by the search
            // text in memory.
            if (getEventInfo().hasPosters() && (!filterActive || posterFilter == true)) {
                // get the list of posters for the package in real time
                val eventId = conference2.eventId
                val posterDao = this.posterDao
                val params = SearchFilter()
                params.clear2()
                params.putCourseField("appEventID", eventId)
                params.date = "posterTitleSorting COLLATE NOCASE"
                val posterList = ResourceHelper(12).filterList(ListUtils.copyOf(posterDao!!.queryList(params)), searchText)

                // if there were more than 0 posters, then add to the list, update the section label, and results
                if (posterList.size > 0) {
                    al.add(posterList)
                    sectionKeys!!.add(postersSection)
                    sectionResults!![postersSection] = posterList
                }
            }

            // Speakers show for the Presentation filter and also for the People filter.
            if (getEventInfo().hasPresentations() && (!filterActive || presentationFilter == true || peopleFilter == true)) {
                // get the list of speakers for the package in real time
                val isPrivileged = accessHelper!!.isPrivileged()
                // Only the exact word "vip", in any case, from a privileged account switches to
                // AppHooks(14). Any other text, or a non-privileged account, uses AppHelpers(14).
                val speakerFilter: BaseSearchHelper =
                    if (searchText != null && "vip".equals(searchText.toString(), ignoreCase = true) && isPrivileged)
                        AppHooks(14)
                    else
                        AppHelpers(14)
                val params = SearchFilter()
                params.putCourseField("appEventID", conference2.eventId)
                params.date = "presenterLastName COLLATE NOCASE"
                val speakerList: List<*>
                // The notes keyword is checked before the ARS keyword. Both keyword branches pass
                // empty text to the filter and narrow the query instead: the notes branch adds a
                // notes field and the ARS branch adds the isARSSpeaker flag.
                if (StringUtils.isNotesKeyword(searchText)) {
                    accessHelper!!.isPrivileged()
                    val notesFilter = AppHelpers(14)
                    params.putSessionField("notes", "")
                    speakerList = notesFilter.filter(speakerDao!!.queryList(params), "")
                } else if (StringUtils.isArsKeyword(searchText, accessHelper)) {
                    accessHelper!!.isPrivileged()
                    val arsFilter = AppHelpers(14)
                    params.addFlag("isARSSpeaker")
                    speakerList = arsFilter.filter(speakerDao!!.queryList(params), "")
                } else {
                    speakerList = speakerFilter.filter(speakerDao!!.queryList(params), searchText)
                }

                // if there were more than 0 speakers, then add to the list, update the section label, and results
                if (speakerList.size > 0) {
                    al.add(speakerList)
                    sectionKeys!!.add(presentersSection)
                    sectionResults!![presentersSection] = speakerList
                }
            }
            // Poster presenters come from presenterDao through AppHooks(13), matched on the search
            // text, for the Posters filter or the People filter.
            if (getEventInfo().hasPosters() && (!filterActive || posterFilter == true || peopleFilter == true)) {
                // get the list of poster presenters for the package in real time
                val posterSpeakerFilter = AppHooks(13)
                val params = SearchFilter()
                params.putCourseField("appEventID", conference2.eventId)
                params.date = "presenterLastName COLLATE NOCASE"
                val posterSpeakerList = posterSpeakerFilter.filter(presenterDao!!.queryList(params), searchText)!!

                // if there were more than 0 poster presenters, then add to the list, update the section label, and results
                if (posterSpeakerList.size > 0) {
                    al.add(posterSpeakerList)
                    sectionKeys!!.add(posterSpeakersSection)
                    sectionResults!![posterSpeakersSection] = posterSpeakerList
                }
            }

            // The account's access is checked against the event's app user access levels, the same
            // test onCreate used before creating appUsersSection and appUserDao.
            if (EventScribeApplication.getAccountDetails().hasAppUserAccess(getEventInfo().getAppUserAccessLevels())
                && (!filterActive || peopleFilter == true)
            ) {
                // get the list of app users for the package in real time
                val eventId = conference2.eventId
                val appUserDao = this.appUserDao
                val accessHelper = this.accessHelper
                val appUserQuery = FeedActivity(12)
                appUserQuery.params = SearchFilter()
                appUserQuery.dao = appUserDao
                appUserQuery.eventId = eventId
                appUserQuery.searchText = searchText
                appUserQuery.accessHelper = accessHelper
                val appUserList = appUserQuery.list()

                // if there were more than 0 app users, then add to the list, update the section label, and results
                if (appUserList.size > 0) {
                    al.add(appUserList)
                    sectionKeys!!.add(appUsersSection)
                    sectionResults!![appUsersSection] = appUserList
                }
            }
            // Attendees use BadgeListRenderer(8) with the attendee data source and show for the
            // People filter.
            if (getEventInfo().hasAttendees() && (!filterActive || peopleFilter == true)) {
                // get the list of attendees for the package in real time
                val attendeeDao = this.attendeeDao
                val eventId = conference2.eventId
                val attendeeQuery = BadgeListRenderer(8)
                attendeeQuery.owner = SearchFilter()
                attendeeQuery.listener = attendeeDao
                attendeeQuery.lock = eventId
                attendeeQuery.helper = searchText
                val attendeesList = attendeeQuery.getItems()

                // if there were more than 0 attendees, then add to the list, update the section label, and results
                if (attendeesList.size > 0) {
                    al.add(attendeesList)
                    sectionKeys!!.add(attendeesSection)
                    sectionResults!![attendeesSection] = attendeesList
                }
            }
            // Who's who is searched only when no filter is active. None of the four type options
            // brings it back.
            if (getEventInfo().hasWhosWho() && !filterActive) {
                // get the list of whos who for the package in real time
                val eventId = conference2.eventId
                val whosWhoDao = this.whosWhoDao
                val params = SearchFilter()
                params.clear2()
                params.putCourseField("appEventID", eventId)
                // Names five columns for the query, and the text below is set as the value for
                // five fields: firstName, lastName, organization, country and specialty.
                params.addScheduleCodeApps("id", "bookmarked", "firstName", "lastName", "photo")
                if (StringUtils.isNotEmpty(searchText)) {
                    val text = searchText.toString()
                    params.putFieldValue("firstName", text)
                    params.putFieldValue("lastName", text)
                    params.putFieldValue("organization", text)
                    params.putFieldValue("country", text)
                    params.putFieldValue("specialty", text)
                }
                params.date = "lastName, firstName COLLATE NOCASE"
                val whosWhoList = whosWhoDao!!.queryList(params)

                // if there were more than 0 who's who, then add to the list, update the section label, and results
                if (whosWhoList.size > 0) {
                    al.add(whosWhoList)
                    sectionKeys!!.add(whosWhoSection)
                    sectionResults!![whosWhoSection] = whosWhoList
                }
            }

            // Documents are queried for every search, limited to the client, the event and Active
            // status. The filter check only decides whether the section is added.
            val documentParams = SearchFilter()
            documentParams.putCourseField("appClientID", conference2.clientId)
            documentParams.putCourseField("appEventID", conference2.eventId)
            documentParams.putCourseField("status", "Active")
            if (StringUtils.isNotEmpty(searchText)) {
                documentParams.putFieldValue("title", searchText)
                documentParams.putFieldValue("details", searchText)
                documentParams.putFieldValue("group", searchText)
            }
            val documentList = documentDao!!.queryList(documentParams)
            Collections.sort(documentList, SortComparator(10))

            // if there were more than 0 documents, then add to the list, update the section label, and results
            if ((!filterActive || peopleFilter == true) && documentList.size > 0) {
                al.add(documentList)
                sectionKeys!!.add(documentsSection)
                sectionResults!![documentsSection] = documentList
            }

            // Team members appear only if the account holds one of the boost settings' team member
            // roles, the same test onCreate used to create teamMemberDao.
            if (EventScribeApplication.getAccountDetails()
                    .hasTeamMemberAccess(getEventInfo().getEventJson().getBoostSettings().getBoostTeamMemberRoles())
                && (!filterActive || peopleFilter == true)
            ) {
                // get the Team Member list for the package in real time
                val params = SearchFilter()
                params.putCourseField("appClientID", conference2.clientId)
                params.putCourseField("appEventID", conference2.eventId)
                params.date = "lastName,firstName"
                // Loads every team member of the client and event ordered by last then first name.
                // ResourceHelper(9) then narrows the list by the text.
                var teamMemberList: List<*> = teamMemberDao!!.queryList(params)

                // if a search was performed, apply the search
                if (StringUtils.isNotEmpty(searchText)) {
                    teamMemberList = ResourceHelper(9).filterList(teamMemberList, searchText)
                }
                // if there were more than 0 Team Members, then add to the list, update the section label, and results
                if (teamMemberList.size > 0) {
                    al.add(teamMemberList)
                    sectionKeys!!.add(teamMembersSection)
                    sectionResults!![teamMembersSection] = teamMemberList
                }
            }
            // get the list of feed items
            if (getEventInfo().getEventJson().getFeedSettings().isHasUniversalSearch && !filterActive) {
                // Feed items are loaded through SyncEvent with the feed and app user data sources.
                // FeedLruCache then filters them by the text.
                val feedTask = SyncEvent(this.feedDao, this.appUserDao, conference2.eventId, null)

                // apply the search
                val searchedFeedList = FeedLruCache().filterFeedData(feedTask.get() as List<*>, searchText)

                // if there were more than 0 feed items, then add to the list, update the section label, and results
                if ((searchedFeedList as ArrayList<*>).size > 0) {
                    al.add(searchedFeedList)
                    sectionKeys!!.add(feedSection)
                    sectionResults!![feedSection] = searchedFeedList
                }
            }
            // Each More Info group gets a new header, of type 13 and titled from the group, on
            // every search, and its matching elements go only into sectionKeys and sectionResults.
            if (getEventInfo().getMoreInfo() != null && !filterActive) {
                for (data in getEventInfo().getMoreInfo().moreInfoDataList!!) {
                    // apply the search and return any elements that match
                    val allElementsFiltered: ArrayList<MoreInfoElement> = data.getAllElementsFiltered(searchText)

                    // if there were any matching elements, update the section label and results
                    if (allElementsFiltered.size != 0) {
                        val row = ContentRow(data.title, 13, R.layout.event_more_info_row, 0)
                        sectionKeys!!.add(row)
                        sectionResults!![row] = allElementsFiltered
                    }
                }
            }

            // Booth staff come from ScreenBuilder(9) and show for the Exhibitors filter or the
            // People filter.
            if (getEventInfo().hasExhibitors() && (!filterActive || exhibitorFilter == true || peopleFilter == true)) {
                // get the list of booth staff for the package in real time
                val eventId = conference2.eventId
                val exhibitorDao = this.exhibitorDao
                val boothStaffQuery = ScreenBuilder(9)
                boothStaffQuery.params = SearchFilter()
                boothStaffQuery.clientId = null
                boothStaffQuery.staffList = ArrayList()
                boothStaffQuery.dao = exhibitorDao
                boothStaffQuery.eventId = eventId
                boothStaffQuery.searchText = searchText
                val exhibitorStaffList = boothStaffQuery.list()

                // if there were more than 0 booth staff, then add to the list, update the section label, and results
                if ((exhibitorStaffList as ArrayList<*>).size > 0) {
                    al.add(exhibitorStaffList)
                    sectionKeys!!.add(boothStaffSection)
                    sectionResults!![boothStaffSection] = exhibitorStaffList
                }
            }

            // The lead query's data source and event id are read back into locals, and the lead
            // list is loaded for that event id.
            if (velriVikEnabled && (!filterActive || peopleFilter == true)) {
                val leadQuery = LeadQuery()
                val eventId = conference2.eventId
                leadQuery.eventId = eventId
                leadQuery.dao = this.leadDao
                val leadParams = SearchFilter()
                val leadsDao = leadQuery.dao as EventEntityDao?
                val leadsEventId = leadQuery.eventId
                leadParams.clear2()
                leadParams.putCourseField("appEventID", leadsEventId)
                val list = leadsDao!!.queryList(leadParams)

                // if there were more than 0 leads, then add to the list, update the section label, and results
                if (list.size > 0) {
                    al.add(list)
                    sectionKeys!!.add(leadsSection)
                    sectionResults!![leadsSection] = list
                }
            }
            // Returns the non-empty section lists in block order; may be empty when nothing
            // matched.
            return al
        } else {
            return null
        }
    }

    // refreshes the results when the underlying data changes
    @Subscribe
    fun dataChangedEvent(event: FeedRefreshEvent) {
        // Redraws the current adapter when a feed refresh event arrives; needs an adapter built by
        // onSearchResults first.
        searchAdapter!!.notifyDataSetChanged()
    }

    override fun hasSessionInfoBar(): Boolean {
        return false
    }

    override fun hasSearchHolder(): Boolean {
        return true
    }

    override fun hasBookmarkFilter(): Boolean {
        return false
    }

    /**
     * With text entered, only the loading view shows. With empty text, the help text shows instead
     * and the list stays hidden.
     */
    override fun showLoading() {
        if (StringUtils.isNotEmpty(filterText)) {
            findViewById<View>(R.id.loading).visibility = View.VISIBLE
            getListView().visibility = View.GONE
            findViewById<View>(R.id.universalSearchHelpTV).visibility = View.GONE
        } else {
            findViewById<View>(R.id.loading).visibility = View.GONE
            getListView().visibility = View.GONE
            findViewById<View>(R.id.universalSearchHelpTV).visibility = View.VISIBLE
        }
    }

    /**
     * Does not read its list argument. The adapter is built from sectionKeys and sectionResults,
     * so searchItems must have filled them before this runs.
     */
    override fun onSearchResults(list: List<*>?) {
        val keys = sectionKeys
        val values = sectionResults
        val rowImageLoader = ImageLoaderFactory.getFactory(0)
        val conference = conference2
        // presentationSearch is created in onCreate for every event, so it is set here.
        val rowHelper = presentationSearch!!.buildConfig()
        // A separate EventEntityDao built with the same arguments as feedDao in onCreate, used
        // only by the feed row config.
        val feedEntityDao = EventEntityDao(applicationContext, 7)
        val feedSettings = getEventInfo().getEventJson().getFeedSettings()
        val navigationColors = ColorTheme(
            getEventInfo().getNavigationForegroundColor(), getEventInfo().getNavigationBackgroundColor()
        )
        val loader = cacheManager
        val feedConference = conference2
        val details = EventScribeApplication.getAccountDetails()
        // Builds the row config for feed results from the feed settings, the image cache, the
        // navigation colors, the conference and the account.
        val feedConfig = AttendeeListController(
            this, feedSettings, loader, imageLoaderOptions, navigationColors, feedConference, details, feedEntityDao
        ).buildRowConfig()
        // A new adapter for every result set, holding the section keys, the map and both row
        // configs.
        searchAdapter = UniversalSearchExpandableAdapter(
            this, keys as ArrayList<Any>, values as HashMap<Any, Any>, rowImageLoader, conference,
            imageLoaderOptions, rowHelper, feedConfig
        )
        // binds the adapter with the listView
        (getListView() as ExpandableListView).setAdapter(searchAdapter)

        // sets the click event for the list view children
        (getListView() as ExpandableListView).setOnChildClickListener(ChildClickListener(this, 1))
    }

    override fun showResults() {
        // An empty query leaves the help-text state from showLoading in place.
        if (StringUtils.isNotEmpty(filterText)) {
            findViewById<View>(R.id.loading).visibility = View.GONE
            getListView().visibility = View.VISIBLE
            findViewById<View>(R.id.universalSearchHelpTV).visibility = View.GONE
        }
    }

    /**
     * Reads the string tag of the checked button. The when strings are the same as the keys
     * buildFilterOptions produces. A tag outside those four leaves all four flags false.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val value = group.findViewById<View>(checkedId).tag.toString()
        peopleFilter = false
        presentationFilter = false
        posterFilter = false
        exhibitorFilter = false

        when (value) {
            "People" -> peopleFilter = true
            "Exhibitors" -> exhibitorFilter = true
            "Presentation" -> presentationFilter = true
            "Posters" -> posterFilter = true
        }
        // Reruns the search with the text already in the box, so the new filter applies at once.
        startSearch(filterText)
    }

    /**
     * Sets up the labels, the data sources and sections for each module, and the filter footer.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // The base class setup runs first; the steps below read event info and conference2.
        super.onCreate(savedInstanceState)

        // init the helper for the labels the client has assigned
        labelsHelper = LabelProvider(getEventInfo().getLabels())
        // Label slot 1 is used for presenters; the other slots below fill the exhibitor, poster,
        // speaker and attendee labels.
        presenterLabel = labelsHelper!!.getLabel(1)

        if (TextUtils.isEmpty(presenterLabel)) {
            presenterLabel = "Speaker"
        }

        // init the labels for this screen
        exhibitorLabel = labelsHelper!!.getLabel(10)
        posterLabel = labelsHelper!!.getLabel(12)
        speakerLabel = labelsHelper!!.getLabel(2)
        whosWhoLabel = getEventInfo().getWhosWhoLabel()
        presentationSectionLabel = getEventInfo().getLabelPresentationSection()
        attendeeLabel = labelsHelper!!.getLabel(15)
        friendsLabel = getEventInfo().getLabelFriends()
        teamMembersLabel = "Team Members"
        sessionsLabel = "Sessions"
        // Must come before presentationSearch, which receives this accessHelper.
        accessHelper = UserRoleChecker(
            EventScribeApplication.getAccountDetails().role,
            getEventInfo().getEventJson().getBoostSettings()
        )
        boothStaffLabel = "Exhibitor Booth Staff"
        activityFeedLabel = "Activity Feed"
        leadsLabel = "Leads"

        // Same value that speakerFlags uses below. Here it is applied to the app user section only
        // when the event's image flag is "1".
        val imageFlag = 33554432
        presentationSearch =
            FeedActivity(getEventInfo(), accessHelper, cacheManager, imageLoaderOptions, conference2, 1)
        // Presentations
        if (getEventInfo().hasPresentations()) {
            // Presentations, speakers and presenters share the applicationContext and conference2.
            presentationDao = PresentationRepository(applicationContext, conference2)
            speakerDao = PresenterLoader(applicationContext, conference2)
            presenterDao = PosterPresenterDao(applicationContext, conference2)

            // The flag value is 0xC00000 joined by bitwise or with a number bit. For example,
            // numbers in format "2" give 0xC0000D, other formats give 0xC00400, and no numbers
            // gives 0xC00000. Sessions reuse the same value.
            val presFlags = (if (getEventInfo().hasPresentationNumbers())
                (if ("2" == getEventInfo().getPresNumberFormat()) 13 else 1024)
            else 0) or 0xc00000
            val speakerFlags = if (getEventInfo().showSpeakerPhotos()) 33554432 else 0
            presentationsSection = ContentRow(presentationSectionLabel, 1,
                R.layout.universal_presentation_row, presFlags)
            presentersSection = ContentRow(presenterLabel, 2,
                R.layout.universal_presenter_row, speakerFlags)
            sessionsSection = ContentRow(sessionsLabel, 12,
                R.layout.universal_session_row, presFlags)
        }
        if (getEventInfo().hasPosters()) {
            posterDao = AppInfoDao(applicationContext, 6)
            posterLoader = PosterSessionQuery(applicationContext, conference2, 0)
            // Poster presenters also need presenterDao, so it is created here even when
            // presentations are off; with both modules on it is simply replaced.
            presenterDao = PosterPresenterDao(applicationContext, conference2)

            postersSection = ContentRow(posterLabel, 3,
                R.layout.universal_poster_row, 134217728)
            posterSpeakersSection = ContentRow(speakerLabel, 4,
                R.layout.universal_speaker_row, 134217728)
        }
        if (getEventInfo().hasExhibitors()) {
            exhibitorDao = BoothKeywordRepo(applicationContext)

            // Exhibitor rows get 67117056 when the config hides exhibitor logos and 8192
            // otherwise.
            val exFlags = if (conference2.config.hideExLogos()) 67117056 else 8192
            exhibitorsSection = ContentRow(exhibitorLabel, 5,
                R.layout.universal_exhibitor_row, exFlags)
        }
        // The null check on account details prevents the access call from running on a missing
        // account.
        if (EventScribeApplication.getAccountDetails() != null
            && EventScribeApplication.getAccountDetails().hasAppUserAccess(getEventInfo().getAppUserAccessLevels())
        ) {
            val userFlags = if ("1" != getEventInfo().getAppUserImageFlag()) 0 else imageFlag
            appUsersSection = ContentRow(friendsLabel, 6,
                R.layout.universal_app_user_row, userFlags)
            appUserDao = AppUserDataManager(applicationContext)
        }
        if (getEventInfo().hasAttendees()) {
            attendeeDao = AttendeeDaoHolder(applicationContext)

            // determine if the attendee section shows the attendee organizations from the settings flag
            val attendeeFlags = if (getEventInfo().showAttendeeOrg()) 1073741824 else 0
            // Attendee rows get the 1073741824 flag only when the event is set to show attendee
            // organizations.
            attendeesSection = ContentRow(attendeeLabel, 7,
                R.layout.universal_attendee_row, attendeeFlags)
        }

        if (getEventInfo().hasWhosWho()) {
            whosWhoDao = SearchSuggestionHelper(applicationContext, conference2)
            // Who's who rows reuse the presenter row layout with no flags.
            whosWhoSection = ContentRow(whosWhoLabel, 8,
                R.layout.universal_presenter_row, 0)
        }
        // Documents are always set up, matching the unconditional document query in searchItems.
        documentDao = DocumentDao(applicationContext)
        documentsSection = ContentRow("Documents", 9,
            R.layout.universal_document_row, 0)

        // exhibitors
        if (getEventInfo().hasExhibitors()) {
            exhibitorDao = BoothKeywordRepo(applicationContext)

            // Booth staff reuse the exhibitor module check, and searchItems gates its booth staff
            // block the same way.
            boothStaffSection = ContentRow(boothStaffLabel, 14,
                R.layout.universal_booth_staff_row, 0)
        }
        if (EventScribeApplication.getAccountDetails() != null && EventScribeApplication.getAccountDetails()
                .hasTeamMemberAccess(getEventInfo().getEventJson().getBoostSettings().getBoostTeamMemberRoles())
        ) {
            teamMemberDao = AppInfoDao(applicationContext, 4)

            // Created under the same team member role test that searchItems checks before querying
            // teamMemberDao.
            teamMembersSection = ContentRow(teamMembersLabel, 10,
                R.layout.team_member_universal_search_row, 0)
        }
        if (getEventInfo().getEventJson().getFeedSettings().isHasUniversalSearch) {
            feedDao = EventEntityDao(applicationContext, 7)

            // Exists only when the feed settings enable universal search, the same flag the feed
            // block in searchItems checks.
            feedSection = ContentRow(activityFeedLabel, 11,
                R.layout.feed_row, 0)
        }

        if (velriVikEnabled) {
            leadDao = EventEntityDao(applicationContext, 2)
            leadsSection = ContentRow(leadsLabel, 15,
                R.layout.universal_leads_row, 0)
        }

        val filterButton: View = findViewById<ImageView>(R.id.universal_search_filter)

        // add the filter options to the view
        try {
            // Builder defaults are set first. Each color below is parsed in its own try, so a bad
            // color string keeps the value set before it.
            val footerBuilder = FilterFooter()
            footerBuilder.selectedColor = -1
            footerBuilder.layoutId = R.layout.filter_footer_radio_button
            footerBuilder.context = this
            footerBuilder.textColor = resources.getColor(R.color.ios_actionbar_button)
            footerBuilder.backgroundColor = resources.getColor(R.color.actionbar_background)
            footerBuilder.mode = 2
            if (StringUtils.isNotEmpty("#FFFFFF")) {
                try {
                    footerBuilder.textColor = Color.parseColor("#FFFFFF")
                } catch (e: IllegalArgumentException) {
                    // keep the default color
                }
            }
            if (StringUtils.isNotEmpty("#00FFFFFF")) {
                try {
                    footerBuilder.backgroundColor = Color.parseColor("#00FFFFFF")
                } catch (e: IllegalArgumentException) {
                    // keep the default color
                }
            }
            // The selected-option color follows the navigation background color and stays -1 when
            // that setting is empty or cannot be parsed.
            val navBgColor = getEventInfo().getNavBgColor()
            if (StringUtils.isNotEmpty(navBgColor)) {
                try {
                    footerBuilder.selectedColor = Color.parseColor(navBgColor)
                } catch (e: IllegalArgumentException) {
                    // keep the default color
                }
            }
            footerBuilder.layoutId = R.layout.filter_footer_radio_button
            footerBuilder.listener = this
            // Must run after all data sources above are created, because buildFilterOptions
            // decides which options to offer from which ones are non-null.
            footerBuilder.options = buildFilterOptions()
            val container = findViewById<ViewGroup>(R.id.include2)
            val radioFilterGroup = findViewById<RadioGroup>(R.id.footer_filter_group)
            FilterFooter(footerBuilder).attach(container, radioFilterGroup)
        } catch (e: Exception) {
            // Any failure while building the footer is logged, and the screen continues without
            // the filter options.
            ErrorLogger.error()
        }

        // Every new screen starts unfiltered with the switch background hidden.
        filterActive = false
        findViewById<FrameLayout>(R.id.universal_search_filter_radio_switch_background).visibility = View.INVISIBLE

        // sets the click event for the filterButton to toggle the filter view
        filterButton.setOnClickListener(MultiActionClickListener(4, this, filterButton))

        // Puts focus in the search box.
        findViewById<View>(R.id.search_box).requestFocus()
    }

    /**
     * Offers an option only when at least one matching data source exists, and uses the same
     * string as key and label. Insertion order fixes the display order: People, Presentation,
     * Posters, Exhibitors. For example, a posters-only event gets People and Presentation through
     * posterLoader, and Posters through posterDao.
     */
    fun buildFilterOptions(): LinkedHashMap<String, String> {
        val filterOptions =
            LinkedHashMap<String, String>()
        if ((appUserDao != null) || (attendeeDao != null) || (posterLoader != null) || (speakerDao != null) || (teamMemberDao != null) || (leadDao != null) || (exhibitorDao != null)
        ) {
            filterOptions["People"] = "People"
        }
        if ((presentationDao != null) || (posterLoader != null)) {
            filterOptions["Presentation"] = "Presentation"
        }
        if ((posterDao != null) || (presenterDao != null)) {
            filterOptions["Posters"] = "Posters"
        }
        if ((exhibitorDao != null)) {
            filterOptions["Exhibitors"] = "Exhibitors"
        }

        return filterOptions
    }


    /**
     * The text-matched query is always built first. The ARS keyword is checked before the notes
     * keyword. Either keyword triggers a second query with empty text, then in-memory filtering on
     * hasArs or on non-empty notes. Any other text returns the first query's items.
     */
    fun getPresentationsMatching(text: String?): List<*> {
        val presentationQuery = i_2()
        presentationQuery.c = conference2.eventId
        presentationQuery.b = text
        presentationQuery.e = presentationDao
        val matchingQuery = presentationQuery.e(1)
        if (StringUtils.isArsKeyword(text, accessHelper)) {
            val allQuery = i_2()
            allQuery.c = conference2.eventId
            allQuery.b = ""
            allQuery.e = presentationDao
            val allPresentations = allQuery.e(1)
            val presArs = ArrayList<PresentationData>()
            for (data in allPresentations.getItems() as List<PresentationData>) {
                if (data.hasArs) {
                    presArs.add(data)
                }
            }
            return presArs
        }
        if (StringUtils.isNotesKeyword(text)) {
            val allQuery = i_2()
            allQuery.c = conference2.eventId
            allQuery.b = ""
            allQuery.e = presentationDao
            val allPresentations = allQuery.e(1)
            val presWithNotes = ArrayList<PresentationData>()
            for (data in allPresentations.getItems() as List<PresentationData>) {
                if (!TextUtils.isEmpty(data.notes)) {
                    presWithNotes.add(data)
                }
            }
            return presWithNotes
        }
        return matchingQuery.getItems()
    }

    /**
     * Left empty on purpose; taps are handled by the child click listener set in onSearchResults.
     */
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
    }
}
