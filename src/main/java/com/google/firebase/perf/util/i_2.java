/*
 * Captures the wall-clock time at construction, in microseconds, and returns that fixed value on
 * every call.
 */
package com.google.firebase.perf.util;

import java.util.concurrent.TimeUnit;

/**
 * The app's own trace timer (obfuscated name): the wall-clock time it was made at, in microseconds.
 */
public final class i_2 {
    /**
     * Precision is only milliseconds: toMicros multiplies by 1000, so the last three digits are
     * always zero.
     */
    private final long micros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());

    public long a() {
        return micros;
    }
}
