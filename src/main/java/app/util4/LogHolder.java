/*
 * Creates one shared instance lazily with double-checked locking; volatile makes the fully built
 * object visible to every thread.
 */
package app.util4;

/**
 * The shared logger of the preference and performance code.
 */
public final class LogHolder {
    private static volatile LogHolder instance;

    public static LogHolder getInstance() {
        if (instance == null) {
            synchronized (LogHolder.class) {
                if (instance == null) {
                    instance = new LogHolder();
                }
            }
        }
        return instance;
    }
}
