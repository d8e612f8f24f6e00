package app.util.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A stream that tracks how many bytes have been read and fails when the stream
 * ends before the expected number of bytes was read.
 */
public final class ExpectedLengthInputStream extends FilterInputStream {
  /**
   * The total expected; it is only checked once the end of the stream is signalled.
   */
  public final long expectedLength;
  public int bytesRead;

  /**
   * @param expectedLength The expected number of bytes that will be read from
   *          the stream. Used to detect missing data.
   */
  public ExpectedLengthInputStream(InputStream proxied, long expectedLength) {
    super(proxied);
    this.expectedLength = expectedLength;
  }

  /**
   * Tracks a read and throws an {@link IOException} when the end of the stream
   * is reached before {@code expectedLength} bytes were read.
   * 
   * @param len The number of bytes read. A negative value signals the end of
   *          the stream.
   * @throws IOException if the stream ended with fewer bytes read than
   *           {@code expectedLength}.
   */
  public void onBytesRead(int len) throws IOException {
    // A count of zero or more, including an empty read, only adds to the total. The length check
    // runs only on a negative count, and a stream that ends at or past expectedLength does not
    // throw.
    if (len >= 0) {
      bytesRead += len;
    } else if (expectedLength - bytesRead > 0) {
      throw new IOException("Failed to read all expected data"
          + ", expected: " + expectedLength
          + ", but read: " + bytesRead);
    }
  }

  @Override
  public synchronized int available() throws IOException {
    // Reports the larger of the bytes still expected and what the wrapped stream reports. Example:
    // expected 100, read 40, wrapped reports 10 gives 60.
    return (int) Math.max(expectedLength - bytesRead, in.available());
  }

  @Override
  public synchronized int read() throws IOException {
    int value = super.read();
    // A byte read counts as one; -1 becomes the end signal, so a short stream fails here.
    onBytesRead(value >= 0 ? 1 : -1);
    return value;
  }

  @Override
  public int read(byte[] buffer) throws IOException {
    // Goes through the three-argument read so the bytes are counted once.
    return read(buffer, 0, buffer.length);
  }

  @Override
  public synchronized int read(byte[] buffer, int offset, int byteCount)
      throws IOException {
    int numBytes = super.read(buffer, offset, byteCount);
    onBytesRead(numBytes);
    return numBytes;
  }
}
