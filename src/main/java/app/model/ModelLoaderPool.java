/*
 * Adds nothing to ObjectPool beyond passing its maximum pool size up.
 */
package app.model;

import core.util.ObjectPool;

/**
 * A pool of the lists that model loaders reuse while they build.
 */
public final class ModelLoaderPool extends ObjectPool {

    public ModelLoaderPool(int maxPoolSize) {
        super(maxPoolSize);
    }
}
