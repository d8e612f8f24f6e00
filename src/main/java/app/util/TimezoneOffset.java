/*
 * Converts event timestamps in seconds to milliseconds shifted by an offset fixed when the object
 * is built.
 */
package app.util;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class TimezoneOffset {
    public final long offsetMillis;

    public TimezoneOffset(int eventTimezoneOffsetHours) {
        Calendar cal = Calendar.getInstance();
        // Calendar.ZONE_OFFSET is the device zone's raw offset without daylight saving. For
        // example, with a device offset of 0 and eventTimezoneOffsetHours of -5, offsetMillis is
        // (-5+1)h = -14,400,000, so toAdjustedMillis(1000) returns 1,000,000 + 14,400,000 =
        // 15,400,000.
        this.offsetMillis = cal.get(Calendar.ZONE_OFFSET) + TimeUnit.HOURS.toMillis(eventTimezoneOffsetHours + 1);
    }

    public final long toAdjustedMillis(long eventTimestampSeconds) {
        return TimeUnit.SECONDS.toMillis(eventTimestampSeconds) - this.offsetMillis;
    }
}
