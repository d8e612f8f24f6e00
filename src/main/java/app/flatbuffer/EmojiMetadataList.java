/*
 * Reads the fields of one flatbuffer table straight from the shared ByteBuffer. position must hold
 * the table's start before any call, and every method turns stored relative offsets into buffer
 * positions.
 */
package app.flatbuffer;

import java.nio.ByteBuffer;

/**
 * A table of the emoji metadata flatbuffer: the list of emoji (field at vtable offset 6) or one
 * emoji item (id at offset 4, code points at offset 16), read from buffer at position.
 */
public class EmojiMetadataList {
    public ByteBuffer buffer;
    public int position;

    /** Where the field at the given vtable offset starts, relative to position; 0 when absent. */
    public int offset(int vtableOffset) {
        // The table starts with a signed offset back to its vtable: a table at 100 that holds 12
        // there has its vtable at 88.
        int vtable = position - buffer.getInt(position);
        // The vtable's first short is its own size in bytes, so a field offset past that size
        // means the field was never written.
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }

    /** The absolute position of the first element of the vector field at the given offset. */
    public int vector(int offset) {
        offset += position;
        // The field holds an offset to the vector, whose 4-byte length comes first, so the
        // elements start 4 bytes later.
        return offset + buffer.getInt(offset) + 4;
    }

    /** The element count of the vector field at the given offset. */
    public int vectorLength(int offset) {
        offset += position;
        // Follows the same stored offset but reads the length prefix itself.
        return buffer.getInt(offset + buffer.getInt(offset));
    }

    /** The absolute position of the table an offset stored at the given position points to. */
    public int indirect(int offset) {
        return offset + buffer.getInt(offset);
    }
}
