/*
 * Without an initial value, a is null on each thread until that thread sets it.
 */
package h0;

import android.util.TypedValue;

/**
 * Resource lookups' scratch value, one per thread.
 */
public final class o_2 {

    public static final ThreadLocal<TypedValue> a = new ThreadLocal<>();

    private o_2() {
    }
}
