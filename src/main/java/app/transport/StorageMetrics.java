/*
 * An immutable wrapper around one CacheSize; RetryPolicy carries it.
 */
package app.transport;

/**
 * Storage figures sent with the client metrics.
 */
public final class StorageMetrics {
  public final CacheSize cacheSize;

  public StorageMetrics(final CacheSize cacheSize) {
    this.cacheSize = cacheSize;
  }
}
