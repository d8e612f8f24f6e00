/*
 * Validates operation argument counts, failing fast with a message that names the operation.
 */
package com.google.android.gms.internal.measurement;

import java.util.List;

/**
 * Argument checks for the operations of the measurement script engine.
 */
public final class zzh {

    private zzh() {
    }

    /** Throws unless the operation got exactly the expected number of arguments. */
    public static void zzh(String operation, int expected, List<?> args) {
        // Only an exact count passes: expected 2 with three arguments throws "X operation requires
        // 2 parameters found 3".
        if (args.size() != expected) {
            throw new IllegalArgumentException(operation + " operation requires " + expected
                    + " parameters found " + args.size());
        }
    }
}
