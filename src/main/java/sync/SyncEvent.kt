/*
 * get() builds a feed query for the event id, adds the channel when one is given, and orders by
 * timeMills descending. For each feed item it then splits the comment account ids and comment text
 * and attaches a map of the matching app users. hasEvent and hasAccount serve the no-argument use.
 */
package sync

import app.dao.EventEntityDao
import app.db.SearchFilter
import app.util.StringUtils
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDataManager
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.feed.FeedData
import javax.inject.Provider

/**
 * Two jobs share this class. Made with no arguments it carries the ids of an account update,
 * which AccountUpdaterWorkService fills in and checks. Made with the feed and app-user stores, an
 * event id and an optional channel, get() loads the event's feed items, newest first, each with
 * its comments and the app users who wrote them.
 */
class SyncEvent() : Provider<Any> {
    var conference: Conference? = null
    var accountId: String? = null
    var eventId: String? = null
    var clientId: String? = null

    private var feedDao: EventEntityDao? = null
    private var appUserDao: AppUserDataManager? = null
    private var channel: String? = null

    /**
     * get() needs this constructor: feedDao and appUserDao are dereferenced with !! and throw when
     * they are null.
     */
    constructor(feedDao: EventEntityDao?, appUserDao: AppUserDataManager?, eventId: String?, channel: String?) : this() {
        this.feedDao = feedDao
        this.appUserDao = appUserDao
        this.eventId = eventId
        this.channel = channel
    }

    /** The update names an event that this device knows. */
    fun hasEvent(): Boolean = conference != null

    fun hasAccount(): Boolean = StringUtils.isNotEmpty(accountId)

    override fun get(): Any {
        val feedFilter = SearchFilter()
        feedFilter.putCourseField("appEventID", eventId)
        // An empty channel leaves the query limited to the event id alone.
        if (StringUtils.isNotEmpty(channel)) {
            feedFilter.putCourseField("channel", channel)
        }
        feedFilter.date = "timeMills desc"
        val feeds = feedDao!!.queryList(feedFilter)

        for (item in feeds) {
            val feedData = item as FeedData
            // "a,b," gives ["a", "b"] (none when there are no comments); the commenters' ids select their app users.
            val commentIds = (feedData.commentAccounts ?: "").split(",").dropLastWhile { it.isEmpty() }
            feedData.setCommentIds(commentIds)
            val userFilter = SearchFilter()
            userFilter.putScheduleCodeList("accountID", commentIds)
            // Keyed by accountID, so when an id repeats, the last user returned is kept.
            val usersById = HashMap<String?, AppUser>()
            // This runs once per feed item, so N items mean N user queries.
            for (user in appUserDao!!.queryList(userFilter)) {
                usersById[(user as AppUser).accountID] = user
            }
            feedData.setAppUsersMap(usersById)
            // Comments are split on "@@@": "hi@@@ok@@@" gives ["hi", "ok"], and null text gives
            // none.
            feedData.setComments((feedData.commentText ?: "").split("@@@").dropLastWhile { it.isEmpty() }.toTypedArray())
        }
        return feeds
    }
}
