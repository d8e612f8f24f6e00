/*
 * Builds ContainerWorkBuilder objects, each over a new synchronized pool of the given capacity,
 * all sharing one static CallbackAdapter.
 */
package cache.session;

import app.booths.ui.CallbackAdapter;
import app.work.ContainerWorkBuilder;
import core.util.SynchronizedObjectPool;

public abstract class SessionFactory {
    public static final CallbackAdapter sharedPool = new CallbackAdapter(3);

    /**
     * Capacity must be above zero, or the ObjectPool constructor throws IllegalArgumentException.
     */
    public static ContainerWorkBuilder createSession(int capacity, com.bumptech.glide.util.pool.FactoryPools.Factory factory) {
        return new ContainerWorkBuilder(new SynchronizedObjectPool(capacity), factory, sharedPool);
    }
}
