/*
 * Holds only the kind it was built with.
 */
package work;

/**
 * Cache of the resource classes found for a model class.
 */
public final class CacheHolder {

    public final int kind;

    public CacheHolder(int kind) {
        this.kind = kind;
    }
}
