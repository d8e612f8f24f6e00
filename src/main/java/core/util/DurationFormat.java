/*
 * Formats millisecond durations into one shared static char buffer and prints them, and adds small
 * argument checks and an object-summary helper. formatDuration splits the magnitude into days,
 * hours, minutes, seconds and millis. It hands each part to appendPaddedNumber, which writes
 * digits plus a unit letter and returns the next free index. printDuration holds LOCK across both
 * the formatting and the read of buffer, because every call reuses the same array.
 */
package core.util;

import java.io.PrintWriter;

public abstract class DurationFormat {
    public static final Object LOCK = new Object();
    public static char[] buffer = new char[24];

    /**
     * Skips the field and returns pos unchanged when always is false and number is zero. Otherwise
     * it writes hundreds and tens digits as needed, then units (adding 48 gives the '0'-based
     * digit char), then the suffix, and returns the index after it. A zero tens digit is kept once
     * a hundreds digit is out, so 105 gives "105".
     */
    public static int appendPaddedNumber(char[] buf, int number, char suffix, int pos, boolean always, int minDigits) {
        int p = pos;
        if (!(always || number > 0)) {
            return p;
        }
        if ((always && minDigits >= 3) || number > 99) {
            int a = number / 100;
            buf[p] = (char) (a + 48);
            p++;
            number -= a * 100;
        }
        if ((always && minDigits >= 2) || number > 9 || p != pos) {
            int a = number / 10;
            buf[p] = (char) (a + 48);
            p++;
            number -= a * 10;
        }
        buf[p] = (char) (number + 48);
        buf[p + 1] = suffix;
        return p + 2;
    }

    // Writes a signed duration such as "+1d2h3m4s5ms" into the shared buffer and returns its length.
    public static int formatDuration(long ms) {
        if (buffer.length < 0) {
            buffer = new char[0];
        }
        char[] buf = buffer;
        char prefix = '+';
        // Zero yields just "0", with no sign and no units.
        if (ms == 0) {
            buf[0] = '0';
            return 1;
        }
        long j2;
        if (ms > 0) {
            j2 = ms;
        } else {
            prefix = '-';
            j2 = -ms;
        }
        int millis = (int) (j2 % 1000);
        int seconds = (int) Math.floor((double) (j2 / 1000));
        int days;
        if (seconds > 86400) {
            days = seconds / 86400;
            seconds -= 86400 * days;
        } else {
            days = 0;
        }
        int hours;
        if (seconds > 3600) {
            hours = seconds / 3600;
            seconds -= hours * 3600;
        } else {
            hours = 0;
        }
        int minutes;
        if (seconds > 60) {
            minutes = seconds / 60;
            seconds -= 60 * minutes;
        } else {
            minutes = 0;
        }
        // After the first printed unit, later calls pass always=true so zero units still show. For
        // example, 3601000 ms gives "+1h0m1s0ms" and 3723004 ms gives "+1h2m3s4ms".
        buf[0] = prefix;
        int pos3 = appendPaddedNumber(buf, days, 'd', 1, false, 0);
        int pos4 = appendPaddedNumber(buf, hours, 'h', pos3, pos3 != 1, 0);
        int pos5 = appendPaddedNumber(buf, minutes, 'm', pos4, pos4 != 1, 0);
        // Millis are always written, with suffix 'm'. The following 's' completes the "ms".
        int pos6 = appendPaddedNumber(buf, millis, 'm', appendPaddedNumber(buf, seconds, 's', pos5, pos5 != 1, 0), true, 0);
        buf[pos6] = 's';
        return pos6 + 1;
    }

    public static void printDuration(long duration, PrintWriter pw) {
        // formatDuration itself takes no lock, so any other caller must also hold LOCK until it
        // has copied the buffer out.
        synchronized (LOCK) {
            int length = formatDuration(duration);
            pw.print(new String(buffer, 0, length));
        }
    }

    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNonNegative(int i) {
        if (i < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotNull(Object object, String msg) {
        if (object == null) {
            throw new NullPointerException(msg);
        }
    }

    /**
     * Appends the class's simple name, '{' and the identity hash in hex, and leaves the brace
     * unclosed. Anonymous classes have an empty simple name, so the name after the last '.' (char
     * 46) is used instead, such as "Foo$1".
     */
    public static void appendObjectSummary(StringBuilder builder, Object obj) {
        if (obj == null) {
            builder.append("null");
            return;
        }
        String objectName = obj.getClass().getSimpleName();
        if (objectName.length() <= 0) {
            objectName = obj.getClass().getName();
            int end = objectName.lastIndexOf(46);
            if (end > 0) {
                objectName = objectName.substring(end + 1);
            }
        }
        builder.append(objectName);
        builder.append('{');
        builder.append(Integer.toHexString(System.identityHashCode(obj)));
    }
}
