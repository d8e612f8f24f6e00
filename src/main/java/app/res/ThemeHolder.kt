/*
 * Per-thread TypedValue slot. get() returns null on a thread until something has been set on that
 * thread.
 */
package app.res

import android.util.TypedValue

/**
 * Holds one scratch TypedValue per thread for resource lookups.
 */
object ThemeHolder {
    @JvmField
    val threadLocal = ThreadLocal<TypedValue>()
}
