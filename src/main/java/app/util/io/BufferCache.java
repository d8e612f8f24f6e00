/*
 * One AtomicReference slot that all threads share; it stays null until an array is stored.
 */
package app.util.io;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A scratch byte array shared by buffer copies: taken from and given back to {@link #bufferRef}.
 */
public final class BufferCache {

    public static final AtomicReference<byte[]> bufferRef = new AtomicReference<>();

    private BufferCache() {
    }
}
