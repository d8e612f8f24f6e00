package futures

/**
 * The value a future holds once it was cancelled: whether the running task was interrupted, and
 * why it was cancelled.
 */
class CancellationState(@JvmField val wasInterrupted: Boolean, @JvmField val cause: Throwable?)
