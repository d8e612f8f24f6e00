/*
 * Provides a single Comparator whose ordering rule is chosen by the integer sortKind given at
 * construction. compare switches on that integer and casts both arguments to the type the chosen
 * rule expects, so a caller must pass only elements of that type or the cast throws
 * ClassCastException. The rules cover views, int arrays, strings, ribbon titles, document and
 * presentation records, app users and c_2 entries. Any sortKind without its own branch falls
 * through to ordering views by their top edge. The companion functions give a natural alphanumeric
 * order: compareAlphaNum walks both strings with nextChunk, which cuts them into alternating digit
 * and non-digit runs, and isDigit decides where each run ends.
 */
package sort

import android.view.View
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import app.helpers.DeviceInfo
import app.ui3.AlphaNumItem
import m1.c_2
import androidx.core.view.ViewCompat
import app.util.StringUtils
/**
 * sortKind is fixed for the life of the instance, so one comparator applies exactly one rule;
 * sorting by a different rule needs a new instance.
 */
class SortComparator (val sortKind: Int) : Comparator<Any?> {
    companion object {
        @JvmStatic
        fun compareAlphaNum (lhsItem: AlphaNumItem, rhsItem: AlphaNumItem): Int {
            val lhs = lhsItem.alphaNum
            val rhs = rhsItem.alphaNum

            val lhsLength = lhs.length
            val rhsLength = rhs.length

            var lhsCurrentPosition = 0
            var rhsCurrentPosition = 0

            // The loop ends as soon as either string is used up; the length difference after it
            // then puts a string that is a chunk-wise prefix first: "abc" against "abc1" leaves
            // the loop after "abc" and returns 3 - 4 = -1.
            while (lhsCurrentPosition < lhsLength && rhsCurrentPosition < rhsLength) {
                val lhsPart = nextChunk(lhsLength, lhsCurrentPosition, lhs)
                lhsCurrentPosition += lhsPart.length

                val rhsPart = nextChunk(rhsLength, rhsCurrentPosition, rhs)
                rhsCurrentPosition += rhsPart.length

                val result: Int
                // Only the first character needs checking, because nextChunk never mixes digits
                // and non-digits in one run.
                if (isDigit(lhsPart[0]) && isDigit(rhsPart[0])) {
                    // A longer digit run is the larger number as long as neither run has leading
                    // zeros; "007" against "7" gives 3 - 1 = 2, so "007" sorts after "7".
                    result = lhsPart.length - rhsPart.length

                    if (result == 0) {

                        for (i in 0 until lhsPart.length) {
                            // Runs of equal length compare digit by digit, and the first
                            // difference is returned directly, e.g. "35" against "52" gives '3' -
                            // '5' = -2.
                            val c = lhsPart[i] - rhsPart[i]
                            if (c != 0) return c
                        }
                    }
                } else {
                    result = lhsPart.compareTo(rhsPart)
                }
                if (result != 0) return result
            }
            return lhsLength - rhsLength
        }

        @JvmStatic
        fun nextChunk (length: Int, startPosition: Int, string: String): String {
            val sb = StringBuilder()
            var currentPosition = startPosition
            var c = string[currentPosition]
            sb.append(c)

            currentPosition++
            if (isDigit(c)) {
                while (currentPosition < length) {
                    c = string[currentPosition]
                    if (!isDigit(c)) {
                        break
                    }
                    sb.append(c)
                    currentPosition++
                }
            } else {
                while (currentPosition < length) {
                    c = string[currentPosition]
                    if (isDigit(c)) {
                        break
                    }
                    sb.append(c)
                    currentPosition++
                }
            }

            return sb.toString()
        }

        @JvmStatic
        fun isDigit (c: Char): Boolean {
            // Only ASCII '0' to '9' count, so other Unicode digits are treated as text and stay
            // inside non-digit runs.
            return c in '0'..'9'
        }
    }

    /**
     * Each branch returns a negative value when lhs sorts first, zero for a tie and a positive
     * value otherwise; with a stable sort, ties keep their input order.
     */
    override fun compare (lhs: Any?, rhs: Any?): Int {
        when (sortKind) {
            /**
             * Views with the higher Z value come first
             */
            0 -> {
                // ViewCompat.getZ gives the view's elevation plus its translation Z. The floats
                // are compared explicitly rather than subtracted, because a fractional difference
                // such as 0.5 would be truncated to 0 when converted to Int.
                val lhsValue = ViewCompat.getZ(lhs as View)
                val rhsValue = ViewCompat.getZ(rhs as View)
                return if (lhsValue > rhsValue) -1 else if (lhsValue < rhsValue) 1 else 0
            }
            /**
             * Comparator for comparing two int arrays by their first element
             */
            1 -> return (lhs as IntArray)[0] - (rhs as IntArray)[0]
            /**
             * Comparator for comparing alpha nums
             */
            2 -> return compareAlphaNum(lhs as AlphaNumItem, rhs as AlphaNumItem)
            /**
             * Comparator for comparing strings, ignoring case
             */
            3 -> return (lhs as String).compareTo(rhs as String, ignoreCase = true)
            /**
             * Comparator for ribbons: titles containing characters other than
             * letters, digits and spaces come first.
             */
            4 -> {
                // compareValues on Booleans places false before true, and rhs is passed first to
                // reverse that order. Example: lhs "Q&A" (true, because of '&') against rhs
                // "Keynote" (false) gives compareValues(false, true) = -1, so "Q&A" sorts first;
                // two titles with the same flag return 0.
                return compareValues(
                    (rhs as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex()),
                    (lhs as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex())
                )
            }
            // Same rule as sortKind 4; kinds 5 through 9 differ from it only in their number.
            5 -> {
                return compareValues(
                    (rhs as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex()),
                    (lhs as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex())
                )
            }
            6 -> {
                return compareValues(
                    (rhs as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex()),
                    (lhs as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex())
                )
            }
            7 -> {
                return compareValues(
                    (rhs as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex()),
                    (lhs as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex())
                )
            }
            8 -> {
                return compareValues(
                    (rhs as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex()),
                    (lhs as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex())
                )
            }
            9 -> {
                return compareValues(
                    (rhs as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex()),
                    (lhs as Ribbon).title.contains("[^A-Za-z0-9 ]".toRegex())
                )
            }
            /**
             * Comparator for comparing documents, by group, then by order.
             */
            10 -> {
                val media1 = lhs as DocumentData
                val media2 = rhs as DocumentData

                // Groups decide the order only when both are non-empty. If either is missing, the
                // group is ignored and the order field alone decides. The group comparison is
                // case-sensitive.
                if (StringUtils.isNotEmpty(media1.group) && StringUtils.isNotEmpty(media2.group)) {
                    val result = media1.group.compareTo(media2.group)
                    if (result != 0) {
                        return result
                    }
                }

                // Stays 0 when either order is empty, so such documents tie unless their groups
                // differed.
                var result = 0
                if (StringUtils.isNotEmpty(media1.order) && StringUtils.isNotEmpty(media2.order)) {
                    try {
                        // Both orders are parsed as integers, e.g. "2" against "10" gives -8. If
                        // either fails to parse, the catch compares them as case-insensitive text
                        // instead.
                        result = media1.order.toInt() - media2.order.toInt()
                    } catch (e: NumberFormatException) {
                        // If we fail, just fail gracefully and compare alphabetically
                        result = media1.order.compareTo(media2.order, ignoreCase = true)
                    }

                }

                return result
            }
            /**
             * Comparator for comparing presentations by session start, then number, then title.
             */
            11 -> {
                val lhsData = lhs as PresentationData
                val rhsData = rhs as PresentationData

                // The == check also counts two null session starts as equal, which sends them to
                // the tie-breakers.
                if (lhsData.sessionStartUnix == rhsData.sessionStartUnix) {
                    // When the DeviceInfo.isDifferentNonEmpty check passes for the two numbers,
                    // the numbers alone decide, and the titles are not consulted.
                    if (DeviceInfo.isDifferentNonEmpty(lhsData.numberSorting, rhsData.numberSorting)) {
                        try {
                            // toInt throws NumberFormatException, which is a subclass of
                            // IllegalArgumentException, so an unparsable number is caught here and
                            // the branch returns 0.
                            return lhsData.numberSorting.toInt() - rhsData.numberSorting.toInt()
                        } catch (e: IllegalArgumentException) {
                            // Numbers that can't be parsed count as equal
                        }
                        return 0
                    }
                    // titleSorting is used only when both are non-empty; otherwise the raw titles
                    // are compared, case-sensitively in both cases.
                    if (StringUtils.isNotEmpty(lhsData.titleSorting) && StringUtils.isNotEmpty(rhsData.titleSorting)) {
                        return lhsData.titleSorting!!.compareTo(rhsData.titleSorting!!)
                    }
                    return lhsData.title!!.compareTo(rhsData.title!!)
                }

                // Different session starts decide by the natural order of sessionStartUnix.
                return lhsData.sessionStartUnix!!.compareTo(rhsData.sessionStartUnix!!)
            }
            /**
             * Comparator for comparing Presentations by their start date.
             */
            12 -> {
                val lhsData = lhs as PresentationData
                val rhsData = rhs as PresentationData

                // Null checks
                if (lhsData.startUNIX == null && rhsData.startUNIX == null) {
                    return 0
                } else if (lhsData.startUNIX != null && rhsData.startUNIX == null) {
                    // A non-null start against a null start returns 1, so records without a start
                    // sort ahead of those with one.
                    return 1
                } else if (lhsData.startUNIX != null) {

                    // Both starts are non-null here, because the two earlier branches handled
                    // every case with a null rhs.
                    return lhsData.startUNIX!!.compareTo(rhsData.startUNIX!!)
                }
                // Reached only when lhs has no start and rhs has one.
                return -1
            }
            /**
             * Comparator for comparing presentation by number
             */
            13 -> {
                val lhsData = lhs as Presentation
                val rhsData = rhs as Presentation

                // Null checks
                if (lhsData.number == null && rhsData.number == null) {
                    return 0
                } else if (lhsData.number != null && rhsData.number == null) {
                    // Same null placement as sortKind 12: presentations without a number sort
                    // first.
                    return 1
                } else if (lhsData.number != null) {

                    return lhsData.number.compareTo(rhsData.number)
                }
                return -1
            }
            14 -> {
                val lhsData = lhs as PresentationData
                val rhsData = rhs as PresentationData

                // The super-session order applies only when both records have a label. If either
                // label is null, the time-based comparison below decides.
                if (lhsData.superSessionLabel != null && rhsData.superSessionLabel != null) {
                    // Identical order text skips parsing. Text that differs but parses to the same
                    // float, such as "1" and "1.0", falls to the case-insensitive titleSorting
                    // comparison.
                    if (lhsData.superSessionOrder != rhsData.superSessionOrder) {
                        try {
                            // Parsing as Float allows fractional orders: "2.5" against "10"
                            // returns -1.
                            val lhsOrder = lhsData.superSessionOrder.toFloat()
                            val rhsOrder = rhsData.superSessionOrder.toFloat()
                            return when {
                                lhsOrder == rhsOrder -> {
                                    lhsData.titleSorting.compareTo(
                                        rhsData.titleSorting,
                                        ignoreCase = true
                                    )
                                }
                                lhsOrder > rhsOrder -> 1
                                else -> -1
                            }

                        } catch (e: NumberFormatException) {
                            // If we fail, fall back to the time based comparison below
                        }

                    }
                }

                // Cascade: startUNIX, then session start, then session end, then case-sensitive
                // titleSorting; each level is reached only when all the earlier ones are equal.
                return if (lhsData.startUNIX == rhsData.startUNIX) {
                    if (lhsData.sessionStartUnix == rhsData.sessionStartUnix) {
                        if (lhsData.sessionEndUnix == rhsData.sessionEndUnix)
                            lhsData.titleSorting.compareTo(rhsData.titleSorting)
                        else
                            lhsData.sessionEndUnix.compareTo(rhsData.sessionEndUnix)
                    } else
                        lhsData.sessionStartUnix.compareTo(rhsData.sessionStartUnix)

                } else
                    lhsData.startUNIX.compareTo(rhsData.startUNIX, ignoreCase = true)
            }
            /**
             * Comparator for comparing presentation by start time, then end time, then number, then title
             */
            15 -> {
                val lhsData = lhs as Presentation
                val rhsData = rhs as Presentation

                // Cascade: start text, then end text, then alphaNum, then titleSorting, then
                // title. Each of the last three is used only when both sides are non-empty, and
                // all comparisons ignore case.
                return if (lhsData.startUNIX == rhsData.startUNIX) {
                    if (lhsData.endUnix != rhsData.endUnix) {
                        lhsData.endUnix.compareTo(rhsData.endUnix, ignoreCase = true)
                    } else if (StringUtils.isNotEmpty(lhsData.alphaNum) && StringUtils.isNotEmpty(rhsData.alphaNum)) {
                        // alphaNum is compared here as plain text, not with compareAlphaNum, so
                        // "10" sorts before "9"; sortKind 2 would put them the other way round.
                        lhsData.alphaNum.compareTo(rhsData.alphaNum, ignoreCase = true)
                    } else if (StringUtils.isNotEmpty(lhsData.titleSorting) && StringUtils.isNotEmpty(rhsData.titleSorting)) {
                        lhsData.titleSorting.compareTo(rhsData.titleSorting, ignoreCase = true)
                    } else {

                        lhsData.title.compareTo(rhsData.title, ignoreCase = true)
                    }
                } else {

                    lhsData.startUNIX.compareTo(rhsData.startUNIX, ignoreCase = true)
                }
            }
            /**
             * First sorting by start time, then number, then title
             */
            16 -> {
                val lhsData = lhs as Presentation
                val rhsData = rhs as Presentation

                // Same as sortKind 15 without the end-time level: equal starts go straight to
                // alphaNum, titleSorting and then title.
                return if (lhsData.startUNIX == rhsData.startUNIX) {
                    if (StringUtils.isNotEmpty(lhsData.alphaNum) && StringUtils.isNotEmpty(rhsData.alphaNum)) {
                        lhsData.alphaNum.compareTo(rhsData.alphaNum, ignoreCase = true)
                    } else if (StringUtils.isNotEmpty(lhsData.titleSorting) && StringUtils.isNotEmpty(rhsData.titleSorting)) {
                        lhsData.titleSorting.compareTo(rhsData.titleSorting, ignoreCase = true)
                    } else {

                        lhsData.title.compareTo(rhsData.title, ignoreCase = true)
                    }
                } else {

                    lhsData.startUNIX.compareTo(rhsData.startUNIX, ignoreCase = true)
                }
            }
            /**
             * Comparator for comparing presentation by SessionName
             */
            17 -> {
                return (lhs as Presentation).sessionName.compareTo(
                    (rhs as Presentation).sessionName,
                    ignoreCase = true
                )
            }
            /**
             * Comparator for comparing presentation by session number, falling back to session name
             */
            18 -> {
                val lhsData = lhs as Presentation
                val rhsData = rhs as Presentation

                // The session number decides only when both numbers are non-null and they differ.
                // Equal or missing numbers fall back to the session name, compared
                // case-insensitively.
                return if (rhsData.presentationData.sessionNumber != null &&
                    lhsData.presentationData.sessionNumber != null &&
                    lhsData.presentationData.sessionNumber != rhsData.presentationData.sessionNumber
                ) {
                    lhsData.presentationData.sessionNumber.compareTo(
                        rhsData.presentationData.sessionNumber,
                        ignoreCase = true
                    )

                } else {
                    lhsData.sessionName.compareTo(rhsData.sessionName, ignoreCase = true)
                }
            }
            /**
             * Comparator for comparing presentation by Start Time then Session Name
             */
            19 -> {
                val lhsData = lhs as Presentation
                val rhsData = rhs as Presentation

                // Equal start text ties are broken by session name, ignoring case.
                return if (lhsData.startUNIX == rhsData.startUNIX) {
                    lhsData.sessionName.compareTo(
                        rhsData.sessionName,
                        ignoreCase = true
                    )
                } else
                    lhsData.startUNIX.compareTo(rhsData.startUNIX, ignoreCase = true)
            }
            /**
             * Comparator for comparing presentation by Start Time then End Time then Number then Title.
             */
            20 -> {
                val lhsData = lhs as Presentation
                val rhsData = rhs as Presentation

                if (lhsData.startUNIX == rhsData.startUNIX) {
                    // The end time decides only when the DeviceInfo.isDifferentNonEmpty check on
                    // the two end values passes.
                    if (DeviceInfo.isDifferentNonEmpty(lhsData.endUnix, rhsData.endUnix)) {
                        return lhsData.endUnix.compareTo(rhsData.endUnix, ignoreCase = true)
                    }
                    if (DeviceInfo.isDifferentNonEmpty(lhsData.alphaNum, rhsData.alphaNum)) {
                        try {
                            // alphaNum is parsed as an integer, so "9" against "10" gives -1.
                            // Unparsable values are caught and return 0, which skips the title
                            // levels below.
                            return lhsData.alphaNum.toInt() - rhsData.alphaNum.toInt()
                        } catch (e: IllegalArgumentException) {
                            // Numbers that can't be parsed count as equal
                        }
                        return 0
                    }
                    if (StringUtils.isNotEmpty(lhsData.titleSorting) && StringUtils.isNotEmpty(rhsData.titleSorting)) {
                        return lhsData.titleSorting.compareTo(rhsData.titleSorting, ignoreCase = true)
                    }
                    // Reached when neither end time nor alphaNum decided and at least one
                    // titleSorting is empty.
                    return lhsData.title.compareTo(rhsData.title, ignoreCase = true)
                }

                return lhsData.startUNIX.compareTo(rhsData.startUNIX, ignoreCase = true)
            }
            21 -> {
                // The nullable casts let null elements through; any null record, start or end
                // makes the pair tie with 0.
                val lhsData = lhs as Presentation?
                val rhsData = rhs as Presentation?
                return if ((lhsData == null) || (rhsData == null) ||
                    (lhsData.startUNIX == null) || (rhsData.startUNIX == null) ||
                    (lhsData.endUnix == null) || (rhsData.endUnix == null)
                ) {
                    0
                } else if (lhsData.startUNIX == rhsData.startUNIX) {
                    // Equal starts are ordered by end time and then returned, with no further
                    // tie-breaker.
                    lhsData.endUnix.compareTo(rhsData.endUnix)
                } else {

                    lhsData.startUNIX.compareTo(rhsData.startUNIX)
                }
            }
            22 -> {
                val lhsData = lhs as Presentation
                val rhsData = rhs as Presentation

                // Start time orders items first; the tie-breakers below apply only to equal
                // start times. The Unix start is compared, since the display text puts
                // "10:30 AM" before "9:00 AM".
                return if (lhsData.startUNIX == rhsData.startUNIX) {
                    // isBlank is true for empty text and for text made only of whitespace.
                    if (!lhsData.number.isBlank() && !rhsData.number.isBlank()) {
                        // both numbers are set; the number comparison's result is not used,
                        // the end time decides
                        lhsData.number.compareTo(rhsData.number)
                        lhsData.endTime.compareTo(rhsData.endTime)

                    } else {
                        // Without numbers, sort by the end time
                        lhsData.endTime.compareTo(rhsData.endTime)
                    }
                } else {
                    // Items with different start times sort by start time.
                    compareValues(lhsData.startUNIX, rhsData.startUNIX)
                }
            }
            23 -> {
                val lhsData = lhs as Presentation
                val rhsData = rhs as Presentation

                // Unlike sortKind 22, start times here are compared as display text, both for the
                // equality check and for the ordering.
                return if (lhsData.startTime == rhsData.startTime) {
                    if (!lhsData.number.isBlank() && !rhsData.number.isBlank()) {
                        // both of these are not blank, so sort by the number
                        lhsData.number.compareTo(rhsData.number)

                    } else {
                        // Without numbers, sort by the end time
                        lhsData.endTime.compareTo(rhsData.endTime)
                    }
                } else {
                    // Items with different start times sort by their start time text.
                    lhsData.startTime.compareTo(rhsData.startTime)
                }
            }
            /**
             * Comparator for comparing presentation data by title; missing titles come first
             */
            24 -> {
                val lhsData = lhs as PresentationData
                val rhsData = rhs as PresentationData

                // Case-sensitive title order, with null titles ahead of present ones; a present
                // lhs title against a missing rhs title returns 1.
                return if (lhsData.title == null && rhsData.title == null) {
                    0
                } else if (lhsData.title != null && rhsData.title == null) {
                    1
                } else if (lhsData.title != null) {

                    lhsData.title!!.compareTo(rhsData.title!!)
                } else
                    -1
            }
            25 -> {
                val lhsData = lhs as PresentationData
                val rhsData = rhs as PresentationData

                // Orders by startUNIX only, with no tie-breaker, so equal starts return 0.
                return lhsData.startUNIX.compareTo(rhsData.startUNIX)
            }
            /**
             * Compares strings by the part before their last underscore
             */
            26 -> {
                val lhsData = lhs as String
                val rhsData = rhs as String

                // Keeps everything before the last underscore: "deck_v2_3" becomes "deck_v2".
                // "a_1" and "a_2" therefore tie, and the suffixes never affect the order.
                val lhsLast = lhsData.substring(0, lhsData.lastIndexOf("_"))
                val rhsLast = rhsData.substring(0, rhsData.lastIndexOf("_"))

                return lhsLast.compareTo(rhsLast)
            }
            /**
             * App users are always treated as equal
             */
            27 -> {
                // Every pair returns 0, so a stable sort leaves the users in their original order.
                val lhsUser = lhs as AppUser?
                val rhsUser = rhs as AppUser?
                return 0
            }

            /**
             * This is a special comparator based on [c_2]'s fields
             * The contents are:
             * View Nullity
             * Flag Status
             * b, descending
             * c, ascending
             */
            28 -> {
                // The keys are checked strictly in the order listed in the comment above, and each
                // later key is reached only on a tie in all earlier ones.
                val d1 = lhs as c_2
                val d2 = rhs as c_2

                // Entries without a view go after those with one
                if ((d1.d == null).xor(d2.d == null)) {
                    if (d1.d == null) return 1
                    return -1
                }

                // First try to compare with the flag status
                if (d1.a != d2.a) {
                    // The one with a true flag comes first
                    if (!d1.a) return 1
                    return -1
                }

                // Then the higher b comes first
                if (d1.b != d2.b) {
                    // The reversed subtraction sorts b in descending order: lhs.b = 5 against
                    // rhs.b = 3 gives 3 - 5 = -2, so lhs comes first.
                    return (d2.b - d1.b)
                }

                // Finally the lower c comes first
                return if (d1.c != d2.c) {
                    // Ascending c is the last tie-breaker; when c is also equal, the entries tie
                    // with 0.
                    d1.c - d2.c
                } else 0
            }
        }

        // Any sortKind without a branch above orders views by their top edge relative to the
        // parent, in ascending order: tops of 40 and 10 give 30, so lhs sorts after rhs.
        return (lhs as View).top - (rhs as View).top
    }
}
