/*
 * Reads from a segmented buffer in two ways. readUtf8Line consumes one text line, given the index
 * of its '\n'. selectPrefix matches the buffer's leading bytes against a trie packed into an
 * IntArray to pick one of several prefixes. readUtf8Line consumes bytes from source, while
 * selectPrefix only reads through the ring of segments starting at head and calls nothing that
 * consumes.
 */
package app.bytes

import segments.PrefixOptions
import segments.Segment
import segments.SegmentedBuffer

object BufferUtils {

    /**
     * UTF-8 bytes of the lowercase hex digits, so the byte for a nibble value n sits at index n.
     */
    val HEX_DIGIT_BYTES: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

    /**
     * newline is the offset of the '\n' byte, and a '\r' just before it is dropped too. For
     * "ab\r\n" with newline 3 the result is "ab" and 4 bytes are consumed. With newline 0 the
     * result is empty and only the '\n' is skipped.
     */
    fun readUtf8Line(source: SegmentedBuffer, newline: Long): String {
        if (newline > 0L && source.getByte(newline - 1L) == '\r'.code.toByte()) {
            // Read everything until '\r\n', then skip the '\r\n'.
            val result: String = source.readString(newline - 1L, Charsets.UTF_8)
            source.skip(2L) // Skip "\r\n".
            return result
        } else {
            // Read everything until '\n', then skip the '\n'.
            val result: String = source.readString(newline, Charsets.UTF_8)
            source.skip(1L) // Skip '\n'.
            return result
        }
    }

    fun selectPrefix(
        source: SegmentedBuffer,
        options: PrefixOptions,
        selectTruncated: Boolean
    ): Int {
        // An empty buffer returns -2 when truncation is being reported, else -1 for no match.
        val head: Segment = source.head ?: return if (selectTruncated) -2 else -1

        var segment: Segment? = head
        var pos: Int = head.pos
        var limit: Int = head.limit
        var data: ByteArray = head.data

        // Each trie node starts with two ints: a count and the result stored at that node (-1 for
        // none). A negative count n is followed by -n bytes to match in order, then one next step.
        // A positive count n is followed by n candidate bytes, then n next steps. A next step >= 0
        // is the final result; a negative one is the negated trie offset of the next node.
        val scanOrSelect: IntArray = options.trie
        var result = -1
        var triePos = 0
        out@ while (true) {
            val scanTakeByte = scanOrSelect[triePos++]
            val possibleResult = scanOrSelect[triePos++]
            // Remembers the result of the longest prefix matched so far, which is returned if a
            // later byte fails to match.
            if (possibleResult != -1) result = possibleResult

            var nextStep = 0
            if (segment == null) break@out
            if (scanTakeByte < 0) {
                // Compare a run of bytes in 'scanOrSelect' to the bytes in 'segment'.
                val doneAfter = triePos + scanTakeByte * -1
                while (true) {
                    val byte: Int = data[pos++].toInt() and 0xff
                    val scanByte: Int = scanOrSelect[triePos++]
                    if (byte != scanByte) return result
                    val scanComplete = triePos == doneAfter

                    // If we've exhausted this segment, expect source to have more data.
                    if (pos == limit) {
                        // Segments form a ring, so next is not null here; wrapping back to head
                        // means the buffer has no more bytes.
                        segment = segment!!.next!!
                        pos = segment.pos
                        limit = segment.limit
                        data = segment.data
                        if (segment === head) {
                            // Running out of bytes in the middle of a scan means the buffer holds
                            // only part of this prefix.
                            if (!scanComplete) break@out
                            segment = null
                        }
                    }
                    if (scanComplete) {
                        nextStep = scanOrSelect[triePos]
                        break
                    }
                }
            } else {
                val byte: Int = data[pos++].toInt() and 0xff
                val selectLimit = triePos + scanTakeByte
                while (true) {
                    if (triePos == selectLimit) {
                        return result // No selection.
                    }
                    if (byte == scanOrSelect[triePos]) {
                        nextStep = scanOrSelect[triePos + scanTakeByte]
                        break
                    }
                    triePos++
                }

                // If we've exhausted this segment, expect source to have more data.
                if (pos == limit) {
                    segment = segment!!.next!!
                    pos = segment.pos
                    limit = segment.limit
                    data = segment.data
                    if (segment === head) {
                        segment = null
                    }
                }
            }
            if (nextStep >= 0) return nextStep
            triePos = -nextStep
        }

        // Reached when the input ran out before the trie gave a final answer.
        if (selectTruncated) return -2 // The buffer is exhausted!
        return result
    }
}
