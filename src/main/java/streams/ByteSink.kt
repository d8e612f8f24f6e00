package streams

/** A sink that bytes are written to. */
typealias ByteSink = okio.Sink
