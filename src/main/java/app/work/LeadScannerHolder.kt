/*
 * Implements many unrelated behaviours in one class, chosen by the integer kind, with all state
 * kept in two untyped slots, target and payload, that the secondary constructors fill. Every
 * method casts those slots to the types its behaviour needs, so calling a method on an instance
 * built for a different kind throws at the cast. The behaviours include a grouped
 * least-recently-used list of linked entries keyed by Poolable (addValue, pollValue, removeLast,
 * toString), a cache of hex digests backed by a pool of digest containers (getHexKey,
 * computeHexDigest), and closed-caption track setup. Others are child-bounds searches, bookmark
 * and sync handling for presenters or presentations, and calls passed on to a wrapped memory
 * cache. Only the constructors pair a kind with matching slot contents, so a new behaviour needs
 * both a constructor and a branch in each shared override.
 */
package app.work

import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.PresentationSearchActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.bumptech.glide.util.LruCache
import com.velnevio.mydefaultpname.home.HomeViewModel
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.JanusQrScannerActivity
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presenters.Presenter
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.sync.SyncData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.j256.ormlite.dao.Dao
import com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks as ImageListener
import app.bookmark.Bookmarkable
import app.qrcode.ScanOption
import com.nostra13.universalimageloader.cache.memory.MemoryCache as CacheIndex
import app.encode.Key
import app.util.io.Hex
import app.util.io.PooledInputStream
import app.util.io.ModelKey
import app.util.StringUtils
import app.db.DatabaseHelper
import app.digest.DigestContainer
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import app.bitmap.LinkedEntry
import app.bitmap.Poolable
import sort.SortComparator
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.extractor.TrackOutput as FormatTrack
import com.google.android.exoplayer2.extractor.ExtractorOutput as TrackSource
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader.TrackIdGenerator
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.Format.Builder as FormatBuilder
import app.util.io.Preconditions as Assertions
import com.google.android.exoplayer2.PlayerMessage as Report
import app.dispatch.UiCallbackRunnable
import app.layout.BoundsCallback
import app.bounds.BoundFlags
import app.intents.syncInBackground
import app.task.TaskTracker
import app.listeners.ContactMenuItem
import app.listeners.MenuButtonBuilder
import androidx.collection.SimpleArrayMap
import com.bumptech.glide.util.pool.FactoryPools as Pools
import androidx.core.util.Pools.Pool as ObjectPool
import app.factory.InstanceFactory
import androidx.room.util.DBUtil as QueryUtil
import java.sql.SQLException
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

/**
 * The class implements every listed interface, but each override works only for the kinds whose
 * slots hold the types it casts to.
 */
class LeadScannerHolder(

    /** Selects which behaviour this instance implements. */
    @JvmField val kind: Int,

    /** First state slot; its type depends on [kind]. */
    @JvmField var target: Any?,

    /** Second state slot; its type depends on [kind]. */
    @JvmField var payload: Any?,
) : ImageListener,
    ScanOption,
    Bookmarkable,
    OnCompleteListener<Any?>,
    SuccessContinuation<Any?, Any?>,
    CacheIndex {

    /** The flag only tells this constructor apart from the others. */
    constructor(kind: Int, marker: Boolean) : this(kind, null, null)

    /** The flag only tells this constructor apart from the others. */
    constructor(payload: Any?, kind: Int, target: Any?, marker: Boolean) : this(kind, target, payload)

    /** Dependency-table access constructor. */
    constructor(database: WorkDatabase_Impl) : this(0, database, null) {
        // Replaces the empty payload once the primary constructor has run. target keeps the
        // database that getDependentWorkIds queries.
        payload = InsertionAdapter(database, 0)
    }

    /** Permission-denied constructor. */
    constructor(activity: BaseActivity) : this(5, activity, null)

    /** Closed-caption track constructor. */
    constructor(formats: List<*>) : this(16, formats, arrayOfNulls<FormatTrack>(formats.size))

    /** Child-bounds check constructor. */
    constructor(callback: BoundsCallback) : this(12, callback, null) {
        // One BoundFlags object is reused as scratch space by findViewWithinBounds and
        // isViewWithinBounds, which overwrite all its bound fields and its flag mask before each
        // match.
        val flags = BoundFlags()
        flags.boundFlags = 0
        payload = flags
    }

    /** Color-stop constructor: colors paired with their positions. */
    constructor(colors: ArrayList<*>, positions: ArrayList<*>) : this(10, IntArray(colors.size), FloatArray(colors.size)) {
        // Indexes positions by the size of colors, so positions needs at least as many elements,
        // and each element must be an Int or a Float. For example, colors [c1, c2] and positions
        // [0f, 1f] give target [c1, c2] and payload [0f, 1f].
        for (i in 0 until colors.size) {
            (target as IntArray)[i] = colors[i] as Int
            (payload as FloatArray)[i] = positions[i] as Float
        }
    }

    /** Two stops at 0 and 1. */
    constructor(startColor: Int, endColor: Int) : this(10, intArrayOf(startColor, endColor), floatArrayOf(0.0f, 1.0f))

    /** Three stops at 0, 0.5 and 1. */
    constructor(
        startColor: Int,
        centerColor: Int,
        endColor: Int,
    ) : this(10, intArrayOf(startColor, centerColor, endColor), floatArrayOf(0.0f, 0.5f, 1.0f))

    /**
     * Builds the slots for kinds that take no other arguments. Kinds not listed below get two
     * empty lists.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            11 -> {
                // Kind 11 uses payload as the map that putResourceClasses fills.
                target = AtomicReference<Any?>()
                payload = SimpleArrayMap<Any?, Any?>(0)
            }
            19 -> {
                // The head entry is a sentinel for the circular list. toString and removeLast stop
                // when their walk comes back to it, and payload maps each key to its entry.
                target = LinkedEntry(null) // head of the circular list
                payload = HashMap<Any?, Any?>()
            }
            20 -> {
                // Kind 20: getHexKey reads and fills this cache of up to 1000 digests, and
                // computeHexDigest borrows from the pool of at most 10 containers kept in payload.
                target = LruCache<Key, String>(1000L) // cache
                payload = Pools.threadSafe(10, InstanceFactory(14)) // digest pool
            }
            else -> {
                // Collections.emptyList is immutable, so these slots are only placeholders for
                // kinds that never change them.
                target = Collections.emptyList<Any>()
                payload = Collections.emptyList<Any>()
            }
        }
    }

    /** Hashes [key] into a lowercase hex string. */
    fun computeHexDigest(key: Key): String {
        // The container is borrowed from the pool and given back in finally, so it returns to the
        // pool even if hashing throws.
        val container = (payload as ObjectPool<*>).acquire() as DigestContainer
        return try {
            key.updateDigest(container.messageDigest)
            val bytes = container.messageDigest.digest()
            // chars is a buffer shared by all callers, so it is filled and turned into a String
            // under its own lock to stop two threads from interleaving their writes.
            val chars = Hex.sha256Chars
            // The shared buffer is filled and copied under its own lock.
            synchronized(chars) {
                for (i in bytes.indices) {
                    val value = bytes[i].toInt()
                    // Each byte fills two slots, 2i and 2i+1. For a byte of -89, value and 0xff is
                    // 167, and 167 ushr 4 is 10, so the high character is hexChars[10]. The low
                    // character is hexChars[-89 and 0xf], which is hexChars[7].
                    val index = i * 2
                    val hexChars = Hex.hexChars
                    chars[index] = hexChars[(value and 0xff) ushr 4]
                    chars[index + 1] = hexChars[value and 0xf]
                }
                // The String constructor copies the char array, so the result does not change when
                // the shared buffer is later overwritten.
                String(chars)
            }
        } finally {
            (payload as ObjectPool<DigestContainer>).release(container)
        }
    }

    /**
     * Cache calls such as keys, get and remove pass straight through to the memory cache held in
     * target.
     */
    override fun keys(): Collection<String> = (target as CacheIndex).keys()

    override fun onObtainBounds() {
        val stream = target as com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
        stream.fixMarkLimit()
    }

    /**
     * Kind 7 only drops both references. Every other kind clears the wrapped cache.
     */
    override fun clear() {
        when (kind) {
            7 -> {
                target = null
                payload = null
            }
            else -> (target as CacheIndex).clear()
        }
    }

    /** Creates one closed-caption track per configured format. */
    fun createTracks(
        output: TrackSource,
        idGenerator: TrackIdGenerator,
    ) {
        // The output array in payload was sized from the format list, so the loop makes exactly
        // one track for each format, and outputs[i] matches format i.
        var i = 0
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val outputs = payload as Array<FormatTrack?>
            if (i >= outputs.size) {
                return
            }
            // A new id is generated before each track so that every track asks the output for a
            // different trackId.
            idGenerator.generateNewId()
            val track = output.track(idGenerator.trackId, C.TRACK_TYPE_TEXT)
            val channelFormat = (target as List<*>)[i] as Format
            val mimeType = channelFormat.sampleMimeType
            // Only the CEA-608 and CEA-708 caption mime types count as valid. The result and a
            // message naming the type are passed to checkArgument.
            val valid = "application/cea-608" == mimeType || "application/cea-708" == mimeType
            Assertions.checkArgument("Invalid closed caption mime type provided: $mimeType", valid)
            // If a format has no id, the generator's current formatId is used instead.
            var id = channelFormat.id
            if (id == null) {
                id = idGenerator.formatId
            }
            // The new format copies only the id, mime type, selection flags, language,
            // accessibility channel and initialization data from the configured format.
            val builder = FormatBuilder()
            builder.setId(id)
            builder.setSampleMimeType(mimeType)
            builder.setSelectionFlags(channelFormat.selectionFlags)
            builder.setLanguage(channelFormat.language)
            builder.setAccessibilityChannel(channelFormat.accessibilityChannel)
            builder.setInitializationData(channelFormat.initializationData)
            val format = builder.build()
            val formatTrack = track as FormatTrack
            formatTrack.format(format)
            outputs[i] = formatTrack
            i++
        }
    }

    override fun onDecodeComplete(
        pool: BitmapPool,
        bitmap: Bitmap?,
    ) {
        // If the stream recorded an exception during decoding, any bitmap that was decoded is put
        // back in the pool before the exception is rethrown, so the bitmap goes back to the pool
        // rather than being dropped.
        val exception = (payload as PooledInputStream).lastException
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    override fun put(
        key: String?,
        bitmap: Bitmap?,
    ): Boolean {
        val cache = target as CacheIndex
        // The key scan and the removal both run under the cache's lock. The final put happens
        // after the lock is released.
        synchronized(cache) {
            var existingKey: String? = null

            // Drop any entry whose key the comparator treats as equal.
            for (candidate in cache.keys()) {
                // The comparator held in payload decides equality, so a different key string that
                // compares as 0 is replaced. Only the first matching key is removed.
                if ((payload as SortComparator).compare(key, candidate) == 0) {
                    existingKey = candidate
                    break
                }
            }

            if (existingKey != null) {
                cache.remove(existingKey)
            }
        }

        // Returns whatever the wrapped cache reports for the put.
        return cache.put(key, bitmap)
    }

    override fun toggleBookmark() {
        when (kind) {
            // Kind 6 builds a Presenter and passes it the inverse of the current bookmark state.
            6 -> Presenter(target as PresenterData, payload as Conference).toggleBookmark(!isBookmarked())
            else -> {
                val activity = payload as PresentationSearchActivity
                val dataSource = activity.dataSource
                val presentation = target as Presentation
                // The presentation data is reloaded from the database before toggling. If that
                // fails with SQLException, the toggle uses the in-memory state.
                try {
                    dataSource.dao.refresh(presentation.getPresentationData())
                } catch (ignore: SQLException) {
                }
                presentation.toggleBookmark()
                activity.dataSource.savePresentation(presentation)
                val applicationContext = activity.applicationContext
                val conference = activity.conference2

                val syncDataDao: Dao<SyncData, *> = DatabaseHelper.getInstance(applicationContext).getDao(
                    SyncData::class.java,
                )
                // Queues a sync record for the presentation, marked with synced "0".
                val data = SyncData()
                data.setDataId(presentation.getId())
                data.setDataType("PresentationData")
                data.setPostData(presentation.getSyncPostData())
                // If any of these calls throws SQLException, the record is not stored, but
                // syncInBackground below still receives it.
                try {
                    data.setAppClientID(conference.getClientId())
                    data.setAppEventID(conference.getEventId())
                    data.setSynced("0")
                    syncDataDao.create(data)
                } catch (ignore: SQLException) {
                }

                syncInBackground(activity.applicationContext, data, null, null)
            }
        }
    }

    override fun get(key: String?): Bitmap? = (target as CacheIndex).get(key)

    /** Posts [report] to the handler, if there is one. */
    fun dispatch(report: Report) {
        synchronized(report) {}
        // With no handler in target, the report is not posted and nothing else happens.
        val handler = target as Handler?
        handler?.post(UiCallbackRunnable(10, this, report))
    }

    /**
     * Walks the children from [fromIndex] towards [toIndex] and returns the first one matching
     * [preferredFlags], else the last one matching [acceptableFlags], else null.
     */
    fun findViewWithinBounds(
        fromIndex: Int,
        toIndex: Int,
        preferredFlags: Int,
        acceptableFlags: Int,
    ): View? {
        val callback = target as BoundsCallback
        val parentStart = callback.getParentStart()
        val parentEnd = callback.getParentEnd()
        // toIndex is exclusive. For example, from 0 to 3 visits 0, 1 and 2, and from 5 to 2 visits
        // 5, 4 and 3. Equal indexes return null without checking any child.
        val step = if (toIndex > fromIndex) 1 else -1
        var acceptable: View? = null
        var index = fromIndex
        while (index != toIndex) {
            val child = callback.getChildAt(index)
            val childStart = callback.getChildStart(child)
            val childEnd = callback.getChildEnd(child)
            val flags = payload as BoundFlags
            flags.rvStart = parentStart
            flags.rvEnd = parentEnd
            flags.childStart = childStart
            flags.childEnd = childEnd
            // A flag mask of 0 turns that check off. A preferred match returns at once, while each
            // acceptable match overwrites the previous one, so the last acceptable child visited
            // wins.
            if (preferredFlags != 0) {
                flags.boundFlags = preferredFlags
                if (flags.boundsMatch()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                flags.boundFlags = acceptableFlags
                if (flags.boundsMatch()) {
                    acceptable = child
                }
            }
            index += step
        }
        return acceptable
    }

    override fun isBookmarked(): Boolean =
        when (kind) {
            6 -> StringUtils.isTrue((target as PresenterData).getBookmarked())
            else -> (target as Presentation).isBookmarked()
        }

    /**
     * Kind 4 reports priority 1, and every other kind reports 2.
     */
    override fun getPriority(): Int =
        when (kind) {
            4 -> 1
            else -> 2
        }

    /**
     * Returns the last item stored for [key] if there is one, otherwise null, and moves the
     * key's entry to the front of the list.
     *
     * @param key the key.
     * @return the last stored item for a key, or null.
     */
    fun pollValue(key: Poolable): Any? {
        @Suppress("UNCHECKED_CAST")
        val keyToEntry = payload as HashMap<Poolable, LinkedEntry>
        // A new key gets a fresh entry. For a key that already has an entry, the stored entry is
        // reused and offer() is called on the key passed in.
        var entry = keyToEntry[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            keyToEntry[key] = entry
        } else {
            key.offer()
        }

        // Unlinks the entry from its neighbours, then links it right after head. This keeps
        // head.next as the most recently used end.
        val prev = entry.prev
        prev.next = entry.next
        entry.next.prev = prev

        val head = target as LinkedEntry
        entry.prev = head
        entry.next = head.next
        entry.next.prev = entry
        entry.prev.next = entry

        // Values come out last in, first out. If an entry holds [a, b], the call returns b and
        // leaves [a]. An empty entry returns null but stays in the list.
        val values = entry.values
        val size = values?.size ?: 0
        return if (size > 0) entry.values.removeAt(size - 1) else null
    }

    /** Returns the ids of the work that depends on [id]. */
    fun getDependentWorkIds(id: String?): ArrayList<String?> {
        // When id is null it is bound as SQL NULL, and in SQL prerequisite_id=NULL matches no
        // rows, so the result is an empty list.
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }
        val database: WorkDatabase = target as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = QueryUtil.query(database, query, false)
        return try {
            // The list is presized to the row count. A NULL column is added as a null element, not
            // skipped.
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            list
        } finally {
            // The cursor is closed and the query is released back to Room in finally, even when
            // reading a row throws.
            cursor.close()
            query.release()
        }
    }

    override fun refresh() {
        when (kind) {
            // Kind 4 shows the camera-disabled dialog. Other kinds need a View in target whose
            // context is a BaseActivity.
            4 -> {
                val activity = target as JanusLoadActivity
                activity.showCameraDisabledDialog()
            }
            else -> {
                val view = target as View
                (view.getContext() as BaseActivity).showPopup(
                    view.getContext().getString(R.string.contact_permission_required),
                )
            }
        }
    }

    override fun isLocked(): Boolean =
        when (kind) {
            6 -> false
            else -> (target as Presentation).isExternalFav()
        }

    /** Returns the cached hex digest of [key], computing and caching it when missing. */
    fun getHexKey(key: Key): String {
        val cache = target as LruCache<Key, String>
        // The lookup and the store each take the cache lock, but the digest is computed outside
        // it. Two threads that miss the same key may therefore both hash it, and both get the same
        // string.
        val cached = synchronized(cache) {
            cache.get(key) as String?
        }
        val hex = cached ?: computeHexDigest(key)
        synchronized(cache) {
            cache.put(key, hex)
        }
        return hex
    }

    override fun onComplete(task: Task<Any?>) {
        val tracker = target as TaskTracker
        val source = payload as TaskCompletionSource<*>
        // Removes the finished task's completion source from the tracker's pending set under the
        // tracker's lock.
        synchronized(tracker.lock) {
            tracker.pendingSources.remove(source)
        }
    }

    /**
     * A null payload fails with the same exception type that Kotlin uses for an unset lateinit
     * property.
     */
    fun getViewModel(): HomeViewModel {
        val viewModel = payload as HomeViewModel?
        if (viewModel != null) {
            return viewModel
        }
        throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
    }

    override fun isBookmarkBlocked(): Boolean =
        when (kind) {
            6 -> false
            else -> (target as Presentation).isBlockFav()
        }

    override fun execute2() {
        when (kind) {
            4 -> {
                // Kind 4 opens the QR scanner activity through the result launcher held in
                // payload.
                val intent = Intent(target as JanusLoadActivity, JanusQrScannerActivity::class.java)
                @Suppress("UNCHECKED_CAST")
                val scanResultLauncher = payload as ActivityResultLauncher<Intent>
                scanResultLauncher.launch(intent)
            }
            else -> {
                val holder: MenuButtonBuilder = payload as ContactMenuItem
                // When the item has no navigator, nothing is sent.
                val logic = holder.navigator
                logic?.onMessage("39")
            }
        }
    }

    override fun remove(key: String?): Bitmap? = (target as CacheIndex).remove(key)

    /** Whether [view] lies fully within the parent's bounds. */
    fun isViewWithinBounds(view: View): Boolean {
        val callback = target as BoundsCallback
        val parentStart = callback.getParentStart()
        val parentEnd = callback.getParentEnd()
        val childStart = callback.getChildStart(view)
        val childEnd = callback.getChildEnd(view)
        val flags = payload as BoundFlags
        flags.rvStart = parentStart
        flags.rvEnd = parentEnd
        flags.childStart = childStart
        flags.childEnd = childEnd
        // Unlike findViewWithinBounds, this check always uses one fixed flag mask rather than
        // masks passed in by the caller.
        flags.boundFlags = 24579
        return flags.boundsMatch()
    }

    /** Stores [resourceClasses] for the given class triple. */
    fun putResourceClasses(
        modelClass: Class<*>,
        resourceClass: Class<*>,
        transcodeClass: Class<*>,
        resourceClasses: List<*>,
    ) {
        val map = payload as SimpleArrayMap<Any?, Any?>
        // The put runs while holding the map's lock, and the key is built from all three classes.
        synchronized(map) {
            map.put(ModelKey(modelClass, resourceClass, transcodeClass), resourceClasses)
        }
    }

    override fun then(settings: Any?): Task<Any?> {
        val task: Task<Any?>
        // Both branches return a task that has already completed with null. A null settings value
        // only adds a log warning.
        if (settings == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings at app startup. Cannot send cached reports",
                null,
            )
            task = Tasks.forResult<Any?>(null)
        } else {
            task = Tasks.forResult<Any?>(null)
        }
        return task
    }

    override fun toString(): String =
        when (kind) {
            // Walks from head.next around to head and prints each key with its value count. Two
            // entries give "GroupedLinkedMap( {k1:2}, {k2:0} )".
            19 -> {
                val sb = StringBuilder().append("GroupedLinkedMap( ")

                var reversedEntries = false
                val head = target as LinkedEntry
                var node = head.next
                while (node != head) {
                    reversedEntries = true
                    sb.append('{')
                        .append(node.key)
                        .append(':')
                        .append(node.values?.size ?: 0)
                        .append("}, ")
                    node = node.next
                }
                // Removes the trailing ", " after the last entry. This is skipped when the list is
                // empty, which prints "GroupedLinkedMap(  )".
                if (reversedEntries) {
                    sb.delete(sb.length - 2, sb.length)
                }
                sb.append(" )").toString()
            }
            else -> super.toString()
        }

    /**
     * Adds [value] for [key]. Creates an entry for a new key and puts it at the tail.
     *
     * @param key   the key whose associated list will be changed.
     * @param value the new element to add.
     */
    fun addValue(
        key: Poolable,
        value: Any?,
    ) {
        @Suppress("UNCHECKED_CAST")
        val keyToEntry = payload as HashMap<Poolable, LinkedEntry>
        var entry = keyToEntry[key]
        // A new key's entry is linked just before head, at the head.prev end where removeLast
        // starts. A key never moved by pollValue is therefore among the first that removeLast
        // visits.
        if (entry == null) {
            entry = LinkedEntry(key)
            entry.prev = entry
            val head = target as LinkedEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            keyToEntry[key] = entry
        } else {
            key.offer()
        }

        // The value list is created only when the first value is added.
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values.add(value)
    }

    /** Removes an item from the least recently used end of the list, or returns null. */
    fun removeLast(): Any? {
        val head = target as LinkedEntry
        // Walks backward from head.prev, the least recently used end, and returns null once the
        // walk comes back to head.
        var entry = head.prev
        while (true) {
            if (entry == head) {
                return null
            }
            val values = entry.values
            val size = values?.size ?: 0
            var item: Any? = null
            // Takes the newest value of the oldest entry. For example, entries [x:[1,2]] give 2
            // and leave [x:[1]].
            if (size > 0) {
                item = entry.values.removeAt(size - 1)
            }
            if (item != null) {
                return item
            }

            // The entry is empty: unlink it and forget its key.
            val prev = entry.prev
            prev.next = entry.next
            entry.next.prev = prev
            @Suppress("UNCHECKED_CAST")
            val keyToEntry = payload as HashMap<Poolable, LinkedEntry>
            val key = entry.key
            keyToEntry.remove(key)
            key.offer()

            // entry.prev still points to the old neighbour after the unlink, so the walk goes on
            // toward head.
            entry = entry.prev
        }
    }
}
