/*
 * Single-method listener interface; implementers react in onDismiss, which takes no arguments.
 */
package dismissal

/**
 * Told when the user dismisses the screen or view it was given to.
 */
interface DismissCallback {
    fun onDismiss()
}
