/*
 * CHARS[n] is the digit of n, for n from 0 to 15.
 */
package util;

/**
 * Constants shared by the data layer.
 */
public final class AppConstants {

    /** The digits of hexadecimal text, lower case. */
    public static final char[] CHARS = "0123456789abcdef".toCharArray();

    private AppConstants() {
    }
}
