/*
 * Exposes a single read-only Int index and nothing else.
 */
package indexed

/**
 * An item with a fixed position; BoothOrderComparator's default kind sorts these by index.
 */
interface IndexedItem {
    val index: Int
}
