/*
 * Computes protobuf varint sizes by delegating to CodedOutputStream.
 */
package com.google.android.gms.internal.measurement;

import com.google.protobuf.CodedOutputStream;

/**
 * Sizes of protobuf wire values.
 */
public final class zzki {

    private zzki() {
    }

    /** The number of bytes the value takes as an unsigned varint. */
    public static int zzx(int value) {
        // The value is treated as unsigned, so a negative value takes five bytes; 127 takes one
        // byte and 128 takes two.
        return CodedOutputStream.computeUInt32SizeNoTag(value);
    }
}
