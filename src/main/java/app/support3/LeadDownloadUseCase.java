/*
 * Only wraps a ModelLruCache whose capacity comes from the constructor; callers reach the cache
 * through the public field.
 */
package app.support3;

import app.model.ModelLruCache;

/**
 * A bounded cache of models, so equal URLs share one instance.
 */
public final class LeadDownloadUseCase {

    public final ModelLruCache cache;

    /** size is the most models kept. */
    public LeadDownloadUseCase(int size) {
        this.cache = new ModelLruCache(size);
    }
}
