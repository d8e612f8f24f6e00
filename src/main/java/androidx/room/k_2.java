/*
 * Holds one format string and applies it to a number and title pair. The conditions are checked
 * again on every call.
 */
package androidx.room;

import app.util.StringUtils;

/**
 * Formats a session title by the session number format, a template holding NUMBER and TITLE.
 * Without such a format, or without a number ("0" counts as none), the plain title is given.
 */
public final class k_2 {
    public final String format;

    public k_2(String format) {
        this.format = format;
    }

    /** The title with the number put in by the format, e.g. "NUMBER: TITLE" gives "12: Title". */
    public String a(String number, String title) {
        if (StringUtils.isNotEmpty(format) && format.contains("NUMBER") && format.contains("TITLE")
                && StringUtils.isNotEmpty(number) && !"0".equals(number)) {
            // Every NUMBER and TITLE is replaced, NUMBER first, so a number that contains "TITLE"
            // is replaced too. The title must not be null when the format applies, because
            // String.replace rejects a null replacement.
            return format.replace("NUMBER", number).replace("TITLE", title);
        }
        return title;
    }
}
