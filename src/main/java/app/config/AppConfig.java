/*
 * A static-only holder for a start-up key, and its private constructor rules out instances.
 */
package app.config;

/**
 * Application-wide settings that are given at start-up.
 */
public final class AppConfig {

    /** The key the application registers with; null until it is set. */
    public static String key;

    private AppConfig() {
    }
}
