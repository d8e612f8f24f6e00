/*
 * One method takes the frames and returns the shortened array.
 */
package filter

/**
 * Shortens a stack trace by dropping repeated frames.
 */
interface ListFilter {
    fun dedupe(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
