/*
 * Provides hex-digit helpers and a lookup of which segment of an okio SegmentedByteString holds a
 * given byte offset. The file-level suppression lets this code read that class's internal
 * directory and segments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bytes

import okio.SegmentedByteString

object HexUtils {
    val HEX_DIGIT_CHARS: CharArray = charArrayOf(
        '0',
        '1',
        '2',
        '3',
        '4',
        '5',
        '6',
        '7',
        '8',
        '9',
        'a',
        'b',
        'c',
        'd',
        'e',
        'f'
    )

    /**
     * Accepts either letter case, so 'B' and 'b' both give 11, and throws IllegalArgumentException
     * for any other character.
     */
    fun hexDigitToInt(c: Char): Int {
        return when (c) {
            in '0'..'9' -> c - '0'
            in 'a'..'f' -> c - 'a' + 10
            in 'A'..'F' -> c - 'A' + 10
            else -> throw IllegalArgumentException("Unexpected hex digit: $c")
        }
    }

    /**
     * Binary search over the first segments.size directory entries, which hold cumulative end
     * offsets, for the first one that is >= pos + 1. With a directory starting 3, 7: pos 2 gives
     * segment 0 and pos 3 gives segment 1.
     */
    internal fun getSegmentIndex(segmentedByteString: SegmentedByteString, pos: Int): Int {
        val directory = segmentedByteString.directory
        val key = pos + 1
        var min = 0
        var max: Int = segmentedByteString.segments.size - 1
        while (true) {
            if (min <= max) {
                val mid = (min + max) / 2
                val v = directory[mid]
                if (v < key) {
                    min = mid + 1
                } else {
                    if (v <= key) {
                        min = mid
                        break
                    }
                    max = mid - 1
                }
            } else {
                break
            }
        }
        return min
    }
}
