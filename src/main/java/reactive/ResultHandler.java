/*
 * Consumer-style interface that takes one value and returns nothing.
 */
package reactive;

/**
 * Handles one result or error passed through the plugin hooks.
 */
public interface ResultHandler {
    void handle(Object value);
}
