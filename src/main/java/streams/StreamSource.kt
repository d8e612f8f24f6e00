/*
 * Reads an InputStream into Okio buffers, at most 8192 bytes per call, or delegates every call to
 * a source made by a socket timeout. Exactly one of input and wrapped is set.
 */
package streams

import net.SocketTimeout
import okio.Buffer
import okio.Source
import okio.Timeout
import java.io.InputStream

/**
 * A source that reads from an input stream, checking its timeout before each read; the second
 * form wraps such a source in a socket timeout.
 */
class StreamSource : Source {
    private val input: InputStream?
    private val timeout: Timeout
    private val wrapped: Source?

    constructor(input: InputStream, timeout: Timeout) {
        this.input = input
        this.timeout = timeout
        this.wrapped = null
    }

    constructor(timeout: SocketTimeout, source: StreamSource) {
        this.input = null
        this.timeout = timeout
        this.wrapped = timeout.source(source)
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        if (wrapped != null) {
            return wrapped.read(sink, byteCount)
        }
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        if (byteCount == 0L) {
            return 0L
        }
        timeout.throwIfReached()
        // A request for 20000 bytes reads into an 8192-byte array and may return fewer bytes, as
        // InputStream.read does.
        val bytes = ByteArray(minOf(byteCount, 8192L).toInt())
        val read = input!!.read(bytes)
        // A -1 from the stream is passed on as the end of the source, and the sink is left
        // untouched.
        if (read == -1) {
            return -1L
        }
        sink.write(bytes, 0, read)
        return read.toLong()
    }

    override fun close() {
        if (wrapped != null) wrapped.close() else input!!.close()
    }

    override fun timeout(): Timeout = wrapped?.timeout() ?: timeout
}
