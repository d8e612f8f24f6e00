package app.util.io;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {
  /**
   * Means no limit is active. mark sets a real limit and reset restores this value.
   */
  private static final int NO_LIMIT = Integer.MIN_VALUE; // -2^31

  public int limit = NO_LIMIT;

  public LimitedInputStream(PooledInputStream in) {
    super(in);
  }

  /**
   * Clamps a requested number of bytes to the remaining limit.
   * 
   * @param readBytes The number of bytes requested.
   * @return -1 if the limit has been used up; {@code limit} if
   *         {@code readBytes} exceeds it; otherwise {@code readBytes}.
   */
  public long clampToLimit(long readBytes) {
    // limit == 0: the limit has been used up.
    if (limit == 0) {
      return -1;
    }

    // limit is unlimited; proceed with underlying stream.
    if (limit == NO_LIMIT) {
      return readBytes;
    }

    // Never read past the limit.
    return readBytes > limit ? limit : readBytes;
  }

  public void consumeBytes(long readBytes) {
    // -1 from a read means end of stream and consumes nothing from the limit.
    if (limit == NO_LIMIT || readBytes == -1) {
      return;
    }

    limit -= readBytes;
  }

  @Override
  public int available() throws IOException {
    // Never reports more than the bytes left under the limit.
    return limit == NO_LIMIT ? super.available() : Math.min(limit,
        super.available());
  }

  @Override
  public synchronized void mark(int readLimit) {
    super.mark(readLimit);

    // Further reads are limited to readLimit bytes until reset().
    limit = readLimit;
  }

  /**
   * May terminate early subject to limits.
   */
  @Override
  public int read() throws IOException {
    // Once the limit reaches zero, end of stream is reported without touching the wrapped stream.
    if (clampToLimit(1) == -1) {
      return -1;
    }

    int result = super.read();
    consumeBytes(1);
    return result;
  }

  @Override
  public synchronized void reset() throws IOException {
    super.reset();
    // reset lifts the cap until the next mark.
    limit = NO_LIMIT;
  }

  /**
   * May skip fewer bytes than requested subject to limits.
   */
  @Override
  public long skip(long bytes) throws IOException {
    bytes = clampToLimit(bytes);
    if (bytes == -1) {
      return 0; // consistent with InputStream#skip().
    }

    long skipped = super.skip(bytes);
    consumeBytes(skipped);
    return skipped;
  }

  /**
   * May return fewer bytes that requested subject to limits.
   */
  @Override
  public int read(byte buffer[], int byteOffset, int byteCount)
      throws IOException {
    // Example: limit 10 and byteCount 64 read at most 10. The result fits an int because it is
    // either byteCount or limit.
    byteCount = (int) clampToLimit(byteCount);
    if (byteCount == -1) {
      return -1;
    }

    int result = super.read(buffer, byteOffset, byteCount);
    consumeBytes(result);
    return result;
  }

}
