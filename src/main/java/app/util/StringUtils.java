/*
 * Null-tolerant string checks, "1"/"0" flag tests, search keyword matching and color helpers. The
 * empty and blank checks treat null as empty, and their negations are built on them.
 */
package app.util;

import android.graphics.Color;

import com.velnevio.mydefaultpname.account.UserRoleChecker;

import java.util.Locale;

/**
 * Checks on strings and on the "1"/"0" flags that the event data stores as strings.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // trim() drops only characters up to U+0020, so a string of tabs and spaces is blank,
        // while a non-breaking space is not.
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    /** A value is valid when it holds text other than blanks. */
    public static boolean isValid(CharSequence s) {
        return isNotBlank(s);
    }

    public static String defaultIfEmpty(String s, String defaultValue) {
        return isEmpty(s) ? defaultValue : s;
    }

    /** A flag is set when it holds "1". */
    public static boolean isTrue(String flag) {
        // The comparison starts from the literal, so null gives false without a separate check.
        return "1".equals(flag);
    }

    /** A flag is cleared when it holds "0". */
    public static boolean isFalse(String flag) {
        // Any value other than "1" and "0", null included, is neither set nor cleared by these two
        // tests.
        return "0".equals(flag);
    }

    public static boolean isLetter(String s) {
        // Only the first character is tested; for example, "a1" counts as a letter and "1a" does
        // not.
        return isNotEmpty(s) && Character.isLetter(s.charAt(0));
    }

    /** The search text "notes" asks for the items that have notes. */
    public static boolean isNotesKeyword(CharSequence text) {
        return text != null && "notes".equalsIgnoreCase(text.toString().trim());
    }

    /** The search text "ars" asks privileged users for the items with audience response. */
    public static boolean isArsKeyword(CharSequence text, UserRoleChecker checker) {
        // The checker is asked only after the text matches, because && stops at the first false.
        return text != null && "ars".equalsIgnoreCase(text.toString().trim()) && checker.isPrivileged();
    }

    /** The hex color "#RRGGBB" (or "#AARRGGBB") at 80% brightness, alpha kept. */
    public static String darkerColor(String hexColor) {
        // parseColor throws IllegalArgumentException for text it cannot read.
        int color = Color.parseColor(hexColor);
        int r = Math.round(Color.red(color) * 0.8f);
        int g = Math.round(Color.green(color) * 0.8f);
        int b = Math.round(Color.blue(color) * 0.8f);
        // The result always has eight digits including alpha; for example, "#FF8040" gives r 204,
        // g 102 and b 51, so the result is "#FFCC6633".
        return String.format(Locale.US, "#%08X", Color.argb(Color.alpha(color), r, g, b));
    }

    /** The color with its alpha replaced by the given fraction (0 to 1). */
    public static int withAlpha(float alpha, int color) {
        // Example: alpha 0.5 rounds to 128, so 0xFF112233 becomes 0x80112233.
        return (Math.round(alpha * 255) << 24) | (color & 0x00FFFFFF);
    }
}
