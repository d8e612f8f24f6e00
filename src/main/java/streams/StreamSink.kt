/*
 * Writes Okio buffers to an OutputStream in 8192-byte chunks, or delegates every call to a sink
 * made by a socket timeout. The constructor chooses the form, so exactly one of out and wrapped is
 * set.
 */
package streams

import net.SocketTimeout
import okio.Buffer
import okio.Sink
import okio.Timeout
import java.io.OutputStream

/**
 * A sink that writes to an output stream, checking its timeout before each chunk; the second
 * form wraps such a sink in a socket timeout.
 */
class StreamSink : Sink {
    private val out: OutputStream?
    private val timeout: Timeout
    private val wrapped: Sink?

    constructor(out: OutputStream, timeout: Timeout) {
        this.out = out
        this.timeout = timeout
        this.wrapped = null
    }

    constructor(timeout: SocketTimeout, sink: StreamSink) {
        this.out = null
        this.timeout = timeout
        this.wrapped = timeout.sink(sink)
    }

    override fun write(source: Buffer, byteCount: Long) {
        if (wrapped != null) {
            wrapped.write(source, byteCount)
            return
        }
        var remaining = byteCount
        while (remaining > 0L) {
            // The timeout is checked per chunk, so a passed deadline stops a long write partway;
            // chunks already written stay written.
            timeout.throwIfReached()
            val chunk = minOf(remaining, 8192L)
            out!!.write(source.readByteArray(chunk))
            remaining -= chunk
        }
    }

    override fun flush() {
        if (wrapped != null) wrapped.flush() else out!!.flush()
    }

    override fun close() {
        if (wrapped != null) wrapped.close() else out!!.close()
    }

    /**
     * The wrapped form reports the wrapper's timeout, so callers see the socket deadline.
     */
    override fun timeout(): Timeout = wrapped?.timeout() ?: timeout
}
