/*
 * Single-method contract that returns the loaded value as Object, so callers cast it to the type
 * they expect.
 */
package load;

/**
 * A loaded resource: get() hands out the loaded value, such as a bitmap, a drawable or raw bytes.
 */
public interface LoadResult {

    Object get();
}
