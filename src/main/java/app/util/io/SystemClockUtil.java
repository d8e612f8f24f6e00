/*
 * Measures elapsed wall time in milliseconds from a start taken with
 * SystemClock.elapsedRealtimeNanos.
 */
package app.util.io;

import android.os.SystemClock;

public abstract class SystemClockUtil {
    public static final double NANOS_TO_MILLIS;
    public static final int ZERO = 0;

    public static double elapsedMillis(long startTimeNanos) {
        // For example, a start 2,500,000 ns before now gives 2,500,000 * 1e-6 = 2.5 ms.
        return ((double) (SystemClock.elapsedRealtimeNanos() - startTimeNanos)) * NANOS_TO_MILLIS;
    }

    static {
        // 1 / 10^6 = 1e-6, the number of milliseconds in one nanosecond.
        NANOS_TO_MILLIS = 1.0d / Math.pow(10.0d, 6.0d);
    }
}
