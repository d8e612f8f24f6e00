/*
 * An immutable pair of byte counts, fixed at construction; StorageMetrics wraps it.
 */
package app.transport;

/**
 * Bytes the event cache uses now and the most it may use.
 */
public final class CacheSize {
  public final long currentBytes;

  public final long maxBytes;

  public CacheSize(final long currentBytes, final long maxBytes) {
    this.currentBytes = currentBytes;
    this.maxBytes = maxBytes;
  }
}
