/*
 * A supplier whose result is untyped, so callers cast what get returns.
 */
package app.factory;

/**
 * Makes the value a component needs; each call may make a new one.
 */
public interface ValueFactory {
    Object get();
}
