/*
 * Holds one StorageMetrics, fixed at construction, which in turn wraps a CacheSize.
 */
package app.transport;

/**
 * The metrics that hold for the whole client, sent with each batch: the storage metrics.
 */
public final class RetryPolicy {
    public final StorageMetrics storageMetrics;

    public RetryPolicy(StorageMetrics storageMetrics) {
        this.storageMetrics = storageMetrics;
    }
}
