/*
 * An in-memory cache contract whose single operation empties it.
 */
package cache

/**
 * A cache held in memory that can be emptied.
 */
interface MemoryCache {
    fun reset()
}
