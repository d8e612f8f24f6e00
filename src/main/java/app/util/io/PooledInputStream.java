/*
 * Delegates every stream call to a wrapped buffered stream and records the last IOException thrown
 * by a read or skip before rethrowing it. Callers can therefore check after the fact whether a
 * stream failure happened. release clears the state and pushes the instance onto a static pool
 * shared by all instances. Once released, the instance has no wrapped stream, so any further call
 * throws NullPointerException until a new stream is assigned.
 */
package app.util.io;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * Wraps a stream and remembers the last {@link IOException} thrown by read or
 * skip. Released instances are kept in a pool.
 */
public final class PooledInputStream extends InputStream {
  /**
   * Shared by every instance; access is guarded by synchronizing on the deque itself, as in
   * release.
   */
  public static final ArrayDeque pool = new ArrayDeque(0);
  public RecyclableBufferedInputStream wrapped;
  /**
   * Stays set after a failure until release clears it, so one error is remembered across later
   * successful reads.
   */
  public IOException lastException;

  /**
   * Return this wrapper to the pool. Do not use it again after having done
   * this.
   */
  public void release() {
    lastException = null;
    // Dropping the stream before pooling keeps the pool from holding open streams.
    wrapped = null;
    synchronized (pool) {
      pool.offer(this);
    }
  }

  @Override
  public int available() throws IOException {
    return wrapped.available();
  }

  @Override
  public void close() throws IOException {
    wrapped.close();
  }

  @Override
  public void mark(int readlimit) {
    wrapped.mark(readlimit);
  }

  @Override
  public boolean markSupported() {
    return wrapped.markSupported();
  }

  @Override
  public int read() throws IOException {
    try {
      return wrapped.read();
    } catch (IOException e) {
      // The exception is recorded and then rethrown, so callers still see the failure.
      lastException = e;
      throw e;
    }
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    try {
      return wrapped.read(buffer);
    } catch (IOException e) {
      lastException = e;
      throw e;
    }
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount)
      throws IOException {
    try {
      return wrapped.read(buffer, byteOffset, byteCount);
    } catch (IOException e) {
      lastException = e;
      throw e;
    }
  }

  @Override
  public synchronized void reset() throws IOException {
    wrapped.reset();
  }

  @Override
  public long skip(long byteCount) throws IOException {
    try {
      return wrapped.skip(byteCount);
    } catch (IOException e) {
      lastException = e;
      throw e;
    }
  }
}
