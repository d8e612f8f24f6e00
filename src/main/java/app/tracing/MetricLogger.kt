/*
 * Logs one debug line per metric under the MetricLogger tag, made of the metric's name and
 * timestamp.
 */
package app.tracing

import android.util.Log
import app.metrics.MetricRecorder

/**
 * Writes measurements to the debug log.
 */
object MetricLogger {
    @JvmStatic
    fun log(metric: MetricRecorder) {
        Log.d("MetricLogger", "${metric.name} at ${metric.timestamp}")
    }
}
