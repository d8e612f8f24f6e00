/*
 * Passes its size limit to Glide's LruCache, which evicts the least recently used entries once
 * that limit is passed.
 */
package app.model;

import com.bumptech.glide.util.LruCache;

/**
 * The bounded cache of URL models that lets equal URLs share one instance.
 */
public final class ModelLruCache extends LruCache {

    public ModelLruCache(long size) {
        super(size);
    }
}
