/*
 * Keeps one process-wide registry that maps a class to the component stored for it, read back with
 * a checked cast.
 */
package app.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The application's registry of optional components, looked up by type.
 */
public final class AppComponents {

    /**
     * getInstance only reads this field and never creates the registry, so the field must be
     * assigned before first use.
     */
    private static AppComponents instance;

    private final Map<Class<?>, Object> components = new HashMap<>();

    private AppComponents() {
    }

    /** Throws IllegalStateException while no registry has been set up. */
    public static synchronized AppComponents getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AppComponents has not been initialized");
        }
        return instance;
    }

    /** The registered component of the type, or null when none is registered. */
    public <T> T get(Class<T> type) {
        // Class.cast passes a missing (null) entry through, and throws ClassCastException if the
        // stored object is not of the requested type.
        return type.cast(components.get(type));
    }
}
