/*
 * Implements many small callback interfaces on one object, most as no-ops, with a few carrying
 * real work. Window insets are added to a view's padding, with start and end swapped for
 * right-to-left layouts. Meeting lists are filtered by a case-insensitive text match, long stack
 * traces are cut down to their two ends, and scanned presenter codes open presenter details or a
 * link. The companion builds one of two BMI calculators by type, and it removes whole emoji spans
 * around a collapsed cursor, walking by code points on backspace so surrogate pairs are never
 * split.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.view.View
import androidx.emoji2.text.u_2
import app.bmi.BmiCalculator
import app.calculators.AlternateBmiCalculator
import app.db.BaseOrmDao
import app.db.SearchFilter
import app.intents.openLink
import app.intents.openPresenterDetails
import app.ui3.PlayerCallback
import app.qrcode.ScanOption
import app.support2.AppHooks
import app.util.StringUtils
import image.cache.ImageLoadingProgress as c0_2
import com.velnevio.mydefaultpname.background.BackgroundJob
import com.velnevio.mydefaultpname.base.BaseSearchHelper
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.meeting.MeetingData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.presenters.PresenterLoader
import com.velnevio.mydefaultpname.qrcodes.ScanHandler
import timing.CountdownFormatter as f
import com.bumptech.glide.manager.Lifecycle as k_2
import com.bumptech.glide.manager.LifecycleListener
import com.nostra13.universalimageloader.core.assist.FailReason
import android.view.inputmethod.InputConnection
import app.callback.IntentCallback
import filter.ListFilter
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.internal.ViewUtils

class ConferenceHelper :
    ViewUtils.OnApplyWindowInsetsListener,
    IntentCallback,
    c0_2,
    ScanOption,
    BackgroundJob,
    PlayerCallback,
    ScanHandler,
    d9.a_2,
    BaseSearchHelper,
    ListFilter,
    f,
    k_2 {

    override fun onDismiss() {}

    override fun execute() {}

    override fun isDue(): Boolean = false

    override fun onResult(intent: Intent) {}

    /**
     * Bottom padding grows by the bottom inset. Layout direction 1 is right-to-left, where the
     * right inset goes to start and the left to end, so left 10 and right 20 in RTL give start +20
     * and end +10. The insets are returned unconsumed.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat, padding: ViewUtils.RelativePadding): WindowInsetsCompat {
        val bottom = padding.bottom
        padding.bottom = insets.systemWindowInsetBottom + bottom
        val isRtl = ViewCompat.getLayoutDirection(view) == 1
        val left = insets.systemWindowInsetLeft
        val right = insets.systemWindowInsetRight
        padding.start += if (isRtl) right else left
        padding.end += if (isRtl) left else right
        padding.applyToView(view)
        return insets
    }

    /**
     * A non-empty constraint keeps each MeetingData whose title, notes or location contains it,
     * ignoring case in the default locale, so "hall" matches location "Main Hall". Null or empty
     * fields are skipped and order is kept. An empty constraint returns the input list itself.
     */
    override fun filter(list: List<*>, constraint: CharSequence?): List<*> {
        if (StringUtils.isNotEmpty(constraint)) {
            val filteredList: MutableList<Any> = ArrayList(list!!.size)
            // Every element must be MeetingData or the cast throws.
            for (x in 0 until list.size) {
                val item = list[x] as MeetingData
                val pieces = arrayOf(item.title, item.notes, item.location)
                var comp = constraint
                for (fieldToSearch in pieces) {
                    val field = fieldToSearch?.lowercase(Locale.getDefault()) ?: ""
                    comp = comp.toString().lowercase(Locale.getDefault())
                    if (StringUtils.isNotEmpty(field)) {
                        if (field.contains(comp)) {
                            // The break stops at the first matching field, so an item is added
                            // only once.
                            filteredList.add(item)
                            break
                        }
                    }
                }
            }
            return filteredList
        }
        return list!!
    }

    // Hours left once whole days are taken out of a duration in seconds.
    override fun remainder(seconds: Long): Int {
        val unit = TimeUnit.SECONDS
        val days = unit.toDays(seconds).toInt()
        // For example, 90000 seconds is 1 day and 25 hours, giving 1. The max keeps negative
        // durations at 0, since -90000 gives -1 day and -25 hours, which would be -1.
        return Math.max(unit.toHours(seconds) - days * 24, 0L).toInt()
    }

    /**
     * Time since boot from the monotonic clock, unaffected by wall-clock changes.
     */
    fun i(): Long = SystemClock.elapsedRealtime()

    fun j(): Int = -1

    // As BaseActivity's default permission handler it stands for "no request pending": its code
    // -1 matches no permission result, and either answer leaves it idle.
    override fun getPriority(): Int = j()

    override fun refresh() {}

    override fun execute2() {}

    fun k() {}

    // Traces longer than 1024 frames keep only their first and last 512 frames.
    override fun dedupe(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // An array of up to 1024 frames comes back as the same instance.
        if (elements.size <= 1024) {
            return elements
        }
        // For example, 2000 frames keep indices 0 to 511 and 1488 to 1999, so both the innermost
        // calls and the outermost callers survive.
        val trimmed = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, trimmed, 0, 512)
        System.arraycopy(elements, elements.size - 512, trimmed, 512, 512)
        return trimmed as Array<StackTraceElement>
    }

    fun m() {}

    /**
     * Listeners are not stored. Each is started at once, and removeListener does nothing, so none
     * receives a later lifecycle event from here.
     */
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    override fun onLoadingStarted(view: View?, s: String?) {}

    override fun p(retriever: MediaMetadataRetriever, o: Any?) {
        // An o that is not a ByteBuffer throws ClassCastException before the retriever is touched.
        val buffer = o as ByteBuffer
        retriever.setDataSource(c3.b0_2(buffer))
    }

    fun r() {}

    override fun handle(context: Context, content: String, conference: Conference?) {
        // Same parsing as the booth scan: the text after the last '=' is the id, or the whole
        // content if it has no '='.
        val id = content.substring(content.lastIndexOf("=") + 1)
        // A null conference throws NullPointerException here, before any lookup.
        val dao: BaseOrmDao = PresenterLoader(context, conference!!)
        val filter = SearchFilter()
        filter.putCourseField("appEventID", conference.eventId)
        // Presenters are matched on harvesterId within the conference's event. The first match
        // opens its details; otherwise the content opens as a link.
        filter.putCourseField("harvesterId", id)
        val results = dao.queryList(filter)
        if (results.size > 0) {
            openPresenterDetails(context, (results[0] as PresenterData).id)
        } else {
            openLink(context, content)
        }
    }

    override fun removeListener(listener: LifecycleListener) {}

    override fun onLoadingCancelled(view: View?, s: String?) {}

    override fun onLoadingComplete(s: String?, view: View?, bitmap: Bitmap?) {}

    override fun onLoadingFailed(s: String?, view: View?, failReason: FailReason?) {}

    companion object {
        @JvmStatic
        fun createBmiCalculator(type: Int): BmiCalculator {
            // Only types 0 and 1 are valid. Any other value throws instead of falling back to a
            // default.
            when (type) {
                0 -> {
                    val calculator = AppHooks(28)
                    return calculator
                }
                1 -> {
                    val calculator = AlternateBmiCalculator(29)
                    return calculator
                }
                else -> throw RuntimeException("Invalid BMI calculator requested")
            }
        }

        @JvmStatic
        fun deleteEmojiSpans(
            connection: InputConnection?,
            s: Editable?,
            beforeLength: Int,
            afterLength: Int,
            isBackspace: Boolean
        ): Boolean {
            // Deletes around a collapsed cursor, widened to cover every u_2 span it touches. It
            // returns true only when such a span was deleted, and false leaves the deletion to the
            // caller. Null text, a negative length or a real selection returns false with no edit.
            if (s == null || beforeLength < 0 || afterLength < 0) return false
            var selStart = Selection.getSelectionStart(s)
            var selEnd = Selection.getSelectionEnd(s)
            if (selStart == -1 || selEnd == -1 || selStart != selEnd) return false
            if (!isBackspace) {
                // Without backspace the range is plain char counts clamped to the text: cursor 5,
                // before 2, after 1 in a 6-char text gives 3 to 6.
                selStart = Math.max(selStart - beforeLength, 0)
                selEnd = Math.min(selEnd + afterLength, s.length)
            } else {
                // Step back by code points; an unpaired surrogate gives -1.
                val charsToDeleteBefore = Math.max(beforeLength, 0)
                val sLength = s.length
                var start = -1
                // For example, take "a", then an emoji stored as a surrogate pair at 1 and 2, then
                // "b". With the cursor at 3 and beforeLength 1, the walk reads the low surrogate
                // at 2, pairs it with the high one at 1 and stops at 1, so the whole emoji counts
                // as one.
                if (selStart >= 0 && sLength >= selStart && charsToDeleteBefore >= 0) {
                    var remaining = charsToDeleteBefore
                    var index = selStart
                    var pendingLowSurrogate = false
                    while (true) {
                        if (remaining == 0) {
                            start = index
                            break
                        }
                        index--
                        if (index < 0) {
                            // Running out of text counts as reaching the start, unless a low
                            // surrogate is still waiting for its high half.
                            if (!pendingLowSurrogate) start = 0
                            break
                        }
                        val ch = s[index]
                        if (pendingLowSurrogate) {
                            // A low surrogate with no high one before it, or a lone high
                            // surrogate, leaves start at -1.
                            if (!Character.isHighSurrogate(ch)) break
                            remaining--
                            pendingLowSurrogate = false
                        } else if (!Character.isSurrogate(ch)) {
                            remaining--
                        } else if (Character.isHighSurrogate(ch)) {
                            break
                        } else {
                            pendingLowSurrogate = true
                        }
                    }
                }
                // Step forward by code points; an unpaired surrogate gives -1.
                val charsToDeleteAfter = Math.max(afterLength, 0)
                val sEndLength = s.length
                var end = -1
                if (selEnd >= 0 && sEndLength >= selEnd && charsToDeleteAfter >= 0) {
                    var remaining = charsToDeleteAfter
                    var index = selEnd
                    var pendingHighSurrogate = false
                    while (true) {
                        if (remaining == 0) {
                            end = index
                            break
                        }
                        // Reaching the end is fine unless a high surrogate still needs its low
                        // half.
                        if (index >= sEndLength) {
                            if (!pendingHighSurrogate) end = sEndLength
                            break
                        }
                        val ch = s[index]
                        if (pendingHighSurrogate) {
                            // A high surrogate with no low one after it, or a stray low surrogate,
                            // leaves end at -1.
                            if (!Character.isLowSurrogate(ch)) break
                            remaining--
                            index++
                            pendingHighSurrogate = false
                        } else if (!Character.isSurrogate(ch)) {
                            remaining--
                            index++
                        } else if (Character.isLowSurrogate(ch)) {
                            break
                        } else {
                            index++
                            pendingHighSurrogate = true
                        }
                    }
                }
                // A broken surrogate pair met by either walk cancels the whole deletion.
                if (start == -1 || end == -1) return false
                selStart = start
                selEnd = end
            }
            // Spans are searched only over the computed range. With none there is nothing to
            // widen, and false is returned.
            val spans = s.getSpans(selStart, selEnd, u_2::class.java)
            if (spans == null || spans.isEmpty()) return false
            var finalStart = selStart
            var finalEnd = selEnd
            // The range grows to the union of all found spans so none is left half deleted; range
            // 2..3 with a span at 1..3 becomes 1..3.
            for (span in spans) {
                val start = s.getSpanStart(span)
                val end = s.getSpanEnd(span)
                finalStart = Math.min(start, finalStart)
                finalEnd = Math.max(end, finalEnd)
            }
            // Clamping keeps the delete inside the current text.
            finalStart = Math.max(finalStart, 0)
            finalEnd = Math.min(finalEnd, s.length)
            // A connection is required once a span is found, and a null one throws. The batch edit
            // makes the delete reach the editor as one change.
            connection!!.beginBatchEdit()
            s.delete(finalStart, finalEnd)
            connection.endBatchEdit()
            return true
        }
    }
}
