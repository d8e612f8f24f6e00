/*
 * Loop step for a decoding thread: decode waits on lock until a buffer is ready or release is set,
 * then decodes outside the lock.
 */
package decoder;

/**
 * Base of a decoder that works on its own thread: MultiModeThread calls decode() until it returns
 * false, which happens once the decoder is released.
 */
public abstract class SimpleDecoder {
    protected final Object lock = new Object();
    /**
     * Change it only while holding lock and then notify lock, or a waiting decode never wakes.
     */
    protected boolean released;

    /**
     * Waits until a buffer can be decoded or the decoder is released, then decodes one buffer.
     */
    public final boolean decode() throws InterruptedException {
        synchronized (lock) {
            while (!released && !canDecodeBuffer()) {
                lock.wait();
            }
            if (released) {
                return false;
            }
        }
        decodeBuffer();
        return true;
    }

    protected abstract boolean canDecodeBuffer();

    protected abstract void decodeBuffer();
}
