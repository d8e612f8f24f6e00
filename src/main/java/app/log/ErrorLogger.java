/*
 * Static logging facade whose info, error, warn and flush calls forward to the matching static
 * methods on AppHooks. It also keeps an AppHooks built with argument 6 in delegate, and a loggers
 * array that starts empty.
 */
package app.log;

import java.util.ArrayList;

import app.support2.AppHooks;

public abstract class ErrorLogger {
    public static volatile AppHooks[] loggers;
    public static final AppHooks delegate;

    static {
        loggers = new AppHooks[0];
        new ArrayList<>();
        AppHooks appHooks = new AppHooks(6);
        new ThreadLocal<>();
        delegate = appHooks;
    }

    public static void info(Object... message) {
        AppHooks.logVerbose(message);
    }

    public static void error(Object... args) {
        AppHooks.logError(args);
    }

    public static void warn(Object... args) {
        AppHooks.logWarn(args);
    }

    public static void flush() {
        AppHooks.flushLoggers();
    }
}
