/*
 * Lets a key be handed back for reuse through offer once its holder is done with it.
 */
package app.bitmap;

/**
 * A key that goes back to its pool once a map no longer needs it.
 */
public interface Poolable {
    void offer();
}
