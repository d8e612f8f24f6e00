/*
 * Fixed-capacity stack of reusable objects. acquire pops the most recently released item, or
 * returns null when empty. release pushes an item, or silently drops it when the array is full.
 * releaseSafe first scans for the same reference and throws if it is already pooled, then reports
 * whether it was stored. Nothing here locks; SynchronizedObjectPool wraps these calls in a lock.
 */
package core.util;

import pool.PoolItem;

public class ObjectPool {
    public final Object[] items;
    public int size;

    public ObjectPool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.items = new Object[maxPoolSize];
    }

    public Object acquire() {
        if (this.size <= 0) {
            return null;
        }
        int lastPooledIndex = this.size - 1;
        Object instance = this.items[lastPooledIndex];
        // Nulling the slot drops the pool's reference to the object just handed out.
        this.items[lastPooledIndex] = null;
        this.size--;
        return instance;
    }

    public void release(PoolItem instance) {
        if (this.size < this.items.length) {
            this.items[this.size] = instance;
            this.size++;
        }
    }

    public boolean releaseSafe(Object instance) {
        for (int i = 0; i < this.size; i++) {
            if (this.items[i] == instance) {
                throw new IllegalStateException("Already in the pool!");
            }
        }
        if (this.size >= this.items.length) {
            return false;
        }
        this.items[this.size] = instance;
        this.size++;
        return true;
    }

    public ObjectPool() {
        this.items = new Object[256];
    }
}
