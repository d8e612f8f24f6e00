/*
 * A clock abstraction, so epoch milliseconds come from a replaceable source.
 */
package clock

/**
 * The current time in milliseconds since the epoch.
 */
interface TimeSource {
    fun now(): Long
}
