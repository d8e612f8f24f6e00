/*
 * Time constants; ONE_DAY_MILLIS equals 86400000 milliseconds.
 */
package app.scheduling2;

import java.util.concurrent.TimeUnit;

public abstract class TimeConstants {
    /**
     * One day in milliseconds.
     */
    public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
}
