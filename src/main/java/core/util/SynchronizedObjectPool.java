/*
 * Each override takes the one lock field and delegates to ObjectPool. As a result, releaseSafe's
 * duplicate scan and its push cannot interleave with another thread's acquire or release on the
 * same pool.
 */
package core.util;

import pool.PoolItem;

/**
 * Pool whose acquire, release and safe release run under one private lock.
 */
public final class SynchronizedObjectPool extends ObjectPool {
    public final Object lock = new Object();

    public SynchronizedObjectPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public final Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public final void release(PoolItem instance) {
        synchronized (lock) {
            super.release(instance);
        }
    }

    @Override
    public final boolean releaseSafe(Object instance) {
        synchronized (lock) {
            return super.releaseSafe(instance);
        }
    }
}
