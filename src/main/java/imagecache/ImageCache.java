/*
 * Inherits the no-op callbacks of SimpleImageLoadingListener; the constructor only stores kind.
 */
package imagecache;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Listener handed to image loads that only fill the caches (preloading): nothing is shown, so the
 * loading callbacks have nothing to do.
 */
public final class ImageCache extends SimpleImageLoadingListener {

    public final int kind;

    public ImageCache(int kind) {
        this.kind = kind;
    }
}
