/*
 * Static utility for microsecond-to-millisecond conversion that leaves the two marker times
 * unchanged.
 */
package playback;

/**
 * Converts the player's microsecond times to milliseconds.
 */
public final class TimeConversions {

    private TimeConversions() {
    }

    /**
     * Microseconds to milliseconds. The two markers for an unset time (Long.MIN_VALUE + 1) and for
     * the end of the source (Long.MIN_VALUE) are passed on unchanged.
     */
    public static long toMillis(long timeUs) {
        // Example: 1,500,999 microseconds gives 1500 ms because integer division truncates toward
        // zero, so -1,500 gives -1.
        return (timeUs == Long.MIN_VALUE + 1 || timeUs == Long.MIN_VALUE) ? timeUs : (timeUs / 1000);
    }
}
