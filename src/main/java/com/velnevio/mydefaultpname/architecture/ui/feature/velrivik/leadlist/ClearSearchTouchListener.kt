/*
 * Clears the lead search field when a finger lifts at or right of the left edge of the field's
 * right compound drawable. SearchTextWatcher attaches it only while that close icon is shown.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import android.view.MotionEvent
import android.view.View

class ClearSearchTouchListener(val activity: LeadListActivity) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (event.rawX >= activity.edtSearch.right - activity.edtSearch.getCompoundDrawables()[2].bounds.width()) {
                activity.edtSearch.editableText.clear()
                return true
            }
        }
        return false
    }
}
