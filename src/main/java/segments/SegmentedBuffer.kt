/*
 * Reads bytes out of a circular list of segments. getByte walks the ring without consuming
 * anything. readString and skip copy or drop bytes from head through consume, which lowers size
 * and unlinks segments that run empty. size must always equal the unread bytes summed over the
 * ring.
 */
package segments

import java.io.EOFException
import java.nio.charset.Charset

/**
 * Bytes held in a ring of [Segment]s starting at [head]; reading consumes them from the front.
 */
class SegmentedBuffer {
    @JvmField
    var head: Segment? = null

    @JvmField
    var size: Long = 0L

    /** The byte at [pos], counted from the first unread byte. */
    fun getByte(pos: Long): Byte {
        if (pos < 0L || pos >= size) throw IndexOutOfBoundsException("pos=$pos size=$size")
        var segment = head!!
        var offset = pos
        // Each step skips one whole segment. With segments holding 4 and 6 unread bytes, pos 5
        // skips the first and reads offset 1 of the second.
        while (offset >= segment.limit - segment.pos) {
            offset -= segment.limit - segment.pos
            segment = segment.next!!
        }
        return segment.data[segment.pos + offset.toInt()]
    }

    /** Reads and consumes [byteCount] bytes, decoded with [charset]. */
    fun readString(byteCount: Long, charset: Charset): String {
        // The result is a single ByteArray, so the count must fit in an Int. A buffer that is too
        // short throws EOFException before anything is consumed.
        if (byteCount < 0L || byteCount > Int.MAX_VALUE) throw IllegalArgumentException("byteCount: $byteCount")
        if (size < byteCount) throw EOFException()
        val bytes = ByteArray(byteCount.toInt())
        var copied = 0
        while (copied < bytes.size) {
            val segment = head!!
            val count = minOf(bytes.size - copied, segment.limit - segment.pos)
            System.arraycopy(segment.data, segment.pos, bytes, copied, count)
            copied += count
            consume(segment, count)
        }
        return String(bytes, charset)
    }

    /** Drops the next [byteCount] bytes. */
    fun skip(byteCount: Long) {
        var remaining = byteCount
        while (remaining > 0L) {
            val segment = head ?: throw EOFException()
            // If the buffer has fewer bytes than asked, the bytes already dropped stay dropped
            // when EOFException is thrown.
            val count = minOf(remaining, (segment.limit - segment.pos).toLong()).toInt()
            consume(segment, count)
            remaining -= count
        }
    }

    private fun consume(segment: Segment, count: Int) {
        segment.pos += count
        size -= count
        if (segment.pos == segment.limit) {
            // An emptied segment leaves the ring; the last one leaves the buffer empty.
            if (segment.next === segment) {
                head = null
            } else {
                // Finds the segment that points at the emptied one, so the ring can close over the
                // gap.
                var last = segment.next!!
                while (last.next !== segment) last = last.next!!
                last.next = segment.next
                head = segment.next
            }
            segment.next = null
        }
    }
}
