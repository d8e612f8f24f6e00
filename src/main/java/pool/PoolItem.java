package pool;

/**
 * An object that an object pool hands out and takes back for reuse.
 */
public interface PoolItem {
}
