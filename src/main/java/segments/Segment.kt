/*
 * Readers advance pos, and limit - pos is the unread count: pos 3 and limit 10 leave 7 bytes.
 */
package segments

/**
 * A piece of a [SegmentedBuffer]: the readable bytes of [data] run from [pos] to [limit]. The
 * segments of a buffer form a ring through [next].
 */
class Segment(@JvmField val data: ByteArray, @JvmField var pos: Int, @JvmField var limit: Int) {
    @JvmField
    var next: Segment? = null
}
