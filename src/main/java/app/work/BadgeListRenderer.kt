/*
 * Holds several unrelated behaviours in one class, selected by which constructor builds the
 * instance. The constructor records a mode number in kind and fills four untyped slots (owner,
 * listener, lock, helper) with whatever that mode needs. The modes are: an emoji metadata index,
 * ExoPlayer load-event forwarding, WorkManager constraint trackers, Room access to SystemIdInfo
 * rows, a serial task chain, a badge grid, attendee or booth list queries, feed loading, and
 * poster bookmarking. Every method casts the slots to the types its own mode expects. Calling a
 * method on an instance built for another mode throws ClassCastException or NullPointerException.
 */
package app.work

import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId
import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.util.Pair
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView

import androidx.emoji2.text.n_2
import androidx.emoji2.text.r_2
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl

import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener.EventDispatcher as ListenerEntry
import app.source.MediaSourceHolder
import com.google.android.exoplayer2.source.MediaSourceEventListener

import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDataManager
import com.velnevio.mydefaultpname.badges.Badge
import com.velnevio.mydefaultpname.badges.BadgeUpdateListener
import com.velnevio.mydefaultpname.badges.BadgeClickListener
import com.velnevio.mydefaultpname.badges.BadgeEventClickListener
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.feed.FeedData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.sync.SyncData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import app.player.EventListenerHolder
import app.player.EventListenerPair

import java.io.IOException
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.regex.Pattern

import app.dao.EventEntityDao
import app.db.SearchFilter
import app.attendee.AttendeeDaoHolder
import app.booths.ui.BoothKeywordRepo
import app.bookmark.Bookmarkable
import androidx.core.util.Preconditions
import app.util2.ResourceHelper
import androidx.work.impl.constraints.trackers.BatteryChargingTracker
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.constraints.trackers.NetworkStateTracker
import androidx.work.impl.constraints.trackers.NetworkStateTracker as NetworkStateTrackerPre24
import androidx.work.impl.constraints.trackers.StorageNotLowTracker
import androidx.work.impl.utils.taskexecutor.TaskExecutor as WorkTaskExecutor
import app.continuations.CallableContinuation
import app.flatbuffer.EmojiMetadataList
import app.image2.ImageLoaderManager
import app.intents.syncInBackground
import app.ui3.ListProvider
import com.google.android.exoplayer2.util.Util as ObjectUtil
import dao.PosterDao
import javax.inject.Provider
import androidx.room.util.CursorUtil as CursorIndexes
import androidx.room.util.DBUtil as RoomQueries
import app.session.SyncContext
import app.startup.TaskRunnable
import sync.data.DatabaseHelper as SyncDataDao
import app.util.StringUtils
class BadgeListRenderer : BadgeUpdateListener, Provider<Any>,
    MediaSourceEventListener, ListProvider,
    Bookmarkable {
    /**
     * The shown constructors fix this to 0, 1, 2, 6, 7 or 12, or take it from the caller. The
     * media callbacks branch only on 2 versus anything else, and getItems branches only on 8
     * versus anything else.
     */
    val kind: Int
    /**
     * The meaning of owner, listener, lock and helper depends entirely on the constructor used;
     * each method documents which types it casts them to.
     */
    @JvmField var owner: Any? = null
    @JvmField var listener: Any? = null
    @JvmField var lock: Any? = null
    @JvmField var helper: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Lets the caller fill the slots directly. onUpdate, getItems, get, isBookmarked and
     * toggleBookmark all rely on this constructor, because no other one sets up their slot types.
     */
    constructor(kind: Int, owner: Any?, listener: Any?, lock: Any?, helper: Any?) {
        this.kind = kind
        this.owner = owner
        this.listener = listener
        this.lock = lock
        this.helper = helper
    }

    /**
     * Emoji mode: helper keeps the typeface, owner the FlatBuffers metadata table, lock the r_2
     * index each entry is added to, and listener a char array with two slots per entry.
     */
    constructor(typeface: Typeface, table: EmojiMetadataList) {
        this.kind = 1

        this.helper = typeface
        this.owner = table

        this.lock = r_2(1024)

        // length of the metadata vector stored at field offset 6
        val o = table.offset(6)
        val len: Int
        if (o != 0) {
            // FlatBuffers stores a relative offset at the field position; adding it to vectorStart
            // gives the vector, whose first int is its element count.
            val vectorStart = o + table.position
            val vectorPosition = (table.buffer as ByteBuffer).getInt(vectorStart) + vectorStart
            len = (table.buffer as ByteBuffer).getInt(vectorPosition)
        } else {
            len = 0
        }
        // Two chars per entry, so any code point, including one needing a surrogate pair, fits at
        // index i*2; entry 3 occupies indices 6 and 7.
        this.listener = CharArray(len * 2)

        // Re-reads the same vector length with the same offset arithmetic to bound the loop, so
        // the loop count equals the array sizing above.
        val o3 = table.offset(6)
        val mlen: Int
        if (o3 != 0) {
            val vectorStart = o3 + table.position
            val vectorPosition = (table.buffer as ByteBuffer).getInt(vectorStart) + vectorStart
            mlen = (table.buffer as ByteBuffer).getInt(vectorPosition)
        } else {
            mlen = 0
        }
        for (i in 0 until mlen) {
            val metadataItem = n_2(this, i)

            val h = metadataItem.c()
            val o2 = h.offset(4)
            // The code point is the int at field offset 4 of the item's table; if that field is
            // absent, 0 is used.
            val emojiCodePoint = if (o2 != 0) (h.buffer as ByteBuffer).getInt(o2 + h.position) else 0

            // Character.toChars writes one char for a BMP code point and two for a supplementary
            // one; in the one-char case the second slot keeps its default value.
            Character.toChars(emojiCodePoint, this.listener as CharArray, i * 2)
            // Throws IllegalArgumentException when b() is zero or negative, which stops the next
            // line from passing an end index of -1 to the index.
            Preconditions.checkArgument(metadataItem.b() > 0, "invalid metadata codepoint length")

            val end = metadataItem.b() - 1
            (this.lock as r_2).a(metadataItem, 0, end)
        }
    }

    /**
     * Media mode 2: both dispatchers start at window 0 with no period and offset 0. owner holds
     * the child id later passed to mapChildPeriodId.
     */
    constructor(helper: MediaSourceHolder, result: Int?) {
        this.kind = 2
        this.helper = helper
        this.listener = helper.eventDispatcher.withParameters(0, null, 0)
        this.lock = helper.secondaryEventDispatcher.withParameters(0, null, 0)
        this.owner = result
    }

    /**
     * Media mode 6: the holder's dispatchers are used as-is at first, and owner supplies the
     * active period ids, uid and firstWindowIndex used for remapping.
     */
    constructor(eventListenerHolder: EventListenerHolder, eventListenerPair: EventListenerPair) {
        this.kind = 6
        this.helper = eventListenerHolder
        this.listener = eventListenerHolder.eventDispatcher
        this.lock = eventListenerHolder.secondaryEventDispatcher
        this.owner = eventListenerPair
    }

    /**
     * Each tracker is built with the application context and the shared WorkManager task executor.
     */
    constructor(context: Context, taskExecutor: WorkTaskExecutor) {
        this.kind = 7

        val batteryChargingTracker = BatteryChargingTracker(context.applicationContext, taskExecutor)
        val batteryNotLowTracker = BatteryNotLowTracker(context.applicationContext, taskExecutor)
        val networkStateTracker: ConstraintTracker<*>
        if (Build.VERSION.SDK_INT >= 24) {
            networkStateTracker = NetworkStateTracker(context.applicationContext, taskExecutor)
        } else {
            networkStateTracker = NetworkStateTrackerPre24(context.applicationContext, taskExecutor)
        }
        val storageNotLowTracker = StorageNotLowTracker(context.applicationContext, taskExecutor)

        this.owner = batteryChargingTracker
        this.listener = batteryNotLowTracker
        this.lock = networkStateTracker
        this.helper = storageNotLowTracker
    }

    /**
     * Room mode 0: owner is the database, and listener is the insertion adapter used by
     * insertSystemIdInfo.
     */
    constructor(workDatabase_Impl: WorkDatabase_Impl) {
        this.kind = 0

        this.owner = workDatabase_Impl
        this.listener = InsertionAdapter(workDatabase_Impl, 2)
        this.lock = WorkStatusDao(workDatabase_Impl, 0)
        this.helper = WorkStatusDao(workDatabase_Impl, 1)
    }

    /**
     * Task-chain mode 12: listener holds the tail of the chain and starts as an already-completed
     * task, so the first submission can run at once. lock guards every replacement of that tail.
     */
    constructor(executorService: ExecutorService) {
        this.kind = 12
        this.listener = Tasks.forResult<Any?>(null)
        this.lock = Any()
        this.helper = ThreadLocal<Any?>()
        this.owner = executorService
        executorService.execute(TaskRunnable(this, 27))
    }

    /**
     * Builds one ImageView per Badge in listener and adds it to the GridLayout in lock. It uses 10
     * columns in landscape and 5 in portrait.
     */
    override fun onUpdate() {
        val list = listener as List<*>
        val numBadges = list.size

        val activity = owner as BaseActivity
        val numColumns: Int
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            numColumns = 10
        } else {
            numColumns = 5
        }
        val numRows = numBadges / numColumns

        val flyerContainer = lock as GridLayout
        flyerContainer.alignmentMode = GridLayout.ALIGN_BOUNDS
        flyerContainer.columnCount = numColumns

        // One extra row covers a partly filled last row. With 12 badges in portrait, 12/5 = 2, so
        // there are 3 rows and the last two badges land in row 2. An empty list gives one row and
        // no views.
        flyerContainer.rowCount = numRows + 1

        var column = 0
        var row = 0

        for (flyerPosition in 0 until numBadges) {
            // The wrap happens before a badge is placed, so in portrait the badge at position 5
            // goes to row 1, column 0.
            if (column == numColumns) {
                row++
                column = 0
            }

            val badg = list[flyerPosition] as Badge

            val image = ImageView(activity)
            // Every badge has the same fixed height from resources, while its width follows the
            // loaded image.
            val height = activity.resources.getDimension(R.dimen.presentation_badge_size).toInt()
            val params = GridLayout.LayoutParams()
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = height
            params.columnSpec = GridLayout.spec(column)
            params.rowSpec = GridLayout.spec(row)

            val px = activity.resources.getDimension(R.dimen.spacer).toInt()
            // The top margin is twice the spacer dimension; the other sides get none.
            params.setMargins(0, px + px, 0, 0)

            image.layoutParams = params

            val postUrl = badg.fullBadgeIconUrl
            (helper as ImageLoaderManager).displayImage(image, postUrl)

            // A badge URL takes priority and opens through BadgeClickListener. Otherwise a badge
            // name gives a BadgeEventClickListener, and a badge with neither stays unclickable.
            if (StringUtils.isNotEmpty(badg.badgeUrl)) {
                image.setOnClickListener(BadgeClickListener(this, badg))
            } else {
                if (StringUtils.isNotEmpty(badg.badgeName)) {
                    image.setOnClickListener(BadgeEventClickListener(badg))
                }
            }

            // Views are only added here, and children already in the grid stay.
            flyerContainer.addView(image)
            column++
        }
    }

    /**
     * In mode 2 the event is remapped by updateMediaPeriodId and its load data passed through
     * adjustMediaLoad; other modes remap through updateWindowIndex. The event is dropped when
     * remapping returns false. The same pattern repeats in the four callbacks below.
     */
    override fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        when (kind) {
            2 -> if (updateMediaPeriodId(windowIndex, mediaPeriodId)) {
                (this.listener as ListenerEntry).loadStarted(loadEventInfo, this.adjustMediaLoad(mediaLoadData))
            }

            else -> if (updateWindowIndex(windowIndex, mediaPeriodId)) {
                (this.listener as ListenerEntry).loadStarted(loadEventInfo, mediaLoadData)
            }
        }
    }

    override fun onLoadError(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, iOException: IOException, wasCanceled: Boolean) {
        when (kind) {
            2 -> if (updateMediaPeriodId(windowIndex, mediaPeriodId)) {
                (this.listener as ListenerEntry).loadError(loadEventInfo, this.adjustMediaLoad(mediaLoadData), iOException, wasCanceled)
            }

            else -> if (updateWindowIndex(windowIndex, mediaPeriodId)) {
                (this.listener as ListenerEntry).loadError(loadEventInfo, mediaLoadData, iOException, wasCanceled)
            }
        }
    }

    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        when (kind) {
            2 -> if (updateMediaPeriodId(windowIndex, mediaPeriodId)) {
                (this.listener as ListenerEntry).loadCompleted(loadEventInfo, this.adjustMediaLoad(mediaLoadData))
            }

            else -> if (updateWindowIndex(windowIndex, mediaPeriodId)) {
                (this.listener as ListenerEntry).loadCompleted(loadEventInfo, mediaLoadData)
            }
        }
    }

    override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        when (kind) {
            2 -> if (updateMediaPeriodId(windowIndex, mediaPeriodId)) {
                (this.listener as ListenerEntry).loadCanceled(loadEventInfo, this.adjustMediaLoad(mediaLoadData))
            }

            else -> if (updateWindowIndex(windowIndex, mediaPeriodId)) {
                (this.listener as ListenerEntry).loadCanceled(loadEventInfo, mediaLoadData)
            }
        }
    }

    /**
     * Unlike the load callbacks, this callback receives a non-null period id, so remapping always
     * runs the period lookup.
     */
    override fun onUpstreamDiscarded(i: Int, mediaPeriodId: MediaPeriodId, mediaLoadData: MediaLoadData) {
        when (kind) {
            2 -> if (updateMediaPeriodId(i, mediaPeriodId)) {
                (this.listener as ListenerEntry).upstreamDiscarded(this.adjustMediaLoad(mediaLoadData))
            }

            else -> if (updateWindowIndex(i, mediaPeriodId)) {
                (this.listener as ListenerEntry).upstreamDiscarded(mediaLoadData)
            }
        }
    }

    fun adjustMediaLoad(mediaLoadData: MediaLoadData): MediaLoadData {
        val mediaTimeMs = mediaLoadData.mediaStartTimeMs
        val adjustedTimeMs = mediaLoadData.mediaStartTimeMs
        val mediaEndTimeMs = mediaLoadData.mediaEndTimeMs

        if (adjustedTimeMs == mediaTimeMs && mediaEndTimeMs == mediaEndTimeMs) {
            return mediaLoadData
        }

        return MediaLoadData(
            mediaLoadData.dataType,
            mediaLoadData.trackType,
            mediaLoadData.trackFormat,
            mediaLoadData.trackSelectionReason,
            mediaLoadData.trackSelectionData,
            adjustedTimeMs,
            mediaEndTimeMs
        )
    }

    /**
     * Translates a child event into the parent's terms. A non-null period is mapped through
     * mapChildPeriodId using the id in owner, and a null mapping drops the event by returning
     * false. A null period passes through as null. Both dispatchers are rebuilt only when the
     * window or the period differs from what they already carry, so repeated events for the same
     * period reuse them.
     */
    fun updateMediaPeriodId(i: Int, mediaPeriodId: MediaPeriodId?): Boolean {
        var mediaPeriodId = mediaPeriodId

        val a = this.helper as MediaSourceHolder
        if (mediaPeriodId != null) {
            mediaPeriodId = a.mapChildPeriodId(this.owner as Int?, mediaPeriodId)
            if (mediaPeriodId == null) {
                return false
            }
        } else {
            mediaPeriodId = null
        }
        val listenerEntry = this.listener as ListenerEntry
        // ObjectUtil.areEqual treats two nulls as equal, so a null period matches a dispatcher
        // that has no period.
        if (listenerEntry.windowIndex != i || !ObjectUtil.areEqual(listenerEntry.mediaPeriodId, mediaPeriodId)) {
            this.listener = a.eventDispatcher.withParameters(i, mediaPeriodId, 0)
        }
        val listenerEntry2 = this.lock as ListenerEntry
        if (listenerEntry2.windowIndex != i || !ObjectUtil.areEqual(listenerEntry2.mediaPeriodId, mediaPeriodId)) {
            this.lock = a.secondaryEventDispatcher.withParameters(i, mediaPeriodId, 0)
        }
        return true
    }

    /**
     * Accepts a period only if some active period id has the same windowSequenceNumber; the period
     * uid is then wrapped as a Pair of the owner's uid and the original uid. The window index is
     * shifted by firstWindowIndex, so child window 2 with firstWindowIndex 3 becomes 5.
     * Dispatchers are rebuilt only when the window or period changed.
     */
    fun updateWindowIndex(i: Int, mediaPeriodId: MediaPeriodId?): Boolean {
        val a = this.owner as EventListenerPair
        var childPeriodId: MediaPeriodId? = null
        if (mediaPeriodId != null) {
            var index = 0
            while (index < a.activePeriodIds.size) {
                if ((a.activePeriodIds[index] as MediaPeriodId).windowSequenceNumber == mediaPeriodId.windowSequenceNumber) {
                    childPeriodId = mediaPeriodId.copyWithPeriodUid(Pair.create<Any?, Any?>(a.uid, mediaPeriodId.periodUid))
                    break
                }
                index++
            }
            // Reached only for a non-null period with no matching active id; a null period skips
            // the search and is forwarded as null.
            if (childPeriodId == null) {
                return false
            }
        }

        val windowIndex = i + a.firstWindowIndex
        var listenerEntry = this.listener as ListenerEntry
        val holder = this.helper as EventListenerHolder
        if (listenerEntry.windowIndex != windowIndex || !ObjectUtil.areEqual(listenerEntry.mediaPeriodId, childPeriodId)) {
            this.listener = holder.eventDispatcher.withParameters(windowIndex, childPeriodId, 0)
        }

        listenerEntry = this.lock as ListenerEntry
        if (listenerEntry.windowIndex != windowIndex || !ObjectUtil.areEqual(listenerEntry.mediaPeriodId, childPeriodId)) {
            this.lock = holder.secondaryEventDispatcher.withParameters(windowIndex, childPeriodId, 0)
        }

        return true
    }

    /**
     * The shared filter in owner is cleared first so that fields from an earlier call do not carry
     * over. Mode 8 queries attendees through AttendeeDaoHolder; every other mode queries exhibitor
     * booths through BoothKeywordRepo. Both are scoped by the event id in lock, with the optional
     * search text in helper.
     */
    override fun getItems(): List<*> {
        if (kind == 8) {

            val searchFilterAttendeeList = owner as SearchFilter
            searchFilterAttendeeList.clear2()
            searchFilterAttendeeList.putCourseField("appEventID", lock as String)
            val search = helper as String?
            if (StringUtils.isNotEmpty(search)) {

                val query = search.toString()
                searchFilterAttendeeList.putFieldValue("lastName", query)
                searchFilterAttendeeList.putFieldValue("firstName", query)
                searchFilterAttendeeList.putFieldValue("company", query)
                searchFilterAttendeeList.putFieldValue("twitter", query)
                searchFilterAttendeeList.putFieldValue("city", query)
                searchFilterAttendeeList.putFieldValue("state", query)
                searchFilterAttendeeList.putFieldValue("country", query)
                searchFilterAttendeeList.putFieldValue("expertizeArea", query)
            }

            // The date property carries the sort expression here: case-insensitive ordering by
            // last name.
            searchFilterAttendeeList.date = "lastName COLLATE NOCASE"
            searchFilterAttendeeList.putSessionField("lastName", "")
            searchFilterAttendeeList.putSessionField("firstName", "")
            searchFilterAttendeeList.putSessionField("status", "Deleted")
            return (listener as AttendeeDaoHolder).queryList(searchFilterAttendeeList)
        } else {
            val searchFilter = owner as SearchFilter
            searchFilter.clear2()
            searchFilter.putCourseField("appEventID", lock as String)
            searchFilter.putCourseField("isExhibitor", "1")
            searchFilter.addScheduleCodeApps("boothID", "companyName",
                "companyBoothNumber", "cShareLogo", "bookmarked", "companyLogoRastor",
                "visited", "exLogo1", "exLogo2", "exLogo3", "exLogo4", "badgeJSONString")

            val search = helper as String?
            if (StringUtils.isNotEmpty(search)) {

                val query = search.toString()
                // 0..10 is inclusive, so 11 keys are read. SEARCH_FIELDS must be non-null and hold
                // at least 11 entries, or this throws.
                for (i in 0..10) {
                    searchFilter.putFieldValue(BoothKeywordRepo.SEARCH_FIELDS!![i], query)
                }
            }

            // Booths sort by BoothOrderModifier descending, then by company name regardless of
            // case.
            searchFilter.date = "BoothOrderModifier DESC, companyName COLLATE NOCASE"
            return (listener as BoothKeywordRepo).queryList(searchFilter)
        }
    }

    /**
     * Appends the callable to the serial chain, so it runs on the executor in owner only after the
     * previous tail finishes. The read and replacement of the tail happen under lock, so
     * concurrent submissions cannot both attach to the same tail. The caller gets the callable's
     * own task, while the stored tail is a further continuation of it.
     */
    fun submitTask(callable: Callable<*>): Task<*> {
        synchronized(lock!!) {
            val task = (listener as Task<Any?>).continueWith<Any?>(owner as ExecutorService, CallableContinuation(callable, 17))
            listener = task.continueWith(owner as ExecutorService, ResourceHelper(15))
            return task
        }
    }

    /**
     * Same chaining as submitTask, but with continueWithTask: when the continuation returns a
     * Task, the result completes only when that inner task does.
     */
    fun submitTaskWithContinuation(callable: Callable<*>): Task<*> {
        synchronized(lock!!) {
            val task = (listener as Task<Any?>).continueWithTask<Any?>(owner as ExecutorService, CallableContinuation(callable, 17))
            listener = task.continueWith(owner as ExecutorService, ResourceHelper(15))
            return task
        }
    }

    /**
     * The poster's bookmarked string is interpreted by StringUtils.isTrue.
     */
    override fun isBookmarked(): Boolean {
        return StringUtils.isTrue((owner as PosterData).bookmarked)
    }

    /**
     * Loads the event's feed entries, limited to the channel in helper when one is set and ordered
     * newest first by timeMills. For each entry it resolves the comma-separated commenter account
     * ids to AppUser rows and attaches them as a map keyed by accountID. It also splits the
     * comment text into separate comments.
     */
    override fun get(): Any {

        val f = SearchFilter()
        val query = lock as String

        f.putCourseField("appEventID", query)
        f.putCourseField("bookmarked", "1")
        f.addScheduleCodeApps("accountID")

        val f2 = SearchFilter()
        f2.putCourseField("appEventID", query)
        val channel = helper as String?
        if (StringUtils.isNotEmpty(channel)) {
            f2.putCourseField("channel", channel)
        }

        f2.addFlag("isLiked")
        f2.addScheduleCode("timeMills desc")

        val feeds = (owner as EventEntityDao).queryList(f2)
        var userIDs: Array<String>? = null
        var list: List<String>
        var users: List<Any?>
        var user: AppUser
        var usersMap: HashMap<String?, AppUser>

        var i = 0
        val l = feeds.size

        var feedData: FeedData
        while (i < l) {
            feedData = feeds[i] as FeedData
            // The single filter f is reused for every entry and cleared first, so each user query
            // sees only that entry's account ids.
            f.clear2()
            val feedAccountIDs = feedData.commentAccounts
            // The comma is quoted so it is matched literally. Trailing empty pieces are dropped,
            // so "a,b," gives [a, b] and an empty string gives an empty list.
            userIDs = feedAccountIDs.split(Pattern.quote(",").toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            list = Arrays.asList<String>(*userIDs!!)
            feedData.setCommentIds(list)
            f.putScheduleCodeList("accountID", list)
            users = (listener as AppUserDataManager).queryList(f)

            usersMap = HashMap(users.size)
            var j = 0
            val m = users.size

            while (j < m) {
                user = users[j] as AppUser
                // If two users share an accountID, the one later in the query result replaces the
                // earlier one in the map.
                usersMap[user.accountID] = user
                j++
            }
            feedData.setAppUsersMap(usersMap)

            // Comments are separated by the literal "@@@", and trailing empty pieces are dropped
            // as with the account ids.
            feedData.setComments(feedData.commentText.split("@@@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
            i++
        }

        return feeds
    }

    /**
     * Toggles the bookmark for the account in lock and saves the poster locally through PosterDao.
     * It then stores a SyncData record keyed by posterID with type "PosterData" before starting a
     * background sync of that record. The local save therefore happens even if the sync later
     * fails.
     */
    override fun toggleBookmark() {
        val posterData = owner as PosterData
        posterData.toggleBookmark(lock as AccountDetails)
        (listener as PosterDao).update(posterData)
        val syncContext = helper as SyncContext
        val data = SyncData()
        data.setDataId(posterData.posterID)
        data.setDataType("PosterData")
        data.setPostData(posterData.getSyncPostData(
            syncContext.account as AccountDetails))
        (syncContext.syncDao as SyncDataDao).saveSyncData(data)
        syncInBackground(syncContext.context as Context, data, null, null)
    }

    /**
     * Always reports unlocked.
     */
    override fun isLocked(): Boolean {
        return false
    }

    /**
     * Bookmarking is never blocked for this item.
     */
    override fun isBookmarkBlocked(): Boolean {
        return false
    }

    /**
     * Looks up the SystemIdInfo row for one work spec id and generation; statement bind indexes
     * start at 1.
     */
    fun getSystemIdInfo(id: WorkGenerationalId): SystemIdInfo? {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?", 2)

        val workSpecId = id.workSpecId
        if (workSpecId == null)
            _statement.bindNull(1)
        else
            _statement.bindString(1, workSpecId)

        _statement.bindLong(2, id.generation.toLong())
        val database: WorkDatabase = this.owner as WorkDatabase_Impl
        // Room throws here if the call is made inside a suspending transaction.
        database.assertNotSuspendingTransaction()

        var _result: SystemIdInfo?
        val _cursor = RoomQueries.query(database, _statement, false)
        try {
            val _cursorIndexOfWorkSpecId = CursorIndexes.getColumnIndexOrThrow(_cursor, "work_spec_id")

            val _cursorIndexOfGeneration = CursorIndexes.getColumnIndexOrThrow(_cursor, "generation")

            val _cursorIndexOfSystemId = CursorIndexes.getColumnIndexOrThrow(_cursor, "system_id")

            // Only the first matching row is read; no match returns null.
            if (_cursor.moveToFirst()) {
                val _tmpWorkSpecId: String?
                if (_cursor.isNull(_cursorIndexOfWorkSpecId)) {
                    _tmpWorkSpecId = null
                } else {
                    _tmpWorkSpecId = _cursor.getString(_cursorIndexOfWorkSpecId)
                }

                val _tmpGeneration = _cursor.getInt(_cursorIndexOfGeneration)
                val _tmpSystemId = _cursor.getInt(_cursorIndexOfSystemId)

                _result = SystemIdInfo(_tmpWorkSpecId, _tmpGeneration, _tmpSystemId)
            } else {
                _result = null
            }
            return _result
        } finally {
            // Closing the cursor and releasing the statement happen in finally, so both are freed
            // even when a column lookup throws.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * The insert runs inside a transaction that commits only if setTransactionSuccessful is
     * reached; an exception from the adapter skips that call, and endTransaction then rolls the
     * insert back.
     */
    fun insertSystemIdInfo(info: SystemIdInfo) {
        val database: WorkDatabase = this.owner as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (this.listener as InsertionAdapter).insert(info)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
