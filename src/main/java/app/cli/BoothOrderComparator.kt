/*
 * Orders several kinds of app records through one Comparator, with kind choosing the comparison:
 * command-line options, booths, runnables, apps, players, tasks, plain strings, posters and
 * indexed items. Each branch casts both arguments to the type its kind expects, so mixing kinds or
 * types throws ClassCastException. Several branches try a numeric comparison first and fall back
 * to text when a value does not parse. The companion helpers split strings into digit and
 * non-digit runs for the natural string order of kind 8.
 */
package app.cli

import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.players.PlayerData
import indexed.IndexedItem
import results.ResultRunnable
import sort.SortComparator
import app.util.StringUtils
import java.text.SimpleDateFormat
import java.util.Date

class BoothOrderComparator(val kind: Int) : Comparator<Any?> {

    override fun compare(o1: Any?, o2: Any?): Int {
        return when (kind) {

            // Option's own key (its short name, else its long name) is package-private, so it is
            // read here the same way.
            0 -> (o1 as org.apache.commons.cli.Option).let { it.opt ?: it.longOpt }.compareTo(
                (o2 as org.apache.commons.cli.Option).let { it.opt ?: it.longOpt }, true
            )

            // Booth numbers compare as integers when both parse, so "9" sorts before "10". If
            // either fails to parse, both compare as case-insensitive text, where "10" sorts
            // before "9".
            1 -> {
                val b1 = o1 as BoothData
                val b2 = o2 as BoothData
                try {
                    Integer.parseInt(b1.companyBoothNumber) -
                            Integer.parseInt(b2.companyBoothNumber)
                } catch (e: NumberFormatException) {
                    b1.companyBoothNumber.compareTo(b2.companyBoothNumber, true)
                }
                // Returns negative when the first parameter is less than second input.
                // Returns 0 when the two parameters are equal.
                // Returns a positive number greater than zero when the first parameter is greater than the second.
            }

            // Uses the sort name only when both booths have one; otherwise both are compared by
            // display name.
            2 -> {
                val b1 = o1 as BoothData
                val b2 = o2 as BoothData
                if (StringUtils.isNotEmpty(b1.nameSort) && StringUtils.isNotEmpty(b2.nameSort)) {
                    b1.nameSort.compareTo(b2.nameSort)
                } else {
                    b1.getCompanyDisplayName(false)
                        .compareTo(b2.getCompanyDisplayName(false))
                }
            }

            // Ascending priority, computed by subtraction.
            3 -> (o1 as ResultRunnable).priority - (o2 as ResultRunnable).priority

            // The arguments are swapped, so apps sort by order descending, ignoring case.
            4 -> (o2 as AppInfo).order.compareTo(
                (o1 as AppInfo).order,
                ignoreCase = true
            )

            // Highest points come first. If either points value does not parse, the order falls
            // back to uts descending, and a null uts throws NullPointerException.
            5 -> try {
                var order = 0
                order =
                    Integer.parseInt((o2 as PlayerData).points) - Integer.parseInt((o1 as PlayerData).points)
                order
            } catch (e: NumberFormatException) {
                (o2 as PlayerData).uts!!.compareTo((o1 as PlayerData).uts!!)
            }

            // Sorts by order ascending. Values that do not parse sort after numeric ones and
            // compare as text among themselves.
            6 -> try {
                (o1 as TaskData).order.toDouble()
                    .compareTo((o2 as TaskData).order.toDouble())
            } catch (e: NumberFormatException) {
                val d1 = (o1 as TaskData).order.toDoubleOrNull()
                val d2 = (o2 as TaskData).order.toDoubleOrNull()
                // Only one side can be numeric here, and that side comes first, so "2" sorts
                // before "x".
                if (d1 != null) -1 else if (d2 != null) 1 else o1.order.compareTo((o2 as TaskData).order)
            }

            // Always throws ClassCastException. When o1 is null, o2 must be non-null, or the !!
            // throws NullPointerException first.
            7 -> {
                // This kind accepts no type.
                if (o1 == null) {
                    o2!!.javaClass
                    throw ClassCastException()
                }
                throw ClassCastException()
            }

            // Natural order: both strings are cut into runs of digits and non-digits, which are
            // compared pair by pair. Two digit runs compare by length, then digit by digit, so
            // "file9" sorts before "file10". Any other pair uses plain String.compareTo. If every
            // compared pair matches, the shorter string comes first, and an empty string skips the
            // loop entirely.
            8 -> {
                val s1 = o1 as String
                val s2 = o2 as String
                var thisMarker = 0
                var thatMarker = 0
                val s1Length = s1.length
                val s2Length = s2.length
                var result = 0

                while (thisMarker < s1Length && thatMarker < s2Length) {
                    val thisChunk = readChunk(s1Length, thisMarker, s1)
                    thisMarker += thisChunk.length
                    val thatChunk = readChunk(s2Length, thatMarker, s2)
                    thatMarker += thatChunk.length
                    if (isDigit(thisChunk[0]) && isDigit(thatChunk[0])) {
                        // Simple number comparison.
                        result = thisChunk.length - thatChunk.length
                        if (result == 0) {
                            for (i in thisChunk.indices) {
                                result = thisChunk[i] - thatChunk[i]
                                if (result != 0) {
                                    return result
                                }
                            }
                        }
                    } else {
                        result = thisChunk.compareTo(thatChunk)
                    }
                    if (result != 0) {
                        return result
                    }
                }
                return s1Length - s2Length
            }

            // Compares booth numbers only as case-insensitive text, so "10" sorts before "9".
            9 -> (o1 as BoothData).companyBoothNumber.compareTo(
                (o2 as BoothData).companyBoothNumber,
                true
            )

            // Posters without a date come first. Dates are parsed with the pattern "EEEE, MMMM dd"
            // in the default locale, so text that does not match throws ParseException. Equal
            // dates fall back to poster number, compared as integers when both parse. Identical
            // poster numbers go to SortComparator.compareAlphaNum.
            10 -> {
                val p1 = o1 as PosterData
                val p2 = o2 as PosterData
                var order = 0
                if (p1.date == null && p2.date == null) {
                    order = 0
                } else if (p1.date == null) {
                    order = -1
                } else if (p2.date == null) {
                    order = 1
                } else {
                    val DATE_FORMAT = SimpleDateFormat("EEEE, MMMM dd")
                    val d1: Date = DATE_FORMAT.parse(p1.date)
                    val d2: Date = DATE_FORMAT.parse(p2.date)
                    order = d1.compareTo(d2)
                    if (order == 0) {
                        // if dates are the same, sort by poster number.
                        if (p1.posterNumberNumeric.compareTo(p2.posterNumberNumeric) != 0) {
                            // If both abstract numbers are digit, sort numerically.
                            // Otherwise, sort alphanumerically.
                            order = try {
                                Integer.parseInt(p1.posterNumberNumeric) -
                                        Integer.parseInt(p2.posterNumberNumeric)
                            } catch (e: NumberFormatException) {
                                p1.posterNumberNumeric.compareTo(p2.posterNumberNumeric)
                            }
                        } else {
                            // Both abstract numbers are the same.
                            order = SortComparator.compareAlphaNum(p1, p2)
                        }
                    }
                }
                order
            }

            // Room decides first when both posters have one. Ties or a missing room fall through
            // to poster number, compared as integers when both parse, else as case-insensitive
            // text. If either poster number is empty, the result is 0.
            11 -> {
                val p1 = o1 as PosterData
                val p2 = o2 as PosterData
                var order = 0
                if (StringUtils.isNotEmpty(p1.room) && StringUtils.isNotEmpty(p2.room)) {
                    order = p1.room.compareTo(p2.room)
                    if (order != 0) {
                        return order
                    }
                }
                if (StringUtils.isNotEmpty(p1.posterNumberNumeric) && StringUtils.isNotEmpty(p2.posterNumberNumeric)) {
                    // If both abstract numbers are digit, sort numerically.
                    // Otherwise, sort alphanumerically.
                    order = try {
                        Integer.parseInt(p1.posterNumberNumeric) -
                                Integer.parseInt(p2.posterNumberNumeric)
                    } catch (e: NumberFormatException) {
                        p1.posterNumberNumeric.compareTo(p2.posterNumberNumeric, true)
                    }
                }
                order
            }

            else -> (o1 as IndexedItem).index - (o2 as IndexedItem).index
            // Returns negative when the first parameter is less than second input.
            // Returns 0 when the two parameters are equal.
            // Returns a positive number greater than zero when the first parameter is greater than the second.
        }
    }

    companion object {

        /**
         * Returns the longest run starting at start whose characters all match the class of
         * s[start], digit or non-digit. end bounds the scan, and start must be below it. For
         * "ab12c" starting at 2 it returns "12".
         */
        @JvmStatic
        fun readChunk(end: Int, start: Int, s: String): String {
            val chunk = StringBuilder()
            chunk.append(s[start])
            var marker = start + 1

            // There are only two types of chunks:
            // 1) Digits
            // 2) Non-digits (other)
            if (isDigit(s[start])) {
                while (marker < end) {
                    val c: Char = s[marker]
                    if (!isDigit(c)) {
                        break
                    }
                    chunk.append(c)
                    marker++
                }
            } else {
                while (marker < end) {
                    val c: Char = s[marker]
                    if (isDigit(c)) {
                        break
                    }
                    chunk.append(c)
                    marker++
                }
            }
            return chunk.toString()
        }

        /**
         * Only ASCII '0' to '9' count, so other Unicode digits fall into non-digit runs.
         */
        @JvmStatic
        fun isDigit(c: Char): Boolean {
            return c >= '0' && c <= '9'
        }

    }

}
