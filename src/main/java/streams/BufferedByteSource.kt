package streams

/**
 * Buffers the reads from a source.
 */
class BufferedByteSource(val source: ByteSource)
