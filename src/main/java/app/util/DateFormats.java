package app.util;

import java.util.TimeZone;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A set of utility methods to ease dealing with common date formats.
 */
public abstract class DateFormats {
    /**
     * Format for prettifying a date.
     */
    public static final SimpleDateFormat dateLongFormat = new SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);

    /**
     * Format for prettifying a date.
     */
    public static final SimpleDateFormat dateShortFormat = new SimpleDateFormat("EEEE, MMMM d", Locale.US);

    /**
     * Format for dates encoded as a string.
     */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);

    /**
     * Parse a string encoding of a date given in EST; returns null if it cannot be parsed.
     */
    public static Date parseEstDate(String date) {
        // The format object is shared, so the zone is set again on every call; concurrent callers
        // can still corrupt one another's parse.
        try {
            // "EST" is a fixed offset five hours behind UTC with no daylight saving, so summer
            // times come out an hour off local clock time.
            dateTimeFormat.setTimeZone(TimeZone.getTimeZone("EST"));
            return dateTimeFormat.parse(date);
        } catch (Exception e) {
            // Null, empty or malformed input ends here and returns null.
            e.printStackTrace();
        }
        return null;
    }
}
