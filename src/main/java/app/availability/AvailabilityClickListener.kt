/*
 * Decides what happens when a gated view is tapped: it either runs the wrapped onAllowed listener
 * or explains why it won't. onClick first checks the optional SessionAvailability. When that
 * reports the session as not available, the integer rule picks a dialog header and lines
 * describing the allowed window, built from the app and presentation intervals. An AlertDialog
 * then shows them in the viewer's zone and in the fixed America/New_York event zone. Otherwise the
 * string key routes to one of three handlers, which combine the pass, level and enabled flags and
 * either call onAllowed or post a short message through the EventBus via showMessage.
 */
package app.availability

import android.text.Layout
import android.text.SpannableString
import android.text.style.AlignmentSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.ButtonClickListener
import app.schedule.SessionAvailability
import app.popup.PopupEntry
import org.greenrobot.eventbus.EventBus
import app.util.StringUtils
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormat

/**
 * All state is fixed at construction, so one instance answers every tap the same way until it is
 * replaced. key only selects a handler in onClick, and rule only selects a dialog layout.
 * availability may be null, and then the time check is skipped entirely. detailMessage is used
 * when access is granted but disabled, and message when access is missing. Both fall back to the
 * shared access_level_error_message string when empty.
 */
class AvailabilityClickListener(val key: String,
                                val detailMessage: String?,
                                val message: String?,
                                val hasPass: Boolean,
                                val requiresPass: Boolean,
                                val hasLevel: Boolean,
                                val requiresLevel: Boolean,
                                val isEnabled: Boolean,
                                val onAllowed: View.OnClickListener,
                                val availability: SessionAvailability?,
                                val rule: Int
) : View.OnClickListener {
    /**
     * Kept in the companion object so other code can post the same style of popup without building
     * a listener.
     */
    companion object {
        /**
         * Nothing is drawn here: it posts a PopupEntry with 2500L, the text and the configured nav
         * background and foreground colours on the default EventBus. Whatever subscriber is
         * registered shows it, and if none is registered the post has no visible effect. A null
         * message is passed through as is.
         */
        fun showMessage(message: String?) {
            EventBus.getDefault().post(PopupEntry(2500L,
                    message,
                    EventScribeApplication.getConfigInfo().getNavBgColor(),
                    EventScribeApplication.getConfigInfo().getNavFgColor()))
        }
    }

    /**
     * Runs onAllowed only when requiresPass, hasPass and isEnabled are all true. If requiresPass
     * is false, control also lands in the refusal branch below, so a listener built with
     * requiresPass false and routed here never calls onAllowed.
     */
    fun handlePassClick(click: View) {
        if (requiresPass && hasPass) {
            if (isEnabled) {
                onAllowed.onClick(click)
            } else {
                when {
                    // This is the "has access but disabled" case, so the detail text is preferred
                    // over the general refusal text.
                    StringUtils.isNotEmpty(detailMessage) -> showMessage(detailMessage)
                    else -> showMessage(click.context.getString(R.string.access_level_error_message))
                }
            }
        } else {
            when {
                // This is the "no access" case, shown whenever either pass flag is false.
                StringUtils.isNotEmpty(message) -> showMessage(message)
                else -> showMessage(click.context.getString(R.string.access_level_error_message))
            }
        }
    }

    /**
     * Mirrors handlePassClick but checks the level flags: requiresLevel, hasLevel and isEnabled
     * must all be true for onAllowed to run.
     */
    fun handleLevelClick(click: View) {
        if (requiresLevel && hasLevel) {
            if (isEnabled) {
                onAllowed.onClick(click)
            } else {
                when {
                    // Disabled-but-entitled case; an empty detailMessage falls back to the shared
                    // error string.
                    StringUtils.isNotEmpty(detailMessage) -> showMessage(detailMessage)
                    else -> showMessage(click.context.getString(R.string.access_level_error_message))
                }
            }
        } else {
            when {
                StringUtils.isNotEmpty(message) -> showMessage(message)
                else -> showMessage(click.context.getString(R.string.access_level_error_message))
            }
        }
    }

    /**
     * Only requiresPass and isEnabled are consulted here; hasPass, hasLevel and requiresLevel play
     * no part. For example, requiresPass true and isEnabled true call onAllowed even when hasPass
     * is false.
     */
    fun handleSimpleClick(click: View) {
        if (requiresPass) {
            if (isEnabled) {
                onAllowed.onClick(click)
            } else {
                // Same fallback order as the other handlers: detailMessage when non-empty, else
                // the shared resource string.
                if (StringUtils.isNotEmpty(detailMessage)) {
                    showMessage(detailMessage)
                } else {
                    showMessage(click.context.getString(R.string.access_level_error_message))
                }
            }
        } else {
            // requiresPass false always ends here, showing message or the fallback.
            if (StringUtils.isNotEmpty(message)) {
                showMessage(message)
            } else {
                showMessage(click.context.getString(R.string.access_level_error_message))
            }
        }
    }

    /**
     * Two routes exist. A non-null availability that reports not available shows an explanatory
     * dialog and never reaches the key handlers. Every other case, including a null availability,
     * dispatches on key.
     */
    override fun onClick(click: View) {
        if (availability != null) {
            if (!availability.isAvailable()) {
                // now supplies the viewer's default time zone for the "your time" formatters.
                val now = DateTime.now()
                // The !! calls throw if conference or presentation is null. Both intervals are
                // computed before rule is looked at, so even rules that use only one of them need
                // both objects present.
                val appInterval = SessionAvailability.getAppInterval(availability.conference!!.app)
                val presentationInterval = SessionAvailability.getPresentationInterval(availability.presentation!!)
                // "EEEE, MMMM d" gives the weekday, month name and day of month, and "h:mm a"
                // gives a 12-hour time with AM or PM. The same instants are formatted once in the
                // viewer's zone and once in the event zone.
                val userDatePattern = DateTimeFormat.forPattern("EEEE, MMMM d").withZone(now.zone)
                val userTimePattern = DateTimeFormat.forPattern("h:mm a").withZone(now.zone)
                val eventDatePattern = DateTimeFormat.forPattern("EEEE, MMMM d").withZone(DateTimeZone.forID("America/New_York"))
                val eventTimePattern = DateTimeFormat.forPattern("h:mm a").withZone(DateTimeZone.forID("America/New_York"))
                // True when the device zone is the America/New_York zone. In that case every rule
                // skips the "your time" lines, so only event-zone text is shown.
                val sameTimeZone = now.zone == eventDatePattern.zone

                // Dialog title; the SessionAvailability helpers set it as well
                val popupMessageHeader = Ref.ObjectRef<String>()
                popupMessageHeader.element = ""
                // Each entry becomes one line of the dialog; the two lists are joined separately
                // and compared below.
                val popupMessageYourTime = ArrayList<String>()
                val popupMessageExhibTime = ArrayList<String>()

                // Each rule fills the header and both line lists. Rules 0, 1 and any unlisted
                // value set nothing, so the dialog opens with an empty title and an empty message.
                when (rule) {
                    0 -> {
                    }
                    1 -> {
                    }

                    2 -> {
                        // Whole app window by date only, for example weekday and date of the app
                        // start, "through", then the app end date.
                        popupMessageHeader.element = "ONLY AVAILABLE"
                        if (!sameTimeZone) {
                            popupMessageYourTime.add(appInterval.first.toString(userDatePattern))
                            popupMessageYourTime.add("through")
                            popupMessageYourTime.add(appInterval.second.toString(userDatePattern))
                        }
                        popupMessageExhibTime.add(appInterval.first.toString(eventDatePattern))
                        popupMessageExhibTime.add("through")
                        popupMessageExhibTime.add(appInterval.second.toString(eventDatePattern))
                    }
                    3 -> {
                        popupMessageHeader.element = "ONLY AVAILABLE"
                        if (!sameTimeZone) {
                            // The window is widened by 5 minutes on each side. A presentation from
                            // 10:00 to 11:00 event time gives the line "9:55 AM – 11:05 AM" under
                            // the start date. The date is taken from the widened start, so a start
                            // at 12:03 AM shows the previous day.
                            popupMessageYourTime.add(presentationInterval.first.minusMinutes(5).toString(userDatePattern))
                            popupMessageYourTime.add("${presentationInterval.first.minusMinutes(5).toString(userTimePattern)} – ${presentationInterval.second.plusMinutes(5).toString(userTimePattern)}")
                        }
                        popupMessageExhibTime.add(presentationInterval.first.minusMinutes(5).toString(eventDatePattern))
                        popupMessageExhibTime.add("${presentationInterval.first.minusMinutes(5).toString(eventTimePattern)} – ${presentationInterval.second.plusMinutes(5).toString(eventTimePattern)}")
                    }
                    4 -> {
                        // Only the app start date is shown, with no time of day.
                        popupMessageHeader.element = "AVAILABLE STARTING"
                        if (!sameTimeZone) {
                            popupMessageYourTime.add(appInterval.first.toString(userDatePattern))
                        }
                        popupMessageExhibTime.add(appInterval.first.toString(eventDatePattern))
                    }
                    5 -> {
                        // Only the app end date is shown.
                        popupMessageHeader.element = "ONLY AVAILABLE UNTIL"
                        if (!sameTimeZone) {
                            popupMessageYourTime.add(appInterval.second.toString(userDatePattern))
                        }
                        popupMessageExhibTime.add(appInterval.second.toString(eventDatePattern))
                    }
                    6 -> {
                        // Rules 6, 9, 12, 13, 14, 28 and 38 share formatStartingAt and differ only
                        // in the Duration passed. That Duration is 5 minutes here (300,000 ms), 3
                        // hours in rule 9 (10,800,000 ms) and 0 in rule 38. The helper sets the
                        // header and both lists through the Ref and the mutable lists.
                        SessionAvailability.formatStartingAt(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(5 * 60 * 1000L))
                    }
                    7 -> {
                        popupMessageHeader.element = "AVAILABLE STARTING"
                        if (!sameTimeZone) {
                            // The date comes from the unshifted start while the time is 5 minutes
                            // earlier, so the two parts can name different days for a start just
                            // after midnight.
                            popupMessageYourTime.add("${presentationInterval.first.toString(userDatePattern)} at ${presentationInterval.first.minusMinutes(5).toString(userTimePattern)}")
                            popupMessageYourTime.add("through")
                            popupMessageYourTime.add(appInterval.second.toString(userDatePattern))
                        }
                        popupMessageExhibTime.add("${presentationInterval.first.toString(eventDatePattern)} at ${presentationInterval.first.minusMinutes(5).toString(eventTimePattern)}")
                        popupMessageExhibTime.add("through")
                        popupMessageExhibTime.add(appInterval.second.toString(eventDatePattern))
                    }
                    8 -> {
                        // Rules 8 and 31 to 36 share formatAvailableStarting with offsets of 0, 5,
                        // 15, 30, 60, 120 and 180 minutes.
                        SessionAvailability.formatAvailableStarting(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(0L))
                    }
                    9 -> {
                        SessionAvailability.formatStartingAt(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(3 * 60 * 60 * 1000L))
                    }
                    10 -> {
                        // Only the presentation start date is shown, with the "ONLY AVAILABLE ON"
                        // header.
                        popupMessageHeader.element = "ONLY AVAILABLE ON"
                        if (!sameTimeZone) {
                            popupMessageYourTime.add(presentationInterval.first.toString(userDatePattern))
                        }
                        popupMessageExhibTime.add(presentationInterval.first.toString(eventDatePattern))
                    }
                    11 -> {
                        // Same text as rule 10 apart from the header.
                        popupMessageHeader.element = "AVAILABLE STARTING"
                        if (!sameTimeZone) {
                            popupMessageYourTime.add(presentationInterval.first.toString(userDatePattern))
                        }
                        popupMessageExhibTime.add(presentationInterval.first.toString(eventDatePattern))
                    }
                    12 -> {
                        SessionAvailability.formatStartingAt(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(2 * 60 * 60 * 1000L))
                    }
                    13 -> {
                        SessionAvailability.formatStartingAt(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(60 * 60 * 1000L))
                    }
                    14 -> {
                        SessionAvailability.formatStartingAt(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(30 * 60 * 1000L))
                    }
                    15 -> {
                        // This is start minus end, so for a presentation from 10:00 to 11:00 the
                        // Duration is minus one hour (-3,600,000 ms). That value is handed to
                        // formatStartingAt as is.
                        val difference = Duration(presentationInterval.first.millis).minus(Duration(presentationInterval.second.millis))
                        SessionAvailability.formatStartingAt(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, difference)
                    }
                    16 -> {
                        // Rules 16 to 20, 29 and 39 use formatAvailableThrough, which also
                        // receives appInterval, with offsets of 3 h, 2 h, 1 h, 30 min, start minus
                        // end, 15 min and 0.
                        SessionAvailability.formatAvailableThrough(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, appInterval, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(3 * 60 * 60 * 1000L))
                    }
                    17 -> {
                        SessionAvailability.formatAvailableThrough(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, appInterval, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(2 * 60 * 60 * 1000L))
                    }
                    18 -> {
                        SessionAvailability.formatAvailableThrough(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, appInterval, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(60 * 60 * 1000L))
                    }
                    19 -> {
                        SessionAvailability.formatAvailableThrough(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, appInterval, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(30 * 60 * 1000L))
                    }
                    20 -> {
                        // Computed the same way as in rule 15: start minus end, which is negative
                        // whenever the end is later than the start.
                        val difference = Duration(presentationInterval.first.millis).minus(Duration(presentationInterval.second.millis))
                        SessionAvailability.formatAvailableThrough(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, appInterval, popupMessageExhibTime, eventDatePattern, eventTimePattern, difference)
                    }
                    21 -> {
                        // Runs from the presentation start date to the app end date, shown as
                        // three lines with "through" between them.
                        popupMessageHeader.element = "ONLY AVAILABLE"
                        if (!sameTimeZone) {
                            popupMessageYourTime.add(presentationInterval.first.toString(userDatePattern))
                            popupMessageYourTime.add("through")
                            popupMessageYourTime.add(appInterval.second.toString(userDatePattern))
                        }
                        popupMessageExhibTime.add(presentationInterval.first.toString(eventDatePattern))
                        popupMessageExhibTime.add("through")
                        popupMessageExhibTime.add(appInterval.second.toString(eventDatePattern))
                    }
                    22 -> {
                        // Rules 22 to 26, 30 and 40 use formatOnlyAvailableOn with offsets of 3 h,
                        // 2 h, 1 h, 30 min, 5 min, 15 min and 0.
                        SessionAvailability.formatOnlyAvailableOn(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(3 * 60 * 60 * 1000L))
                    }
                    23 -> {
                        SessionAvailability.formatOnlyAvailableOn(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(2 * 60 * 60 * 1000L))
                    }
                    24 -> {
                        SessionAvailability.formatOnlyAvailableOn(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(60 * 60 * 1000L))
                    }
                    25 -> {
                        SessionAvailability.formatOnlyAvailableOn(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(30 * 60 * 1000L))
                    }
                    26 -> {
                        SessionAvailability.formatOnlyAvailableOn(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(5 * 60 * 1000L))
                    }
                    27 -> {
                        popupMessageHeader.element = "ONLY AVAILABLE ON"
                        if (!sameTimeZone) {
                            popupMessageYourTime.add(presentationInterval.first.toString(userDatePattern))
                            // The start date line is followed by "until" and the presentation end
                            // time in the same zone.
                            popupMessageYourTime.add("until ${presentationInterval.second.toString(userTimePattern)}")
                        }
                        popupMessageExhibTime.add(presentationInterval.first.toString(eventDatePattern))
                        popupMessageExhibTime.add("until ${presentationInterval.second.toString(eventTimePattern)}")
                    }
                    28 -> {
                        SessionAvailability.formatStartingAt(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(15 * 60 * 1000L))
                    }
                    29 -> {
                        SessionAvailability.formatAvailableThrough(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, appInterval, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(15 * 60 * 1000L))
                    }
                    30 -> {
                        SessionAvailability.formatOnlyAvailableOn(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(15 * 60 * 1000L))
                    }
                    31 -> {
                        SessionAvailability.formatAvailableStarting(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(5 * 60 * 1000L))
                    }
                    32 -> {
                        SessionAvailability.formatAvailableStarting(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(15 * 60 * 1000L))
                    }
                    33 -> {
                        SessionAvailability.formatAvailableStarting(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(30 * 60 * 1000L))
                    }
                    34 -> {
                        SessionAvailability.formatAvailableStarting(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(60 * 60 * 1000L))
                    }
                    35 -> {
                        SessionAvailability.formatAvailableStarting(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(2 * 60 * 60 * 1000L))
                    }
                    36 -> {
                        SessionAvailability.formatAvailableStarting(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(3 * 60 * 60 * 1000L))
                    }
                    37 -> {
                        popupMessageHeader.element = "AVAILABLE STARTING"
                        if (!sameTimeZone) {
                            // This rule uses the presentation end, not its start, for both the
                            // date and the time.
                            popupMessageYourTime.add("${presentationInterval.second.toString(userDatePattern)} at ${presentationInterval.second.toString(userTimePattern)}")
                        }
                        popupMessageExhibTime.add("${presentationInterval.second.toString(eventDatePattern)} at ${presentationInterval.second.toString(eventTimePattern)}")
                    }
                    38 -> {
                        SessionAvailability.formatStartingAt(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(0L))
                    }
                    39 -> {
                        SessionAvailability.formatAvailableThrough(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, appInterval, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(0L))
                    }
                    40 -> {
                        SessionAvailability.formatOnlyAvailableOn(popupMessageHeader, sameTimeZone, popupMessageYourTime, presentationInterval, userDatePattern, userTimePattern, popupMessageExhibTime, eventDatePattern, eventTimePattern, Duration(0L))
                    }
                    else -> {
                    }
                }
                // Joining before comparing lets the whole text of each zone be compared at once.
                val popupYourTime = popupMessageYourTime.joinToString("\n")
                val popupExhibTime = popupMessageExhibTime.joinToString("\n")
                // The "YOUR TIME" section is dropped when it is empty, as when the zones match, or
                // when it reads exactly like the event text. Matching text can happen with a
                // different zone id that has the same offset at those instants.
                val finalMessage: String = if (popupYourTime == "" || popupYourTime == popupExhibTime) {
                    popupMessageExhibTime.joinToString("\n")
                } else {
                    // Layout: the "YOUR TIME" heading, the viewer lines, a blank separator line,
                    // the "EVENT TIME" heading, then the event lines.
                    val message: MutableList<String> = mutableListOf()
                    message.add("YOUR TIME")
                    message.addAll(popupMessageYourTime)
                    message.add("")
                    message.add("EVENT TIME")
                    message.addAll(popupMessageExhibTime)
                    message.joinToString("\n")
                }

                // The dialog is built from the clicked view's context, so it attaches to the
                // screen that holds that view.
                AlertDialog.Builder(click.context).also {
                    val title = SpannableString(popupMessageHeader.element)
                    // The span covers the whole title, from 0 to its length, so the title is
                    // centred. Flag 0 is passed as the span flags.
                    title.setSpan(AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, title.length, 0)
                    it.setTitle(title)
                    it.setMessage(finalMessage)
                    // The OK button's behaviour comes from ButtonClickListener(7).
                    it.setPositiveButton(android.R.string.ok, ButtonClickListener(7))
                    // The cast selects the Drawable overload of setIcon rather than the Int
                    // resource one.
                    it.setIcon(null as Drawable?)
                }.create().also {
                    // The message TextView is looked up only after show(), because the dialog's
                    // content views exist only from then on. The cast fails if that view isn't
                    // found.
                    it.show()
                    (it.findViewById<View>(android.R.id.message) as TextView).gravity = Gravity.CENTER
                }
            } else {
                when {
                    // "80" and "53" use the simple pass check, "54" the pass-and-has-pass check,
                    // and every other key, including unknown ones, the level check.
                    key == "80" || key == "53" -> handleSimpleClick(click)
                    key == "54" -> handlePassClick(click)
                    else -> handleLevelClick(click)
                }
            }
        } else {
            // Same dispatch as the available branch above, used when no availability was supplied.
            when {
                key == "80" || key == "53" -> handleSimpleClick(click)
                key == "54" -> handlePassClick(click)
                else -> handleLevelClick(click)
            }
        }
    }
}
