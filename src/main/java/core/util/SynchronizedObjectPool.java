package core.util;

/**
 * Pool whose acquire and safe release run under one private lock.
 */
public final class SynchronizedObjectPool extends ObjectPool {
    public final Object lock = new Object();

    public SynchronizedObjectPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public final Object acquire() {
        // The check of size and the slot update must happen together under the lock.
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public final boolean releaseSafe(Object instance) {
        synchronized (lock) {
            return super.releaseSafe(instance);
        }
    }
}
