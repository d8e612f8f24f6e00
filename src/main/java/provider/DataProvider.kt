/*
 * Single-method interface that maps a target value to an adjusted long.
 */
package provider

/**
 * Adjusts the target value that the data is loaded for.
 */
interface DataProvider {
    fun adjustTarget(value: Long): Long
}
