/*
 * Declares a one-method callback that is handed a single object of any type.
 */
package cache.session;

public interface Releasable {
    void accept(Object item);
}
