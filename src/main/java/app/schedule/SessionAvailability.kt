/*
 * Decides whether a menu entry is open right now by mapping its activity code to a time window
 * built from the app's start and end and the presentation's start and end. It also formats those
 * windows as a label and text lines. isAvailable reads the current UTC instant, turns both
 * timestamp pairs into DateTime pairs through getAppInterval and getPresentationInterval, and
 * compares it against bounds shifted by fixed leads, by start of day, or by nextDayStart. The four
 * format helpers take an interval plus an offset, write a header through a Ref holder and append
 * entries to two parallel lists, one per formatter pair. Instances hold only the three constructor
 * values, and the companion helpers keep no state.
 */
package app.schedule

import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton
import com.velnevio.mydefaultpname.presentations.Presentation
import kotlin.jvm.internal.Ref
import app.log.ErrorLogger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormatter

/**
 * Determines schedule availability for a [SecondaryMenuButton] using conference dates,
 * presentation intervals, and activity-timing rules.
 */
class SessionAvailability(
    /** Current conference event. Drives app-interval availability checks. */
    @JvmField val conference: Conference?,
    /** Current presentation session. Drives session-specific availability checks. */
    @JvmField val presentation: Presentation?,
    /** Menu rule controlling when the schedule entry is available. */
    @JvmField val menuButton: SecondaryMenuButton?
) {
    /**
     * Computes whether the session is available using the current UTC time and the attached rules.
     * Returns false if anything needed for the check is missing or fails.
     */
    fun isAvailable(): Boolean {
        // Every failure ends in the catch below. A null conference, presentation or menu button,
        // each dereferenced with !!, therefore yields false instead of an exception reaching the
        // caller.
        try {
            // All bounds are UTC instants compared with compareTo, so every window below includes
            // both of its ends: a now equal to a bound counts as inside.
            val now = DateTime.now(DateTimeZone.UTC)

            // Resolve intervals once so every branch compares against the same boundary times.
            val appInterval = getAppInterval(conference!!.getApp())
            // Both intervals are resolved before the activity code is read. Even code 0 needs a
            // non-null conference, presentation and menu button; if one is missing the result is
            // false, not true.
            val sessionInterval = getPresentationInterval(presentation!!)
            val activity = menuButton!!.getActivity()
            // Activity 0 is always available; every other code selects a time window.
            if (activity != 0) {
                // Each branch returns at once, with one of four shapes: between two bounds, from a
                // bound onward, up to a bound, or never for codes not listed.
                when (activity) {
                    // Open for the whole app window, both ends included.
                    2 -> return now.compareTo(appInterval.first) >= 0
                            && now.compareTo(appInterval.second) <= 0
                    // The session is padded by five minutes on each side, so a 10:00–11:00 session
                    // is open from 09:55 through 11:05.
                    3 -> return now.compareTo(sessionInterval.first.minusMinutes(5)) >= 0
                            && now.compareTo(sessionInterval.second.plusMinutes(5)) <= 0
                    // Open-ended: from app start, with no upper bound.
                    4 -> return now.compareTo(appInterval.first) >= 0
                    // Has only an upper bound, so it is true at any time before app end, including
                    // before the app starts.
                    5 -> return now.compareTo(appInterval.second) <= 0
                    // Runs from five minutes before session start until the next midnight UTC; a
                    // 10:00 start gives 09:55 through 00:00 of the following day.
                    6 -> return now.compareTo(sessionInterval.first.minusMinutes(5)) >= 0
                            && now.compareTo(nextDayStart(sessionInterval.first)) <= 0
                    7 -> return now.compareTo(sessionInterval.first.minusMinutes(5)) >= 0
                            && now.compareTo(appInterval.second) <= 0
                    // Opens at the exact session start, with no lead and no upper bound.
                    8 -> return now.compareTo(sessionInterval.first) >= 0
                    // Codes 9, 12, 13 and 14 share this shape with leads of 3 h, 2 h, 1 h and 30
                    // min, and all close at the midnight after the start day. Under code 9 a 10:00
                    // start opens at 07:00.
                    9 -> return now.compareTo(sessionInterval.first.minusHours(3)) >= 0
                            && now.compareTo(nextDayStart(sessionInterval.first)) <= 0
                    // Covers the whole calendar day of the session start, from its 00:00 through
                    // the next 00:00.
                    10 -> return now.compareTo(sessionInterval.first.withTimeAtStartOfDay()) >= 0
                            && now.compareTo(nextDayStart(sessionInterval.first)) <= 0
                    // Opens at midnight of the app's start day and has no end.
                    11 -> return now.compareTo(appInterval.first.withTimeAtStartOfDay()) >= 0
                    12 -> return now.compareTo(sessionInterval.first.minusHours(2)) >= 0
                            && now.compareTo(nextDayStart(sessionInterval.first)) <= 0
                    13 -> return now.compareTo(sessionInterval.first.minusHours(1)) >= 0
                            && now.compareTo(nextDayStart(sessionInterval.first)) <= 0
                    14 -> return now.compareTo(sessionInterval.first.minusMinutes(30)) >= 0
                            && now.compareTo(nextDayStart(sessionInterval.first)) <= 0
                    // Opens when the session ends and closes at the midnight after the start day.
                    // A session ending after that midnight gives a window that can never be true.
                    15 -> return now.compareTo(sessionInterval.second) >= 0
                            && now.compareTo(nextDayStart(sessionInterval.first)) <= 0
                    // Codes 16 to 19 reuse the 3 h, 2 h, 1 h and 30 min leads but stay open until
                    // app end instead of the next midnight.
                    16 -> return now.compareTo(sessionInterval.first.minusHours(3)) >= 0
                            && now.compareTo(appInterval.second) <= 0
                    17 -> return now.compareTo(sessionInterval.first.minusHours(2)) >= 0
                            && now.compareTo(appInterval.second) <= 0
                    18 -> return now.compareTo(sessionInterval.first.minusHours(1)) >= 0
                            && now.compareTo(appInterval.second) <= 0
                    19 -> return now.compareTo(sessionInterval.first.minusMinutes(30)) >= 0
                            && now.compareTo(appInterval.second) <= 0
                    20 -> return now.compareTo(sessionInterval.second) >= 0
                            && now.compareTo(appInterval.second) <= 0
                    // Runs from midnight of the session's start day to app end.
                    21 -> return now.compareTo(sessionInterval.first.withTimeAtStartOfDay()) >= 0
                            && now.compareTo(appInterval.second) <= 0
                    // Codes 22 to 26 use leads of 3 h, 2 h, 1 h, 30 min and 5 min and close
                    // exactly at session end. Under code 24 a 10:00–11:00 session is open 09:00
                    // through 11:00.
                    22 -> return now.compareTo(sessionInterval.first.minusHours(3)) >= 0
                            && now.compareTo(sessionInterval.second) <= 0
                    23 -> return now.compareTo(sessionInterval.first.minusHours(2)) >= 0
                            && now.compareTo(sessionInterval.second) <= 0
                    24 -> return now.compareTo(sessionInterval.first.minusHours(1)) >= 0
                            && now.compareTo(sessionInterval.second) <= 0
                    25 -> return now.compareTo(sessionInterval.first.minusMinutes(30)) >= 0
                            && now.compareTo(sessionInterval.second) <= 0
                    26 -> return now.compareTo(sessionInterval.first.minusMinutes(5)) >= 0
                            && now.compareTo(sessionInterval.second) <= 0
                    // Opens five minutes before the start day's midnight, which is 23:55 on the
                    // previous day, and closes at session end.
                    27 -> return now.compareTo(sessionInterval.first.withTimeAtStartOfDay().minusMinutes(5)) >= 0
                            && now.compareTo(sessionInterval.second) <= 0
                    // The upper bound follows the session end, not its start. A 23:30–00:30
                    // session stays open until the midnight that closes the day holding 00:30.
                    28 -> return now.compareTo(sessionInterval.first.minusMinutes(15)) >= 0
                            && now.compareTo(nextDayStart(sessionInterval.second)) <= 0
                    // Codes 29 and 30 keep the 15-minute lead; 29 closes at app end and 30 at
                    // session end.
                    29 -> return now.compareTo(sessionInterval.first.minusMinutes(15)) >= 0
                            && now.compareTo(appInterval.second) <= 0
                    30 -> return now.compareTo(sessionInterval.first.minusMinutes(15)) >= 0
                            && now.compareTo(sessionInterval.second) <= 0
                    // Codes 31 to 36 are open-ended windows that start 5 min, 15 min, 30 min, 1 h,
                    // 2 h or 3 h before session start.
                    31 -> return now.compareTo(sessionInterval.first.minusMinutes(5)) >= 0
                    32 -> return now.compareTo(sessionInterval.first.minusMinutes(15)) >= 0
                    33 -> return now.compareTo(sessionInterval.first.minusMinutes(30)) >= 0
                    34 -> return now.compareTo(sessionInterval.first.minusHours(1)) >= 0
                    35 -> return now.compareTo(sessionInterval.first.minusHours(2)) >= 0
                    36 -> return now.compareTo(sessionInterval.first.minusHours(3)) >= 0
                    // Open-ended from session end.
                    37 -> return now.compareTo(sessionInterval.second) >= 0
                    38 -> return now.compareTo(sessionInterval.second) >= 0
                            && now.compareTo(nextDayStart(sessionInterval.first)) <= 0
                    // Runs from session end to app end.
                    39 -> return now.compareTo(sessionInterval.second) >= 0
                            && now.compareTo(appInterval.second) <= 0
                    // Open from the session start until its end.
                    40 -> return now.compareTo(sessionInterval.first) >= 0
                            && now.compareTo(sessionInterval.second) <= 0
                    else -> return false
                }
            }
            // Only code 0 reaches this line, because every other code has already returned inside
            // the when. Unknown codes therefore give false while 0 gives true.
            return true
        } catch (e: Exception) {
            // Catches failures from the !! dereferences and from getActivity. The exception is not
            // passed to the logger, and the answer defaults to closed.
            ErrorLogger.info()
            return false
        }
    }

    /**
     * JvmStatic makes these helpers plain static methods for Java callers; isAvailable uses them
     * as well.
     */
    companion object {
        /**
         * Returns the start of the day after [dateTime].
         */
        @JvmStatic
        fun nextDayStart(dateTime: DateTime): DateTime {
            dateTime.withTimeAtStartOfDay()
            // Adds a day before truncating. An input of 10:00 gives 00:00 of the next day, and an
            // input already at 00:00 moves a full 24 hours forward instead of staying put. The day
            // boundary is taken in the input's own zone, which is UTC for pairs built by the
            // getters.
            return dateTime.plusDays(1).withTimeAtStartOfDay()
        }

        /**
         * Converts app start/end timestamps into a [DateTime] pair.
         * Invalid values fall back to `now` for both boundaries.
         */
        @JvmStatic
        fun getAppInterval(appInfo: AppInfo): Pair<DateTime, DateTime> {
            return try {
                // The stored values are scaled by 1000 into the milliseconds the DateTime
                // constructor takes; a stored 90 becomes 90000 ms, 90 seconds after the epoch.
                val start = DateTime(
                    appInfo.getStartUnixTimeStamp().toLong() * 1000,
                    DateTimeZone.UTC
                )
                val end = DateTime(
                    appInfo.getEndUnixTimeStamp().toLong() * 1000,
                    DateTimeZone.UTC
                )
                Pair(start, end)
            } catch (e: Exception) {
                // If either conversion throws, neither stored value is used. Both ends become the
                // current instant, and the caller still receives a pair.
                ErrorLogger.info()
                Pair(DateTime(), DateTime())
            }
        }

        /**
         * Converts presentation start/end timestamps into a [DateTime] pair.
         * Invalid values fall back to `now` for both boundaries.
         */
        @JvmStatic
        fun getPresentationInterval(presentation: Presentation): Pair<DateTime, DateTime> {
            // Mirrors getAppInterval for getStartUnix and getEndUnix, with the same times-1000
            // scaling and the same fallback.
            return try {
                val start = DateTime(
                    presentation.getStartUnix().toLong() * 1000,
                    DateTimeZone.UTC
                )
                val end = DateTime(
                    presentation.getEndUnix().toLong() * 1000,
                    DateTimeZone.UTC
                )
                Pair(start, end)
            } catch (e: Exception) {
                ErrorLogger.info()
                Pair(DateTime(), DateTime())
            }
        }

        /**
         * Formats availability as "date at time" under the "AVAILABLE STARTING" label.
         *
         * When [skipDateTimes] is set only [stringDateTimes2] is filled.
         */
        @JvmStatic
        fun formatAvailableStarting(
            header: Ref.ObjectRef<String>,
            skipDateTimes: Boolean,
            stringDateTimes: ArrayList<String>,
            presentationInterval: Pair<DateTime, DateTime>,
            dateFormatter: DateTimeFormatter,
            timeFormatter: DateTimeFormatter,
            stringDateTimes2: ArrayList<String>,
            dateFormatter2: DateTimeFormatter,
            timeFormatter2: DateTimeFormatter,
            offSet: Duration
        ) {
            // header is a Ref holder, so the label written here is what the caller reads back
            // after the call, like an out parameter.
            header.element = "AVAILABLE STARTING"
            // skipDateTimes suppresses only the first list. stringDateTimes2 is filled in every
            // case, so the two lists differ in size when the flag is set.
            if (!skipDateTimes) {
                // offSet is subtracted from the start before both the date and the time are
                // formatted. With a 10:00 start and a 15-minute offset, the entry is the date,
                // then " at ", then 09:45.
                stringDateTimes.add(
                    presentationInterval.first.minus(offSet)
                        .toString(dateFormatter) + " at " + presentationInterval.first.minus(
                        offSet
                    ).toString(timeFormatter)
                )
            }
            stringDateTimes2.add(
                presentationInterval.first.minus(offSet)
                    .toString(dateFormatter2) + " at " + presentationInterval.first.minus(
                    offSet
                ).toString(timeFormatter2)
            )
        }

        /**
         * Formats availability using the same-day "only available on" label and time range.
         */
        @JvmStatic
        fun formatOnlyAvailableOn(
            header: Ref.ObjectRef<String>,
            skipDateTimes: Boolean,
            stringDateTimes: ArrayList<String>,
            presentationInterval: Pair<DateTime, DateTime>,
            dateFormatter: DateTimeFormatter,
            timeFormatter: DateTimeFormatter,
            stringDateTimes2: ArrayList<String>,
            dateFormatter2: DateTimeFormatter,
            timeFormatter2: DateTimeFormatter,
            offSet: Duration
        ) {
            // Each list receives two entries in order: the shifted start date, then a start–end
            // time range joined by an en dash.
            header.element = "ONLY AVAILABLE ON"
            if (!skipDateTimes) {
                stringDateTimes.add(
                    presentationInterval.first.minus(offSet)
                        .toString(dateFormatter)
                )
                stringDateTimes.add(
                    (presentationInterval.first.minus(offSet)
                        .toString(timeFormatter) + " – " + presentationInterval.second.toString(
                        timeFormatter
                    ))
                )
            }
            stringDateTimes2.add(
                presentationInterval.first.minus(offSet)
                    .toString(dateFormatter2)
            )
            stringDateTimes2.add(
                (presentationInterval.first.minus(offSet)
                    .toString(timeFormatter2) + " – " + presentationInterval.second.toString(
                    timeFormatter2
                ))
            )
        }

        /**
         * Formats availability using the "only available on" label with a start-at label.
         */
        @JvmStatic
        fun formatStartingAt(
            header: Ref.ObjectRef<String>,
            skipDateTimes: Boolean,
            stringDateTimes: ArrayList<String>,
            presentationInterval: Pair<DateTime, DateTime>,
            dateFormatter: DateTimeFormatter,
            timeFormatter: DateTimeFormatter,
            stringDateTimes2: ArrayList<String>,
            dateFormatter2: DateTimeFormatter,
            timeFormatter2: DateTimeFormatter,
            offSet: Duration
        ) {
            // Uses the same two-entry layout as formatOnlyAvailableOn, but the second entry is the
            // shifted start time prefixed with "starting at ", with no end time.
            header.element = "ONLY AVAILABLE ON"
            if (!skipDateTimes) {
                stringDateTimes.add(
                    presentationInterval.first.minus(offSet)
                        .toString(dateFormatter)
                )
                stringDateTimes.add(
                    "starting at " + presentationInterval.first.minus(
                        offSet
                    ).toString(timeFormatter)
                )
            }
            stringDateTimes2.add(
                presentationInterval.first.minus(offSet)
                    .toString(dateFormatter2)
            )
            stringDateTimes2.add(
                "starting at " + presentationInterval.first.minus(
                    offSet
                ).toString(timeFormatter2)
            )
        }

        /**
         * Formats availability as a range from the presentation start through the app's last day.
         */
        @JvmStatic
        fun formatAvailableThrough(
            header: Ref.ObjectRef<String>,
            skipDateTimes: Boolean,
            stringDateTimes: ArrayList<String>,
            presentationInterval: Pair<DateTime, DateTime>,
            dateFormatter: DateTimeFormatter,
            timeFormatter: DateTimeFormatter,
            appInterval: Pair<DateTime, DateTime>,
            stringDateTimes2: ArrayList<String>,
            dateFormatter2: DateTimeFormatter,
            timeFormatter2: DateTimeFormatter,
            offSet: Duration
        ) {
            // Each list receives three entries in order: the shifted start as "date at time", the
            // literal "through", and the date of the app's end day.
            header.element = "AVAILABLE STARTING"
            if (!skipDateTimes) {
                stringDateTimes.add(
                    (presentationInterval.first.minus(offSet)
                        .toString(dateFormatter) + " at " + presentationInterval.first.minus(
                        offSet
                    ).toString(timeFormatter))
                )
                stringDateTimes.add("through")
                // The app end takes no offset. It is truncated to 00:00 first, so a time field
                // inside dateFormatter would print midnight.
                stringDateTimes.add(
                    appInterval.second.withTimeAtStartOfDay()
                        .toString(dateFormatter)
                )
            }
            stringDateTimes2.add(
                (presentationInterval.first.minus(offSet)
                    .toString(dateFormatter2) + " at " + presentationInterval.first.minus(
                    offSet
                ).toString(timeFormatter2))
            )
            stringDateTimes2.add("through")
            stringDateTimes2.add(
                appInterval.second.withTimeAtStartOfDay()
                    .toString(dateFormatter2)
            )
        }
    }
}
