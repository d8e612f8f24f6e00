/*
 * readAt moves the shared buffer's position for every read. getSize is the buffer's limit, so
 * bytes between the limit and the capacity are never read.
 */
package c3;

import android.media.MediaDataSource;

import java.nio.ByteBuffer;

/**
 * Media data read from a ByteBuffer in memory, so a MediaMetadataRetriever can read a video held
 * in a buffer.
 */
public class b0_2 extends MediaDataSource {
    private final ByteBuffer buffer;

    public b0_2(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) {
        // -1 tells the reader that the position is at or past the end.
        if (position >= this.buffer.limit()) {
            return -1;
        }
        this.buffer.position((int) position);
        // Example: limit 100, position 90 and size 32 give count 10.
        int count = Math.min(size, this.buffer.remaining());
        this.buffer.get(buffer, offset, count);
        return count;
    }

    @Override
    public long getSize() {
        return this.buffer.limit();
    }

    /**
     * Nothing to release, since the buffer belongs to the caller.
     */
    @Override
    public void close() {
    }
}
