/*
 * Clears one ribbon choice by dropping that ribbon's id from the activity's ribbons and resetting
 * the spinner to index 0, its no-choice entry.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import android.view.View
import android.widget.Spinner
import com.velnevio.mydefaultpname.config.ribbons.Ribbon

class RibbonClearClickListener(
    val activity: ProfileEditorActivity,
    val pageRibbons: List<Ribbon>,
    val position: Int,
    val spinner: Spinner
): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.ribbons.remove(pageRibbons[position].id.toString())
        spinner.setSelection(0)
    }
}
