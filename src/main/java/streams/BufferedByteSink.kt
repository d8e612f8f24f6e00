/*
 * The Okio buffer is created once around the sink and kept for all writes.
 */
package streams

import okio.BufferedSink
import okio.buffer

/**
 * Buffers the writes to a sink.
 */
class BufferedByteSink(sink: ByteSink) {
    val buffer: BufferedSink = sink.buffer()
}
