/*
 * Handles one kind of conference data sync per instance, chosen by the integer taskType and used
 * as a key in every override. shouldRun decides whether the fetch is needed. buildUrl gives either
 * a prebuilt zip URL from the event config or a server query built from account and event ids.
 * createParser returns the handler for the response, and createSubTask can chain a follow-up
 * object. For the zip-backed types, download writes the zip URL to PreferenceStore under a key
 * that shouldRun later compares with the config, so an unchanged zip is not fetched again.
 */
package com.velnevio.mydefaultpname.appusers

import androidx.room.l_2
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import assets.UrlLoader
import booths.BoothLoader
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService
import com.velnevio.mydefaultpname.account.UserRoleChecker
import com.velnevio.mydefaultpname.account.XmlSyncHandler
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigSyncTask
import com.velnevio.mydefaultpname.documents.ContentXmlHandler
import com.velnevio.mydefaultpname.messages.MessageData
import com.velnevio.mydefaultpname.news.NewsData
import com.velnevio.mydefaultpname.presenters.FavoritesSyncPresenter
import app.dao.EventEntityDao
import app.db.SearchFilter
import loader.AbstractLoader
import app.matcher.StringPairMatcher
import messages.MessageListViewModel
import app.news.NewsXmlHandler
import app.poster.PosterXmlHandler
import prefs.PreferenceStore
import gdpr.GdprXmlHandler
import app.util.StringUtils
import app.xml.PosterNotesXmlHandler
import java.net.MalformedURLException
import java.net.URL
import org.xml.sax.helpers.DefaultHandler

/**
 * taskType runs from 0 to 23, and any other value falls to the else branches. The secondary
 * constructors fix the type at 5 (poster presenters) or 8 (slides), and every other type comes
 * through this primary constructor.
 */
class ConferenceDataTask(
    val taskType: Int,
    conference: Conference?
) : AbstractLoader(conference) {

    /**
     * These fields live on the companion, so every instance reads and writes the same values.
     * getPosterAssetsUrl reads posterPresentationId. buildUrl type 8 falls back to presentationId
     * when the instance was built without an id.
     */
    companion object {
        // Presentation whose slides are loaded
        @JvmField
        var presentationId = "0"

        // Presentation whose poster assets are loaded
        @JvmField
        var posterPresentationId = "0"
    }

    // Poster presenter download
    constructor(conference: Conference?) : this(5, conference)

    // Slides download for the given presentation
    constructor(presentationId: String, conference: Conference?) : this(8, conference) {
        // The id is kept on this instance for buildUrl type 8. The shared companion field is
        // still written for other readers.
        slidesPresentationId = presentationId
        ConferenceDataTask.presentationId = presentationId
    }

    // Presentation whose slides this task loads, when given at construction
    private var slidesPresentationId: String? = null

    private fun clearState() {
    }

    /**
     * These getters read the live conference config on each access. After type 1 replaces the
     * conference in download, they reflect the reloaded object.
     */
    val attendeeZip2: String?
        get() = conference.config.attendeeZip
    val exhibitorZip: String?
        get() = conference.config.exZip
    val speakerZip2: String?
        get() = conference.config.speakerZip
    val posterZip2: String?
        get() = conference.config.posterZip
    /**
     * The literal prefix keeps this string non-empty whatever eventIdParam returns. shouldRun type
     * 19 and buildUrl type 19 both use this same value.
     */
    val leaderboardUrl: String
        get() = "https://www.conference-host.example/app/Tasks/leaderboard2021-01.asp?eventID=" + eventIdParam() +
                "&clientID=" + clientIdParam() + "&dm=0"

    /**
     * Each zip-backed type stores its zip URL under its kind name plus appEventID. For example,
     * with appEventID "42", type 3 writes presZip under "presentationZip42". shouldRun type 3 then
     * returns false while the config still holds that same presZip. Types 2, 5 to 8, 10, 12, 13
     * and 15 to 19 record nothing here.
     */
    override fun download() {
        // Remember the zip that was loaded so it is not fetched again
        when (taskType) {
            0 -> if (StringUtils.isNotEmpty(appUserZip2)) {
                PreferenceStore.putString(
                    "appUserZip" + conference.account.appEventID,
                    appUserZip2
                )
            }
            1 -> {
                // The conference is reloaded by eventId first, so the work request below carries
                // the refreshed account ids. Later reads of conference on this instance also see
                // the reloaded object.
                conference = Conference.getConference(conference.eventId)

                val req = OneTimeWorkRequest.Builder(AccountUpdaterWorkService::class.java)
                    .setInputData(
                        workDataOf(
                            Pair("accountClientID", conference.account.accountClientID),
                            Pair("accountEventID", conference.account.accountEventID),
                            Pair("accountID", conference.account.accountID)
                        )
                    ).build()
                // enqueueUniqueWork with the name "AccountUpdater" and REPLACE cancels any pending
                // or running job of that name. This keeps at most one account update queued.
                WorkManager.getInstance(EventScribeApplication.getInstance().applicationContext)
                    .enqueueUniqueWork("AccountUpdater", ExistingWorkPolicy.REPLACE, req)
            }
            3 -> if (StringUtils.isNotEmpty(conference.config.presZip)) {
                PreferenceStore.putString("presentationZip" + conference.account.appEventID, conference.config.presZip)
            }
            4 -> if (StringUtils.isNotEmpty(speakerZip2)) {
                PreferenceStore.putString(
                    "speakerZip" + conference.account.appEventID,
                    speakerZip2
                )
            }
            9 -> if (StringUtils.isNotEmpty(attendeeZip2)) {
                PreferenceStore.putString(
                    "attendeeZip" + conference.account.appEventID,
                    attendeeZip2
                )
            }
            // Type 11 stores the who's-who URL itself, not a zip field. shouldRun type 11 reads
            // the same "whosWhoZip" key.
            11 -> if (StringUtils.isNotEmpty(conference.config.whosWhoURL)) {
                PreferenceStore.putString(
                    "whosWhoZip" + conference.account.appEventID,
                    conference.config.whosWhoURL
                )
            }
            14 -> if (StringUtils.isNotEmpty(exhibitorZip)) {
                PreferenceStore.putString(
                    "exhibitorZip" + conference.account.appEventID,
                    exhibitorZip
                )
            }
            // Type 20 uses the team-member zip URL itself as the preference key and "1" as its
            // value. teamMembersDownloaded is set for the event even when the zip is empty.
            20 -> {
                if (StringUtils.isNotEmpty(conference.config.teamMemberZip)) {
                    PreferenceStore.putString(conference.config.teamMemberZip, "1")
                }
                PreferenceStore.putValue("teamMembersDownloaded", "1", conference.eventId)
            }
            21 -> if (StringUtils.isNotEmpty(posterZip2)) {
                PreferenceStore.putString(
                    "posterZip" + conference.account.appEventID,
                    posterZip2
                )
            }
            else -> {
            }
        }
    }

    /**
     * Most zip-backed types follow one pattern: return false when the zip is set and equals the
     * stored marker, and otherwise fall back to the feature check. For example, with presZip
     * "a.zip": a stored "a.zip" gives false, while a stored "b.zip" or nothing stored gives
     * hasPresentations().
     */
    override fun shouldRun(): Boolean {
        return when (taskType) {
            // Type 0 has no feature check. It runs whenever the zip is empty or differs from the
            // stored marker.
            0 -> !StringUtils.isNotEmpty(appUserZip2) || PreferenceStore.getString(
                "appUserZip" + conference.account.appEventID
            ) != appUserZip2
            1 -> true
            2 -> (conference.config.hasDocumentData())
            3 -> {
                val pres = conference.config.presZip
                if (StringUtils.isNotEmpty(pres) && PreferenceStore.getString(
                        "presentationZip" + conference.account.appEventID
                    ) == pres
                ) false else conference.config.hasPresentations()
            }
            4 -> {
                val speakerZip = speakerZip2
                if (StringUtils.isNotEmpty(speakerZip) && PreferenceStore.getString(
                        "speakerZip" + conference.account.appEventID
                    ) == speakerZip
                ) false else conference.config.hasPresentations()
            }
            // buildUrl type 5 returns posterPresenterZip unchanged, so this check is what keeps an
            // empty value from being requested.
            5 -> StringUtils.isNotEmpty(conference.config.posterPresenterZip)
            6 -> true
            7 -> conference.config.hasPresentations()
            // The slides fetch depends only on the versioned-slides flag. It does not check
            // whether a presentation id was set.
            8 -> conference.config.hasVersionedSlides()
            9 -> {
                if (StringUtils.isNotEmpty(attendeeZip2) && PreferenceStore.getString(
                        "attendeeZip" + conference.account.appEventID
                    ) == attendeeZip2
                ) false else conference.config.hasAttendees()
            }
            10 -> conference.config.hasNotifications()
            // Runs only when whosWhoMode is set, the URL is set and it differs from the stored
            // URL. Without a URL there is nothing to fetch.
            11 -> (StringUtils.isNotEmpty(conference.config.whosWhoMode)
                    && StringUtils.isNotEmpty(conference.config.whosWhoURL)
                    && PreferenceStore.getString("whosWhoZip" + conference.account.appEventID) != conference.config.whosWhoURL)
            12 -> true
            13 -> conference.config.hasSurveys()
            14 -> {
                val exhibitorZip = exhibitorZip
                // Unlike types 3, 4 and 9, the feature check comes first here. Exhibitors must be
                // enabled even when the zip marker has changed.
                conference.config.hasExhibitors() && (!StringUtils.isNotEmpty(exhibitorZip) || PreferenceStore.getString(
                        "exhibitorZip" + conference.account.appEventID
                    ) != exhibitorZip)
            }
            15 -> true
            // Both conditions must hold: exhibitors are enabled and iNetKa is non-empty.
            16 -> conference.config.hasExhibitors() && !StringUtils.isEmpty(
                conference.config.iNetKa
            )
            17 -> conference.config.hasTasks()
            18 -> conference.config.hasTasks()
            // Because leaderboardUrl always has a literal prefix, this check is true in every
            // case.
            19 -> StringUtils.isNotEmpty(leaderboardUrl)
            // Type 20 needs both team-member access for the boost roles and a configured
            // team-member zip. Otherwise it returns false.
            20 -> when {
                conference.account.hasTeamMemberAccess(
                    conference.config.eventJson.boostSettings.boostTeamMemberRoles
                ) && StringUtils.isNotEmpty(
                    conference.config.teamMemberZip
                ) -> PreferenceStore.getString(conference.config.teamMemberZip) != conference.config.teamMemberZip
                else -> false
            }
            21 -> {
                val posterZip = posterZip2
                // The per-event poster flag that the login stores ("showPoster" and the
                // appEventID). Types 21 to 23 only run once it is true.
                val eventHasArrived = PreferenceStore.getBoolean("showPoster" + conference.account.appEventID)
                if (StringUtils.isNotEmpty(posterZip) && PreferenceStore.getString(
                        "posterZip" + conference.account.appEventID
                    ) == posterZip
                ) false else (eventHasArrived
                        && conference.config.hasPosters())
            }
            // Types 22 and 23 keep no stored marker. They run every time the poster flag and
            // hasPosters() are both true.
            22 -> {
                PreferenceStore.getBoolean("showPoster" + conference.account.appEventID)
                        && conference.config.hasPosters()
            }
            23 -> {
                PreferenceStore.getBoolean("showPoster" + conference.account.appEventID)
                        && conference.config.hasPosters()
            }
            else -> {
                // Unlisted types run only when the account role is in
                // UserRoleChecker.validRoleIds.
                val role = conference.account.role
                conference.config.eventJson.boostSettings
                UserRoleChecker.validRoleIds.contains(role)
            }
        }
    }

    /**
     * Zip-backed types (0, 3, 4, 9, 14 and 21) return the configured zip URL when it is non-empty.
     * Otherwise they build a server query. Types 5, 11 and 20 return a config value with no
     * fallback.
     */
    override fun buildUrl(): String? {
        return when (taskType) {
            // For example, with an empty appUserZip, accountEventID "42" and accountID "7", the
            // URL becomes eventUrl +
            // ".../appusers2022-01.asp?EventID=42&AccountID=7&aal=...&source=android".
            0 -> {
                if (StringUtils.isNotEmpty(appUserZip2)) {
                    appUserZip2
                } else "$eventUrl/app/appusers/appusers2022-01.asp?EventID=${conference.account.accountEventID}" +
                        "&AccountID=" + conference.account.accountID + "&aal=" + conference.account.accountAccessLevel +
                        "&source=android"
            }
            // This is the only branch built on a fixed host instead of eventUrl. The event info
            // request therefore does not depend on eventUrl.
            1 -> {
                ("https://www.conference-host.example/app/events/EventInfo2021-02.asp?EventID="
                        + conference.eventId
                        + "&ClientID=" + conference.clientId + "&AccountID="
                        + conference.account.accountID + "&aal="
                        + conference.account.accountAccessLevel
                        + "&source=android")
            }
            2 -> {
                (eventUrl
                        + "/app/documents/dockingDocuments2018-01.asp?EventID="
                        + conference.eventId
                        + "&ClientID=" + conference.clientId + "&source=android")
            }
            // Here the config and account values pass through encodeValue. Types 0, 9, 14 and 17
            // append account values unchanged.
            3 -> {
                if (StringUtils.isNotEmpty(conference.config.presZip)) {
                    conference.config.presZip
                } else eventUrl +
                        "/app/schedules/dockingPres2023-01.asp?EventID=" + eventIdParam() +
                        "&ClientID=" + clientIdParam() + "&PLT=1&UTO=" + encodeValue(
                    conference.config.uto
                ) +
                        "&inclo=" + encodeValue(conference.config.incLearningObj) +
                        "&incdisc=" + encodeValue(conference.config.incDisclo) +
                        "&incal=" + encodeValue(conference.config.incAuthorList) +
                        "&bcfo=" + encodeValue(conference.config.bcfo) +
                        "&nsam=" + encodeValue(conference.config.noSlideAccessMessage) +
                        "&AccountID=" + encodeValue(conference.account.accountID) +
                        "&aal=" + encodeValue(conference.account.accountAccessLevel) +
                        "&aucmp3=" + encodeValue(conference.account.accountUCodesMp3) +
                        "&source=android"
            }
            4 -> {
                if (StringUtils.isNotEmpty(speakerZip2)) {
                    speakerZip2
                } else eventUrl +
                        "/app/schedules/Speaker2016-01.asp?EventID=" + eventIdParam() +
                        "&ClientID=" + clientIdParam() + "&PLT=1&UTO=" + encodeValue(
                    conference.config.uto
                ) +
                        "&AccountID=" + encodeValue(conference.account.accountID) + "&aal=" + encodeValue(
                    conference.account.accountAccessLevel
                ) +
                        "&aucmp3=" + encodeValue(conference.account.accountUCodesMp3) + "&source=android"
            }
            // This may return null or empty. shouldRun type 5 only passes when the value is
            // non-empty.
            5 -> conference.config.posterPresenterZip
            6 -> {
                eventUrl +
                        "/app/userSchedules/UserScheduleDocking2016-01.asp?EventID=" +
                        conference.account.accountEventID +
                        "&ClientID=" + conference.account.accountClientID + "&AccountID=" + conference.account.accountID +
                        "&version=4ed8f716d" + "&source=android"
            }
            7 -> {
                eventUrl +
                        "/app/notes/PresentationNotesDocking2019-01.asp?EventID=" +
                        conference.account.accountEventID + "&AccountID=" +
                        conference.account.accountID + "&TimeStamp=-1" +
                        "&AccountKey=" + conference.account.accountKey +
                        "&source=android"
            }
            // The id comes from the instance when the two-argument constructor set it. Otherwise
            // it comes from the shared companion, whose default is "0". For example,
            // ConferenceDataTask("77", c) yields "&presentationid=77".
            8 -> {
                val url = eventUrl
                val eventID = eventIdParam()
                val clientID = clientIdParam()
                val presentation = slidesPresentationId ?: presentationId
                // These values are encoded but not sent with the slides request
                encodeValue(conference.config.uto)
                encodeValue(conference.config.incLearningObj)
                encodeValue(conference.config.incDisclo)
                encodeValue(conference.config.incAuthorList)
                encodeValue(conference.config.bcfo)
                encodeValue(conference.config.noSlideAccessMessage)
                encodeValue(conference.account.accountID)
                encodeValue(conference.account.accountAccessLevel)
                encodeValue(conference.account.accountUCodesMp3)
                url +
                        "/app/slides/slides2019-02.asp?EventID=" + eventID +
                        "&clientID=" + clientID + "&accountid=1" + "&presentationid=" + presentation
            }
            9 -> {
                if (StringUtils.isNotEmpty(attendeeZip2)) {
                    attendeeZip2
                } else eventUrl +
                        "/app/attendees/attendeeDocking2016-01.asp?EventID=" + eventIdParam() + "&unixStamp=0" +
                        "&AccountID=" + conference.account.accountID + "&aal=" + conference.account.accountAccessLevel +
                        "&source=android"
            }
            10 -> {
                // This converts milliseconds to whole seconds by integer division, so 5999 ms
                // becomes "5".
                val time = "" + System.currentTimeMillis() / 1000
                // The newest stored message tells the server where to continue
                val mdao = EventEntityDao(EventScribeApplication.getInstance(), 12)
                val mSf = SearchFilter()
                mSf.putCourseField("appEventID", conference.eventId)
                mSf.date = "id desc"
                val m = mdao.findFirst(mSf) as MessageData?
                val lastId = if (m != null) m.id else "-1"
                eventUrl +
                        "/app/messages/messages2023-01.asp?EventID=" + conference.account.accountEventID + "&AccountID=" +
                        conference.account.accountID + "&MessageSynchTime=" + time +
                        "&MessageID=" + lastId +
                        "&source=android&JSON=1"
            }
            // This returns the configured URL unchanged. shouldRun type 11 already required it to
            // be non-empty and different from the stored marker.
            11 -> {
                conference.config.whosWhoURL
            }
            12 -> {
                (eventUrl
                        + "/app/privacy/getConsentForm2018-01.asp?EventID="
                        + conference.eventId
                        + "&ClientID=" + conference.clientId
                        + "&source=android")
            }
            13 -> {
                (eventUrl
                        + "/app/surveys/surveyDocking2014-01.asp?eventID="
                        + eventIdParam() + "&clientID="
                        + clientIdParam()
                        + "&AccountID="
                        + conference.account.accountID + "&aal="
                        + conference.account.accountAccessLevel
                        + "&source=android")
            }
            14 -> {
                if (StringUtils.isNotEmpty(exhibitorZip)) {
                    exhibitorZip
                } else eventUrl +
                        "/app/schedules/dockingEx2016-01.asp?EventID=" + eventIdParam() +
                        "&ClientID=" + clientIdParam() +
                        "&AccountID=" + conference.account.accountID + "&aal=" + conference.account.accountAccessLevel +
                        "&source=android"
            }
            15 -> {
                val url = eventUrl
                val eventID = eventIdParam()
                val clientID = clientIdParam()
                val accountID = conference.account.accountID
                // The newest stored news item tells the server where to continue
                val utsDao = EventEntityDao(EventScribeApplication.getInstance(), 22)
                val utsFilter = SearchFilter()
                utsFilter.putCourseField("appEventID", conference.eventId)
                utsFilter.date = "uts desc"
                utsFilter.searchOption = 1
                val uts2 = utsDao.queryList(utsFilter)
                val uts = if (uts2.size > 0) (uts2[0] as NewsData).uts else "0"
                url +
                        "/app/news/news2017-01.asp?eventID=" +
                        eventID + "&clientID=" +
                        clientID + "&AccountID=" +
                        accountID + "&UTS=" + uts + "&source=android"
            }
            16 -> {
                eventUrl +
                        "/app/exhibitors/ExNotesDocking2013-01.asp?EventID=" +
                        eventIdParam() + "&AccountID=" +
                        conference.account.accountID + "&TimeStamp=0&version=4ed8f716d" +
                        "&source=android"
            }
            17 -> {
                eventUrl +
                        "/app/Tasks/tasks2021-01.asp?EventID=" + eventIdParam() +
                        "&ClientID=" + clientIdParam() +
                        "&AccountID=" + conference.account.accountID +
                        "&aal=" + conference.account.accountAccessLevel + "&source=android"
            }
            18 -> {
                eventUrl +
                        "/app/Tasks/achievementsPull2014-01.asp?eventID=" + eventIdParam() +
                        "&clientID=" + clientIdParam() + "&AccountID=" +
                        conference.account.accountID + "&aal=" + conference.account.accountAccessLevel +
                        "&source=android"
            }
            // This is the same string that shouldRun type 19 checks.
            19 -> leaderboardUrl
            // This returns the team-member zip URL unchanged. shouldRun type 20 already required
            // it to be non-empty.
            20 -> {
                (conference.config.teamMemberZip)
            }
            21 -> {
                if (StringUtils.isNotEmpty(posterZip2)) {
                    posterZip2
                } else eventUrl +
                        "/app/posters/posterDocking2017-01.asp?AppEventID=" + conference.eventId + "&EventID=" + conference.config.posterEventId +
                        "&ClientID=" + conference.config.posterClientId + "&PLT=1&AccountID=" + conference.account.accountID + "&aal=" + conference.account.accountAccessLevel +
                        "&source=android"
            }
            // createParser type 22 builds this URL again through the same method.
            22 -> {
                getPosterAssetsUrl()
            }
            // The poster notes request always passes TimeStamp=0, so no earlier sync point is
            // sent.
            23 -> {
                eventUrl +
                        "/app/posters/PosterNotesDocking2013-01.asp?EventID=" + eventIdParam() +
                        "&AccountID=" + conference.account.accountID + "&TimeStamp=0&aal=" + conference.account.accountAccessLevel +
                        "&source=android"
            }
            else -> conference.app.serverUrl +
                    "/app/logistics/meetingPlanners/ToDo/ToDoDocking2016-01.asp?EventID=" +
                    conference.eventId
        }
    }

    /**
     * Types 8 and 10 return no parser. They are the types that createSubTask pairs with l_2 and
     * MessageListViewModel. Several handler classes are reused with a mode argument; for example,
     * ContentXmlHandler takes 0, 1, 2 and 3 for types 2, 3, 5 and 13.
     */
    override fun createParser(): DefaultHandler? {
        return when (taskType) {
            0 -> {
                AppUserXmlHandler(EventScribeApplication.getInstance(), conference, 0)
            }
            1 -> {
                ConfigSyncTask(EventScribeApplication.getInstance(), conference)
            }
            2 -> {
                ContentXmlHandler(EventScribeApplication.getInstance(), conference, 0)
            }
            3 -> {
                ContentXmlHandler(EventScribeApplication.getInstance(), conference, 1)
            }
            4 -> {
                // Two different classes share the simple name SyncXmlHandler, so each use is
                // written with its full package name.
                com.velnevio.mydefaultpname.presenters.SyncXmlHandler(
                    EventScribeApplication.getInstance(), conference, 0
                )
            }
            5 -> {
                ContentXmlHandler(EventScribeApplication.getInstance(), conference, 2)
            }
            6 -> {
                com.velnevio.mydefaultpname.account.SyncXmlHandler(
                    EventScribeApplication.getInstance(), conference, 2
                )
            }
            7 -> {
                XmlSyncHandler(EventScribeApplication.getInstance(), conference, 1)
            }
            8 -> null
            9 -> {
                XmlSyncHandler(EventScribeApplication.getInstance(), conference, 2)
            }
            10 -> null
            11 -> {
                com.velnevio.mydefaultpname.presenters.SyncXmlHandler(
                    EventScribeApplication.getInstance(), conference, 1
                )
            }
            12 -> {
                GdprXmlHandler(EventScribeApplication.getInstance(), conference)
            }
            13 -> {
                ContentXmlHandler(EventScribeApplication.getInstance(), conference, 3)
            }
            14 -> {
                BoothLoader(EventScribeApplication.getInstance(), conference)
            }
            15 -> {
                NewsXmlHandler(EventScribeApplication.getInstance(), conference)
            }
            16 -> {
                com.velnevio.mydefaultpname.presenters.SyncXmlHandler(
                    EventScribeApplication.getInstance(), conference, 2
                )
            }
            17 -> {
                com.velnevio.mydefaultpname.presenters.SyncXmlHandler(
                    EventScribeApplication.getInstance(), conference, 3
                )
            }
            18 -> {
                com.velnevio.mydefaultpname.presenters.SyncXmlHandler(
                    EventScribeApplication.getInstance(), conference, 4
                )
            }
            19 -> {
                com.velnevio.mydefaultpname.presenters.SyncXmlHandler(
                    EventScribeApplication.getInstance(), conference, 5
                )
            }
            // AppUserXmlHandler takes mode 0 for type 0, mode 1 for type 20 and mode 2 for
            // unlisted types.
            20 -> {
                AppUserXmlHandler(EventScribeApplication.getInstance(), conference, 1)
            }
            21 -> {
                PosterXmlHandler(EventScribeApplication.getInstance(), conference)
            }
            // The poster assets URL is parsed into a java.net.URL here. If eventUrl is empty or
            // lacks a protocol, the URL constructor throws MalformedURLException, and the branch
            // prints the trace and returns null.
            22 -> {
                try {
                    UrlLoader(
                        EventScribeApplication.getInstance(),
                        URL(getPosterAssetsUrl())
                    )
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                    null
                }
            }
            23 -> {
                PosterNotesXmlHandler(
                    EventScribeApplication.getInstance(),
                    conference
                )
            }
            else -> {
                AppUserXmlHandler(EventScribeApplication.getInstance(), conference, 2)
            }
        }
    }

    /**
     * Types 1, 8 and 10 return their own follow-up object. Every other type returns whatever the
     * base class gives.
     */
    override fun createSubTask(): StringPairMatcher? {
        var result: StringPairMatcher? = null
        when (taskType) {
            1 -> {
                result = FavoritesSyncPresenter(
                    2,
                    conference
                )
            }
            8 -> result = l_2(
                conference
            )
            10 -> result = MessageListViewModel(
                conference
            )
            else -> result = super.createSubTask()
        }
        return result
    }

    /**
     * The event and client ids come from the poster-specific config fields, not from eventIdParam
     * or clientIdParam. The presentation comes from the shared posterPresentationId, so it must be
     * set before a type 22 task builds its URL. The account id is always sent as "1".
     */
    fun getPosterAssetsUrl(): String {
        val url = eventUrl
        val posterEventId = conference.config.posterEventId
        val posterClientId = conference.config.posterClientId
        val presentation = posterPresentationId
        conference.account.accountID
        conference.account.accountAccessLevel
        return (url
                + "/app/posters/posterAssets2021-01.asp?eventID="
                + posterEventId + "&clientID="
                + posterClientId
                + "&accountID=" + "1" + "&presentationID="
                + presentation)
    }

    /**
     * Only type 0 uses this value. It drives all three checks: skip in shouldRun, zip-or-query in
     * buildUrl, and the marker written in download.
     */
    val appUserZip2: String?
        get() = conference.config.appUserZip
}
