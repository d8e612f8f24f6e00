/*
 * Static helpers for interpolation, builder sizing and listener errors; none of them keeps state.
 */
package app.text;

import java.util.Iterator;

/**
 * Small numeric helpers.
 */
public final class MessageFormatter {

    /** base + (end - start) * fraction; with base = start it interpolates from start to end. */
    public static float lerp(float end, float start, float fraction, float base) {
        // Example: end 10, start 2, fraction 0.5 and base 2 give 2 + 8 * 0.5 = 6.
        return base + (end - start) * fraction;
    }

    /** The capacity for a builder that holds text plus extra characters. */
    public static int mix(int extra, String text) {
        return text.length() + extra;
    }

    /** The error raised for a listener that cannot take the callback. */
    public static IllegalStateException nextError(Iterator iterator) {
        // Calls next() once, so the iterator moves past the listener named in the message.
        return new IllegalStateException("Unexpected listener: " + iterator.next());
    }
}
