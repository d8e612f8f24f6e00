/*
 * A cursor over a byte array: each read advances position by the bytes it uses, and wider reads
 * are built from byte reads, high byte first.
 */
package app.util.io;

/**
 * Reads big-endian values from a byte array: data holds the bytes, position is the next one to
 * read and limit ends the readable part. Built with (offset, limit) it is instead a view of array
 * from offset up to limit.
 */
public final class ByteReader {
    public byte[] data;
    public int position;
    public int limit;
    public byte[] array;
    public int offset;

    public ByteReader() {
        this(new byte[0]);
    }

    public ByteReader(int size) {
        this(new byte[size]);
    }

    public ByteReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public ByteReader(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public int readUnsignedByte() {
        // Masking with 0xFF maps a negative byte into 0 to 255; the read checks only the array
        // bounds, not limit.
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        // Java evaluates the left call first, so bytes 0x12 0x34 give 0x1234 = 4660.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readInt() {
        return (readUnsignedShort() << 16) | readUnsignedShort();
    }

    public long readLong() {
        // The low half is masked so that its sign bit does not fill the upper 32 bits.
        return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
    }
}
