/*
 * Exposes a child's id and its read-write checked state, which are the calls a tracker of checked
 * ids needs.
 */
package app.chip

/**
 * A checkable child of a group whose checked ids CheckedItemTracker keeps.
 */
interface ChipItem {
    fun getId(): Int

    fun isChecked(): Boolean

    fun setChecked(checked: Boolean)
}
