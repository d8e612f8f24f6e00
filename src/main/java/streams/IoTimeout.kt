package streams

/** The deadline and timeout of a stream; a new one has neither. */
typealias IoTimeout = okio.Timeout
