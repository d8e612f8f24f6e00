package app.model;

import com.velnevio.mydefaultpname.feed.FeedLruCache;

/**
 * The bounded cache of URL models that lets equal URLs share one instance.
 */
public final class ModelLruCache extends FeedLruCache {

    public ModelLruCache(long size) {
        super(size);
    }
}
