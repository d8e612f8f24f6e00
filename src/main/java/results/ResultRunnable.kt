/*
 * Interface exposing a read-only integer priority by which work can be ordered.
 */
package results

/**
 * Work that reports a priority; BoothOrderComparator kind 3 orders such work, lowest first.
 */
interface ResultRunnable {
    val priority: Int
}
