/*
 * Single-tag wrapper over android.util.Log: debug output is gated by isLoggable for that tag,
 * while error and logError always log.
 */
package logging

import android.util.Log

/**
 * The app's log, under one tag.
 */
object Logger {
    private const val TAG = "EventApp"

    fun canLog(level: Int): Boolean = Log.isLoggable(TAG, level)

    fun debug(message: String) {
        if (canLog(Log.DEBUG)) Log.d(TAG, message)
    }

    fun error(message: String, error: Throwable?) {
        Log.e(TAG, message, error)
    }

    /** Marks that an error was caught where the caller has nothing more to say. */
    fun logError() {
        // A null throwable logs the message with no stack trace.
        Log.e(TAG, "Error caught", null)
    }

    fun logDebug() {
        debug("Content loaded")
    }
}
