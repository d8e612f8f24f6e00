/*
 * A single no-argument callback, told nothing about what changed.
 */
package gridcallbacks

/**
 * Told when the grid it watches must update its layout.
 */
interface GridCallback {
    fun onUpdate()
}
