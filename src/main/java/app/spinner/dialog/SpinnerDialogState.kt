/*
 * Parcelable snapshot of a spinner dialog's saved state: the parent view state, the selected
 * position, and the dialog's tag and title, with value equality over all four fields.
 */
package app.spinner.dialog

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.slider.g_2

class SpinnerDialogState(
        val parentState: Parcelable?,
        val selectedPosition: Int,
        val dialogTag: String?,
        val dialogTitle: String?) : Parcelable {


    /**
     * Fields are written in a fixed order (parent state, position, tag, title), and the CREATOR
     * that rebuilds the object must read them back in exactly this order or later fields come out
     * shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(parentState, flags)
        dest.writeInt(selectedPosition)
        dest.writeString(dialogTag)
        dest.writeString(dialogTitle)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = g_2(21)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpinnerDialogState) return false

        if (parentState != other.parentState) return false
        if (selectedPosition != other.selectedPosition) return false
        if (dialogTag != other.dialogTag) return false
        if (dialogTitle != other.dialogTitle) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier combination, with null counting as 0. For example, a null
     * parent state, position 2 and null tag and title give 0, then 2, then 62, then 1922.
     */
    override fun hashCode(): Int {
        var result = parentState?.hashCode() ?: 0
        result = 31 * result + selectedPosition
        result = 31 * result + (dialogTag?.hashCode() ?: 0)
        result = 31 * result + (dialogTitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "State(parentState=$parentState, selectedPosition=$selectedPosition, dialogTag=$dialogTag, dialogTitle=$dialogTitle)"
    }

}
