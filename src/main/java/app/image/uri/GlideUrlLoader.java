/*
 * Turns a GlideUrl model into load data that Glide's HttpUrlFetcher fetches. When modelCache is
 * set, it first swaps the url for an equal one already in the shared model cache. The timeout
 * comes from the TIMEOUT option of the request.
 */
package app.image.uri;

import java.util.ArrayDeque;

import app.encode.Option;
import app.encode.Options2;
import app.model.Cursor2;
import com.bumptech.glide.load.model.GlideUrl;
import app.model.LoadData;
import app.model.ModelKey;
import app.model.ModelLruCache;
import app.support3.LeadDownloadUseCase;
import com.bumptech.glide.util.LruCache;

public final class GlideUrlLoader implements Cursor2 {
    public static final Option TIMEOUT = Option.of(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final LeadDownloadUseCase modelCache;

    public GlideUrlLoader(LeadDownloadUseCase modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public final boolean handles(Object model) {
        // Accepts every model, but buildLoadData casts to GlideUrl, so any other model fails there
        // with ClassCastException.
        return true;
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options2 options) {
        GlideUrl url = (GlideUrl) model;

        LeadDownloadUseCase cached = modelCache;
        if (cached != null) {
            ModelKey key = ModelKey.get(url);
            LruCache cache = (ModelLruCache) cached.cache;
            Object result = cache.get(key);
            // hand the lookup key back to the shared pool
            ArrayDeque queue = ModelKey.KEY_QUEUE;
            synchronized (queue) {
                queue.offer(key);
            }
            GlideUrl cachedUrl = (GlideUrl) result;
            if (cachedUrl == null) {
                // Takes a new key, because the lookup key has already gone back to the queue for
                // reuse.
                cache.put(ModelKey.get(url), url);
            } else {
                // Using the cached instance lets equal urls share one object across loads.
                url = cachedUrl;
            }
        }

        int timeout = (int) options.getValue(TIMEOUT);
        return new LoadData(url, new com.bumptech.glide.load.data.HttpUrlFetcher(url, timeout));
    }
}
