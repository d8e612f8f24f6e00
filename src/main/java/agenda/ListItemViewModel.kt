/*
 * Adapts one domain object (a poster, presenter, attendee, who's-who entry, booth staff member,
 * document, divider entry, booth or team member) to the ListItem row contract. It does so by
 * switching on an integer kind that is fixed at construction. Each override casts data to the
 * class that matches kind and reads its fields, and falls back to the ListItem base implementation
 * for kinds it does not handle. Bits of the inherited flags, tested through hasFlag, choose
 * between display variants such as name order, section keys and photo visibility. wrap turns a
 * kind/flags/conference triple into a template for a whole list. onBookmarkToggled is the method
 * that writes: for most kinds it refreshes the stored record, flips its bookmark and saves it, and
 * it needs a non-null conference for the branches that read config.
 */
package agenda

import android.text.format.Formatter
import android.view.View
import app.attendee.AttendeeDaoHolder
import s5.AppInfoDao
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.attendees.AttendeeData
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.MoreInfoElement
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.documents.DocumentDao
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.Presenter
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.team_members.TeamMember
import com.velnevio.mydefaultpname.whoswho.WhoData
import app.db.DatabaseHelper
import app.intents.syncInBackground
import app.listitems.ListItem
import app.util.StringUtils
import h9.WhoSharePayload
import java.io.Serializable
import java.sql.SQLException
import java.util.Locale

/**
 * Every accessor depends on data and kind agreeing: data must be an instance of the class each
 * kind branch casts to, or the cast throws ClassCastException on the first read.
 */
class ListItemViewModel : ListItem {
	/**
	 * General constructor: kind is taken as given, and data may be null, but any branch that casts
	 * it then fails.
	 */
	constructor(item: Serializable?, config: Conference?, flags: Int, type: Int) : this(flags, type, config) {
        data = item
    }

    /**
     * Fixes kind to ITEM_TYPE_POSTER_PRESENTER, so the wrapped object always matches the cast used
     * in those branches.
     */
    constructor(posterPresenterData: PosterPresenterData, conference: Conference, flags: Int) : this(flags, ITEM_TYPE_POSTER_PRESENTER, conference) {
        data = posterPresenterData
    }

    /**
     * The wrapped domain object, set by the two outer constructors after delegation and left null
     * by the three-argument one.
     */
    @JvmField
    var data: Any? = null
    /**
     * One of the ITEM_TYPE_* values; any other value reaches the else branches, which mostly defer
     * to ListItem.
     */
    @JvmField
    val kind: Int

    /**
     * Delegated to by the other constructors; it passes flags and the conference up to ListItem
     * and stores only the kind.
     */
    constructor(flags: Int, type: Int, config: Conference?) : super(flags, config) {
        this.kind = type
    }

    /**
     * Non-null view of the inherited conference; reading it throws NullPointerException when the
     * item was built without one.
     */
    private val config: Conference get() = conference!!

    /**
     * Makes a new item with this item's conference, flags and kind around another object; the
     * object must be Serializable or null, or the cast throws.
     */
    override fun wrap(obj: Any?): ListItem = ListItemViewModel(obj as Serializable?, conference, flags, kind)

	private fun resetState() {
	}
	
	private fun clearCache() {
	}
	
	private fun initViews() {
	}	

	/**
	 * Kinds whose class exposes a Boolean use it directly, while attendees, documents, team
	 * members and kind-11 posters store a string flag that StringUtils.isTrue interprets.
	 */
	override fun isBookmarked2(): Boolean {
        return when (kind) {
            ITEM_TYPE_POSTER -> {
                (data as PosterListItem).isBookmarked
            }
            ITEM_TYPE_PRESENTER -> {
                (data as Presenter).isBookmarked
            }
            ITEM_TYPE_DIVIDER -> {
                false
            }
            ITEM_TYPE_ATTENDEE -> {
                StringUtils.isTrue((data as AttendeeData).bookmarked)
            }
            ITEM_TYPE_ATTENDEE_WHOSWHO -> {
                (data as WhoData).isBookmarked
            }
            ITEM_TYPE_DOCUMENT -> {
                StringUtils.isTrue((data as DocumentData).bookmarked)
            }
            ITEM_TYPE_TEAM_MEMBER -> {
                StringUtils.isTrue((data as TeamMember).bookmarked)
            }
            ITEM_TYPE_POSTER_GTM -> {
                StringUtils.isTrue((data as PosterData).bookmarked)
            }
            else -> {
                super.isBookmarked2()
            }
        }
    }
    
	/**
	 * Kind-11 posters answer the session role from FLAG_SESSION instead of from the base class.
	 */
	override fun isSession(): Boolean {
        return when (kind) {
            ITEM_TYPE_POSTER_PRESENTER -> false
            ITEM_TYPE_POSTER_GTM -> hasFlag(FLAG_SESSION)
            else -> super.isSession()
        }
    }
	
	/**
	 * A kind-11 poster is a header only when FLAG_HEADER is set and it has a number or audio; with
	 * the flag set, an empty number and no audio, the result is false.
	 */
	override fun isHeader(): Boolean {
        return when (kind) {
            ITEM_TYPE_DIVIDER -> false
            ITEM_TYPE_POSTER_GTM -> hasFlag(FLAG_HEADER) && (StringUtils.isNotEmpty((data as PosterData).number) || (data as PosterData).hasAudio())
            else -> super.isHeader()
        }
    }

	/**
	 * Attendee rows report true here exactly when FLAG_COMPANY is set, the same condition under
	 * which getCode returns the company.
	 */
	override fun isPoster(): Boolean {
        return when (kind) {
            ITEM_TYPE_ATTENDEE -> hasFlag(FLAG_COMPANY)
            ITEM_TYPE_DIVIDER -> false
            else -> super.isPoster()
        }
    }

	override fun isSpeaker(): Boolean {
        return when (kind) {
            ITEM_TYPE_DIVIDER -> false
            else -> super.isSpeaker()
        }
    }

	/**
	 * Every wrapped domain kind answers true except booth staff, which is false, and kind-11
	 * posters, which answer the inverse of FLAG_EXHIBITOR; booths, sessions and unknown kinds
	 * defer to the base class.
	 */
	override fun isAttendee(): Boolean {
        return when (kind) {
            ITEM_TYPE_POSTER -> true
            ITEM_TYPE_DOCUMENT -> true
            ITEM_TYPE_POSTER_PRESENTER -> true
            ITEM_TYPE_PRESENTER -> true
            ITEM_TYPE_ATTENDEE -> true
            ITEM_TYPE_ATTENDEE_WHOSWHO -> true
            ITEM_TYPE_ATTENDEE_BOOTH_STAFF -> false
            ITEM_TYPE_TEAM_MEMBER -> true
            ITEM_TYPE_POSTER_GTM -> !hasFlag(FLAG_EXHIBITOR)
            else -> super.isAttendee()
        }
    }

	/**
	 * For most kinds, the result is true when the wrapped object has an image source: a photo file
	 * name, a logo or an existing bitmap.
	 */
	override fun isExhibitor(): Boolean {
        return when (kind) {
            ITEM_TYPE_POSTER -> StringUtils.isNotEmpty((data as PosterListItem).poster.presenterPhotoFileName)
            ITEM_TYPE_POSTER_PRESENTER -> true
            // Presenters also need FLAG_PHOTOS; getCategory here is the presenter photo URL built
            // below.
            ITEM_TYPE_PRESENTER -> hasFlag(FLAG_PHOTOS) && StringUtils.isNotEmpty(getCategory())
            ITEM_TYPE_ATTENDEE_WHOSWHO -> StringUtils.isNotEmpty((data as WhoData).whoPhoto)
            ITEM_TYPE_ATTENDEE_BOOTH_STAFF -> true
            // A booth with a logo still answers false when FLAG_ENHANCED is set, matching the GONE
            // image in getImageVisibility.
            ITEM_TYPE_BOOTH -> (data as BoothData).hasLogo() && !hasFlag(FLAG_ENHANCED)
            ITEM_TYPE_TEAM_MEMBER -> StringUtils.isNotEmpty((data as TeamMember).photo)
            ITEM_TYPE_POSTER_GTM -> (data as PosterData).bmpExists()
            else -> super.isExhibitor()
        }
    }

	override fun isSurvey(): Boolean {
        return when (kind) {
            ITEM_TYPE_ATTENDEE_BOOTH_STAFF -> false
            ITEM_TYPE_DIVIDER -> false
            else -> super.isSurvey()
        }
    }

	/**
	 * Only kind-11 posters with audio can be selected; other kinds use the base rule.
	 */
	override fun isSelectable(): Boolean {
        return when (kind) {
            ITEM_TYPE_POSTER_GTM -> (data as PosterData).hasAudio()
            else -> super.isSelectable()
        }
    }

	override fun isSponsor(): Boolean {
        return when (kind) {
            ITEM_TYPE_ATTENDEE_BOOTH_STAFF -> true
            ITEM_TYPE_DIVIDER -> false
            else -> super.isSponsor()
        }
    }

	override fun isSpecial(): Boolean {
        return when (kind) {
            ITEM_TYPE_DIVIDER -> false
            else -> super.isSpecial()
        }
    }
	
	override fun isExpandable(): Boolean {
        return when (kind) {
            ITEM_TYPE_DIVIDER -> false
            else -> super.isExpandable()
        }
    }
	
	override fun isHighlighted(): Boolean {
        return when (kind) {
            ITEM_TYPE_DIVIDER -> false
            else -> super.isHighlighted()
        }
    }

	override fun getDescription(): String? {
        return when (kind) {
            ITEM_TYPE_DIVIDER -> null
            else -> super.getDescription()
        }
    }

	/**
	 * For dividers, tag, time, code, category and date come back as empty strings, while
	 * description, subtitle and number come back as null.
	 */
	override fun getTag(): String? {
        return when (kind) {
            ITEM_TYPE_DIVIDER -> ""
            else -> super.getTag()
        }
    }

	override fun getSubtitle(): String? {
        return when (kind) {
            ITEM_TYPE_DIVIDER -> null
            else -> super.getSubtitle()
        }
    }

	override fun getTime(): String? {
        return when (kind) {
            ITEM_TYPE_DIVIDER -> ""
            else -> super.getTime()
        }
    }

	/**
	 * Builds the main text of the row for each kind, mostly as "Last, First" or a title.
	 */
	override fun getExtra(): String? {
        when (kind) {
            ITEM_TYPE_POSTER -> {
                val poster = (data as PosterListItem).poster
                return if (hasFlag(FLAG_PRES_LN_FIRST)) poster.posterPresenterLastname + ", " + poster.posterPresenterFirstName else poster.posterPresenterLastname + ", " + poster.posterPresenterFirstName
            }
            ITEM_TYPE_SESSION -> return (data as Presentation).presentationData.title
            ITEM_TYPE_POSTER_PRESENTER -> return (data as PosterPresenterData).ln + ", " + (data as PosterPresenterData).fn
            ITEM_TYPE_PRESENTER -> return (data as Presenter).presenterData.fulln2
            ITEM_TYPE_ATTENDEE -> return (data as AttendeeData).lastName + ", " + (data as AttendeeData).firstName
            ITEM_TYPE_ATTENDEE_WHOSWHO -> return (data as WhoData).whoLN + ", " + (data as WhoData).whoFN
            // The comma is added only when both names are non-empty: lastName "Lee" with an empty
            // first name gives "Lee", and both names present gives "Lee, Ann".
            ITEM_TYPE_ATTENDEE_BOOTH_STAFF -> return if ((data as BoothStaffItem).lastName != "" && (data as BoothStaffItem).firstName != "") (data as BoothStaffItem).lastName + ", " + (data as BoothStaffItem).firstName else (data as BoothStaffItem).lastName + (data as BoothStaffItem).firstName
            ITEM_TYPE_DOCUMENT -> return (data as DocumentData).title
            ITEM_TYPE_DIVIDER -> return (data as MoreInfoElement).title
            ITEM_TYPE_BOOTH -> return (data as BoothData).getCompanyDisplayName(false)
            ITEM_TYPE_TEAM_MEMBER -> return (data as TeamMember).lastName + ", " + (data as TeamMember).firstName
            // any other kind is treated as a poster
            else -> {
                // FLAG_POSTER_NUMBER is tested first: number "12" with title "Soil" gives "(12)
                // Soil", while an empty number falls to the plain title even if
                // FLAG_POSTER_PRES_NAME is also set.
                if (hasFlag(FLAG_POSTER_NUMBER)) {
                    if (StringUtils.isNotEmpty((data as PosterData).posterNumber)) return "(" + (data as PosterData).posterNumber + ") " + (data as PosterData).posterTitle
                } else if (hasFlag(FLAG_POSTER_PRES_NAME)) {
                    return (data as PosterData).posterPresenterLastname + ", " + (data as PosterData).posterPresenterFirstName
                }
                return (data as PosterData).posterTitle
            }
        }
    }

	/**
	 * Attendee rows show the company only under FLAG_COMPANY, and otherwise show nothing.
	 */
	override fun getCode(): String? {
        return when (kind) {
            ITEM_TYPE_DIVIDER -> ""
            ITEM_TYPE_ATTENDEE -> if (hasFlag(FLAG_COMPANY)) (data as AttendeeData).company else null
            else -> super.getCode()
        }
    }
	
	/**
	 * Returns the image location for the row, which is read as non-empty by isExhibitor for
	 * presenters.
	 */
	override fun getCategory(): String? {
        when (kind) {
            ITEM_TYPE_DIVIDER -> return ""
            ITEM_TYPE_POSTER -> return (data as PosterListItem).getPresenterPhotoUrl()
            // The base URL and the file name are concatenated with no separator, so photoUrl must
            // already end where the file name starts.
            ITEM_TYPE_POSTER_PRESENTER -> return (data as PosterPresenterData).photoUrl + (data as PosterPresenterData).photo
            ITEM_TYPE_PRESENTER -> return "http://cms.example/Uploads/presenters/photos/" + (data as Presenter).presenterPhotoFileName
            ITEM_TYPE_ATTENDEE_WHOSWHO -> return "http://cms.example/Uploads/presenters/photos/" + (data as WhoData).whoPhoto
            ITEM_TYPE_ATTENDEE_BOOTH_STAFF -> return (data as BoothStaffItem).photoLocation
            ITEM_TYPE_BOOTH -> return (data as BoothData).bitmapURL
            ITEM_TYPE_TEAM_MEMBER -> return (data as TeamMember).photo
            ITEM_TYPE_POSTER_GTM -> {
                // The thumbnail size name comes from a string resource, so it can differ per build
                // flavour or configuration.
                val type = EventScribeApplication.instance.resources.getString(R.string.thumbnail_poster_size)
                return (data as PosterData).getThumbnailURL(type)
            }
            else -> return super.getCategory()
        }
    }

	override fun getDate(): String? {
        return when (kind) {
            ITEM_TYPE_DIVIDER -> ""
            ITEM_TYPE_POSTER_PRESENTER -> ""
            // Kind-11 posters put their file size, formatted by Android's Formatter for the app
            // context, in the date slot.
            ITEM_TYPE_POSTER_GTM -> Formatter.formatFileSize(EventScribeApplication.instance, (data as PosterData).filesize.toLong())
            else -> super.getDate()
        }
    }

	/**
	 * Returns the section key that groups rows, and null means no section.
	 */
	override fun getLocation(): String? {
            when (kind) {
                ITEM_TYPE_POSTER -> {
                    if (hasFlag(FLAG_POSTER_DATE)) {
                        val poster = (data as PosterListItem).poster
                        // The presenter initial is kept in its stored case here, unlike the
                        // upper-cased who's-who and attendee initials.
                        if (StringUtils.isNotEmpty(poster.posterPresenterLastname)) return poster.posterPresenterLastname.substring(0, 1)
                    }
                    return null
                }
                ITEM_TYPE_ATTENDEE_WHOSWHO -> {
                    val placeLN = (data as WhoData).whoLN
                    return if (StringUtils.isNotEmpty(placeLN)) placeLN.substring(0, 1).uppercase(Locale.getDefault()) else null
                }
                // Dividers always return the same fixed key.
                ITEM_TYPE_DIVIDER -> return "yes"
                ITEM_TYPE_DOCUMENT -> return (data as DocumentData).group
                ITEM_TYPE_BOOTH -> return (data as BoothData).sponsorLevelLabel
                // An empty last name gives no section, as in the who's-who branch.
                ITEM_TYPE_ATTENDEE -> return if (StringUtils.isNotEmpty((data as AttendeeData).lastName)) "" + (data as AttendeeData).lastName.uppercase(Locale.getDefault())[0] else null
                // An empty ln gives no section.
                ITEM_TYPE_POSTER_PRESENTER -> return if (StringUtils.isNotEmpty((data as PosterPresenterData).ln)) (data as PosterPresenterData).ln.substring(0, 1) else null
                ITEM_TYPE_POSTER_GTM -> {
                    val posterData = data as PosterData
                    // The sort flags are checked in this order, and the first one set decides the
                    // key.
                    if (hasFlag(FLAG_POSTER_PRES_LN)) {
                        if (StringUtils.isNotEmpty(posterData.posterPresenterLastname)) return posterData.posterPresenterLastname.substring(0, 1)
                        return null
                    } else if (hasFlag(FLAG_POSTER_DATE)) {
                        // Date and start time are joined with one space.
                        return posterData.posterDate + " " + posterData.startTime
                    } else if (hasFlag(FLAG_POSTER_TITLE)) {
                        // The sort title is expected to be non-empty, because substring(0, 1)
                        // throws on an empty string.
                        val firstChar = posterData.posterTitleSorting.substring(0, 1).uppercase(Locale.getDefault())

                        // Only A to Z form letter sections: "zebra" gives "Z", while "3D scan"
                        // falls through to the shared "@" key.
                        if (firstChar[0] <= 'Z' && firstChar[0] >= 'A') {
                            return firstChar
                        }
                    } else if (hasFlag(FLAG_POSTER_TRACK)) {
                        return posterData.posterTrack
                    } else if (hasFlag(FLAG_POSTER_TIME)) {
                        val timestamp = posterData.startTime + " - " + posterData.endTime
                        // When both times are empty the join is exactly " - ", which is treated as
                        // having no time.
                        if (" - " != timestamp) {
                            return timestamp
                        }
                    } else {
                        // With no sort flag set, kind-11 posters get no section.
                        return null
                    }
                    // titles not starting with a letter and posters without times share one section
                    return "@"
                }
                else -> return super.getLocation()
            }
	}

	/**
	 * INVISIBLE keeps the image's space so text stays aligned, while GONE removes it.
	 */
	fun getImageVisibility(): Int {
        return when (kind) {
            ITEM_TYPE_POSTER -> if (hasFlag(FLAG_PHOTOS)) View.INVISIBLE else View.GONE
            ITEM_TYPE_POSTER_PRESENTER -> if ((data as PosterPresenterData).photoUrl.length == 0) View.GONE else View.VISIBLE
            ITEM_TYPE_PRESENTER -> if (hasFlag(FLAG_PHOTOS)) View.INVISIBLE else View.GONE
            ITEM_TYPE_ATTENDEE_WHOSWHO -> if (hasFlag(FLAG_PHOTOS)) View.INVISIBLE else View.GONE
            ITEM_TYPE_ATTENDEE_BOOTH_STAFF -> if (hasFlag(FLAG_PHOTOS) && StringUtils.isNotEmpty((data as BoothStaffItem).photoLocation)) View.INVISIBLE else View.GONE
            ITEM_TYPE_DIVIDER -> View.GONE
            // FLAG_ENHANCED hides the booth image entirely; otherwise a booth without a logo keeps
            // an empty slot.
            ITEM_TYPE_BOOTH -> if (hasFlag(FLAG_ENHANCED)) View.GONE else if ((data as BoothData).hasLogo()) View.VISIBLE else View.INVISIBLE
            ITEM_TYPE_POSTER_GTM -> if ((data as PosterData).bmpExists()) View.VISIBLE else View.GONE
            else -> View.VISIBLE
        }
    }

	/**
	 * Only kind-11 posters can show a number; dividers give null and every other kind gives an
	 * empty string.
	 */
	fun getNumber(): CharSequence? {
        return when (kind) {
            ITEM_TYPE_POSTER_PRESENTER -> ""
            ITEM_TYPE_DIVIDER -> null
            ITEM_TYPE_POSTER_GTM -> {
                val posterData = data as PosterData
                if (StringUtils.isNotEmpty(posterData.number)) posterData.number else ""
            }
            else -> ""
        }
    }

	/**
	 * Divider, booth, poster-presenter, booth-staff and unknown kinds do nothing.
	 */
	override fun onBookmarkToggled() {
        when (kind) {
            ITEM_TYPE_DIVIDER -> {

            }
            ITEM_TYPE_BOOTH -> {

            }
            ITEM_TYPE_POSTER_PRESENTER -> {

            }
            ITEM_TYPE_POSTER_GTM -> {
                val posterData = data as PosterData
                val posterDao = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(PosterData::class.java)
                try {
                    // Reloading first makes the flip start from the stored value; if the refresh
                    // throws, the in-memory value is used.
                    posterDao.refresh(posterData)
                } catch (ignored: SQLException) {
                }

                val wasBookmarked = StringUtils.isTrue(posterData.bookmarked)
                if (wasBookmarked) {
                    // Writes the inverse of the value just read, tied to the conference account.
                    posterData.toggleBookmark(config.account, false)
                } else {
                    posterData.toggleBookmark(config.account, true)
                }

                try {
                    posterDao.update(posterData)
                } catch (ignored: SQLException) {
                }

                // Queues an unsynced ("0") SyncData row carrying the poster id, its post data and
                // the conference client and event ids.
                val syncDao = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(SyncData::class.java)
                val sync = SyncData()
                sync.dataType = "PosterData"
                sync.dataId = posterData.posterID
                sync.postData = posterData.getSyncPostData(config.account)

                try {
                    sync.appClientID = config.clientId
                    sync.appEventID = config.eventId
                    sync.synced = "0"
                    syncDao.create(sync)
                } catch (exception: SQLException) {

                }
                // The background sync is started after the create attempt, whether or not that
                // create succeeded.
                syncInBackground(EventScribeApplication.instance, sync, null, null)
            }
            ITEM_TYPE_PRESENTER -> {
                val presenter = data as Presenter
                // Presenters and list posters flip through their own toggleBookmark with the
                // negated current state.
                presenter.toggleBookmark(!presenter.isBookmarked)
            }
            ITEM_TYPE_POSTER -> {
                val posterListItem = data as PosterListItem
                posterListItem.toggleBookmark(!posterListItem.isBookmarked)
            }
            ITEM_TYPE_ATTENDEE -> {
                val attendeeData = data as AttendeeData
                // The attendee is refreshed before isBookmarked2() is checked, so the "0"/"1" write
                // is based on the stored state rather than the in-memory state.
                val dao = AttendeeDaoHolder(EventScribeApplication.instance)
                // The refresh has to come before isBookmarked2(), because that method reads the
                // bookmarked string being overwritten.
                dao.refreshRecord(attendeeData)
                if (isBookmarked2()) {
                    attendeeData.bookmarked = "0"
                } else {
                    attendeeData.bookmarked = "1"
                }
                dao.updateRecord(attendeeData)
            }
            ITEM_TYPE_ATTENDEE_WHOSWHO -> {
                // Who's-who entries are not flipped here; instead a WhoSharePayload built from the
                // entry and the conference is executed.
                val sharePayload = WhoSharePayload(
                        data as WhoData,
                        config
                )
                sharePayload.execute()
            }
            ITEM_TYPE_ATTENDEE_BOOTH_STAFF -> {

            }
            ITEM_TYPE_DOCUMENT -> {
                val info = data as DocumentData
                // Documents use the same order as attendees: refresh from storage, toggle, then
                // update.
                val dao = DocumentDao(EventScribeApplication.instance)
                dao.refreshRecord(info)
                info.toggleBookmark()
                dao.updateRecord(info)
            }
            ITEM_TYPE_TEAM_MEMBER -> {
                val teamMember = data as TeamMember
                // Team members follow the same refresh, toggle and update sequence through
                // AppInfoDao.
                val dao = AppInfoDao(EventScribeApplication.instance, 4)
                dao.refreshRecord(teamMember)
                teamMember.toggleBookmark()
                dao.updateRecord(teamMember)
            }
            else -> {

            }
        }
	}
	
	/**
	 * Every branch is empty, so detaching does no work for any kind.
	 */
	override fun onDetached() {
        when (kind) {
            ITEM_TYPE_PRESENTER -> {

            }
            ITEM_TYPE_ATTENDEE -> {

            }
            ITEM_TYPE_DOCUMENT -> {

            }
            ITEM_TYPE_TEAM_MEMBER -> {

            }
            else -> {

            }
        }
	}	
	
	companion object {
        /**
         * Values for kind; they are private, so callers pass the matching raw integers.
         */
        private const val ITEM_TYPE_POSTER = 0
        private const val ITEM_TYPE_DOCUMENT = 1

        private const val ITEM_TYPE_SESSION = 2
        private const val ITEM_TYPE_POSTER_PRESENTER = 3
        private const val ITEM_TYPE_PRESENTER = 4
        private const val ITEM_TYPE_ATTENDEE = 5
        private const val ITEM_TYPE_ATTENDEE_WHOSWHO = 6
        private const val ITEM_TYPE_ATTENDEE_BOOTH_STAFF = 7
        private const val ITEM_TYPE_DIVIDER = 8
        private const val ITEM_TYPE_BOOTH = 9
        private const val ITEM_TYPE_TEAM_MEMBER = 10
        private const val ITEM_TYPE_POSTER_GTM = 11

        /**
         * Each flag is a single bit (powers of two, up to 2^30), so several can be combined in
         * flags and tested independently with hasFlag.
         */
        private const val FLAG_POSTER_DATE = 2
        private const val FLAG_POSTER_TITLE = 4
        private const val FLAG_POSTER_TRACK = 8
        private const val FLAG_POSTER_PRES_LN = 16
        private const val FLAG_POSTER_TIME = 32
        private const val FLAG_PRES_LN_FIRST = 1024
        private const val FLAG_POSTER_PRES_NAME = 2048
        private const val FLAG_POSTER_NUMBER = 32768
        private const val FLAG_PHOTOS = 33554432
        private const val FLAG_ENHANCED = 67108864
        private const val FLAG_HEADER = 134217728
        private const val FLAG_SESSION = 268435456
        private const val FLAG_EXHIBITOR = 536870912
        private const val FLAG_COMPANY = 1073741824
	}
}
