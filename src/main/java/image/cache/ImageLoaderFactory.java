/*
 * Keeps three prebuilt ImageLoaderManager instances under keys 0 to 2. getFactory returns the
 * registered one, or a new unregistered manager on each call for any other key.
 */
package image.cache;

import android.util.SparseArray;

import app.image2.ImageLoaderManager;

public abstract class ImageLoaderFactory {
    public static final SparseArray REGISTRY = new SparseArray(3);

    static {
        REGISTRY.put(0, new ImageLoaderManager());
        REGISTRY.put(1, new ImageLoaderManager());
        REGISTRY.put(2, new ImageLoaderManager());
    }

    public static ImageLoaderManager getFactory(int factoryType) {
        return REGISTRY.get(factoryType, null) != null ? (ImageLoaderManager) REGISTRY.get(factoryType) : new ImageLoaderManager();
    }
}
