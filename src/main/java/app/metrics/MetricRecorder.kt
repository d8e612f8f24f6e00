/*
 * The name is fixed at construction, and the timestamp stays 0 until setTimestamp stores one.
 */
package app.metrics

/**
 * One named measurement and the time it was taken at, in microseconds.
 */
class MetricRecorder(@JvmField val name: String) {
    @JvmField
    var timestamp: Long = 0L

    fun setTimestamp(timestampMicros: Long) {
        timestamp = timestampMicros
    }
}
