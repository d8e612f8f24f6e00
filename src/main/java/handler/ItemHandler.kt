/*
 * One method m takes a single value of any type, possibly null.
 */
package handler

/**
 * Handles one item passed to it.
 */
interface ItemHandler {
    fun m(value: Any?)
}
