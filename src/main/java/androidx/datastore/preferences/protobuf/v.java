package androidx.datastore.preferences.protobuf;

import com.google.protobuf.CodedOutputStream;

/**
 * Sizes of protobuf wire values.
 */
public final class v {

    private v() {
    }

    /** The number of bytes the value takes as an unsigned varint. */
    public static int w(int value) {
        return CodedOutputStream.computeUInt32SizeNoTag(value);
    }
}
