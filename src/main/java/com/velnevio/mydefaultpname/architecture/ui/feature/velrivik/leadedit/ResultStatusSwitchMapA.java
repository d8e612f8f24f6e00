/*
 * Holds the lookup table that a switch on Result.Status uses: the status ordinal indexes the
 * array, and the stored 1, 2 or 3 picks the loading, success or error branch.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit;

import result.Result;

// Maps each Result$Status constant to its case number in a switch.
public abstract class ResultStatusSwitchMapA {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Any slot for a constant that is not set below stays 0, which matches no case.
        int[] mapping = new int[Result.Status.values().length];
        try {
            mapping[Result.Status.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[Result.Status.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            mapping[Result.Status.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
