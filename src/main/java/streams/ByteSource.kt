package streams

/**
 * The source that BufferedByteSource buffers: an Okio source.
 */
typealias ByteSource = okio.Source
