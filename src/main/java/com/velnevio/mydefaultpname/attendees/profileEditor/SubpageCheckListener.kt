/*
 * Keeps a shared list of selected entries in step with a checkbox. Checking tints the box with the
 * subpage's color and adds the page index as a string. Unchecking restores the white square
 * drawable and removes that string.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import android.content.res.ColorStateList
import android.widget.CompoundButton
import com.velnevio.csievents.R
import androidx.core.content.res.ResourcesCompat
import app.util.StringUtils
import app.helpers.DeviceInfo
class SubpageCheckListener(
        private val subpage: Subpage,
        private val whichSelect: MutableList<String>,
        private val pageIndex: Int,
        private val activity: ProfileEditorActivity
) :
        CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            button.buttonTintList = ColorStateList.valueOf(DeviceInfo.parseColorOrDefault(0, subpage.hexColor))
            // Index 2 is stored as "2"; the unchecked branch removes one equal string.
            whichSelect.add(pageIndex.toString())
        } else {
            button.buttonTintList = null
            button.setButtonDrawable(
                    ResourcesCompat.getDrawable(
                            activity.resources,
                            R.drawable.whitersquare,
                            null
                    )
            )
            whichSelect.remove(pageIndex.toString())
        }
    }

}
