/*
 * A single-method contract for jumping to a page by its index.
 */
package common

/**
 * Shows the page at the given position.
 */
interface PageNavigator {
    fun setCurrentPage(page: Int)
}
