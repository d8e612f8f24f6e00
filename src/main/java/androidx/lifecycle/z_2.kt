package androidx.lifecycle

/**
 * Observes the values that a live value publishes.
 */
interface z_2 {
    fun m(value: Any?)
}
