package app.log;

import java.util.ArrayList;

import app.support2.AppHooks;

public abstract class ErrorLogger {
    /**
     * Starts as an empty array. It is volatile so every thread sees a replaced array.
     */
    public static volatile AppHooks[] loggers;
    public static final AppHooks delegate;

    static {
        loggers = new AppHooks[0];
        new ArrayList<>();
        AppHooks appHooks = new AppHooks(6);
        new ThreadLocal<>();
        delegate = appHooks;
    }

    /**
     * Each method passes its varargs straight to a static AppHooks call.
     */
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

    public static void log(Object... message) {
        AppHooks.logInfo(message);
    }

    public static void d(Object... message) {
        AppHooks.logVerbose(message);
    }

    public static void init(Object... message) {
        AppHooks.logVerbose(message);
    }

    public static void logWarning(Object... args) {
        AppHooks.logWarn(args);
    }

    public static void logError(Object... args) {
        AppHooks.logError(args);
    }

    public static void report(Object... args) {
        AppHooks.logError(args);
    }

    public static void logFailure(Object... args) {
        AppHooks.logError(args);
    }

    public static void logException(Object... args) {
        AppHooks.logError(args);
    }

    public static void logParseError(Object... args) {
        AppHooks.logError(args);
    }

    public static void logInvalidDay(Object... args) {
        AppHooks.logError(args);
    }

    public static void logOutOfMemory(Object... args) {
        AppHooks.logError(args);
    }
}
