/*
 * A callback contract whose only member exposes its chip group, typed as Any.
 */
package callback

/**
 * Told when the checked chips of its group change.
 */
interface ChipGroupCallback {
    val group: Any
}
