/*
 * On each finger lift over the spinner, rebuilds its adapter list from the page's ribbons. Any
 * ribbon whose id the activity already holds is left out, unless it is this spinner's current
 * selection. It then calls performClick and returns false for every event, so the touch is never
 * consumed.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import com.velnevio.mydefaultpname.config.ribbons.Ribbon

class RibbonSpinnerTouchListener(
    val pageRibbons: List<Ribbon>,
    val dataAdapter: RibbonSpinnerAdapter,
    val activity: ProfileEditorActivity
): View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val selected =
                ((v as Spinner).selectedItem as Ribbon).id
            val items = mutableListOf<Ribbon>()
            // Hide ribbons already chosen elsewhere, except this spinner's own selection
            for (item in pageRibbons) {
                if (activity.ribbons.contains(item.id.toString()) && selected != item.id) {
                    // do nothing
                } else {
                    items.add(item)
                }
            }
            dataAdapter.clear()
            dataAdapter.addAll(items)
            dataAdapter.notifyDataSetChanged()
        }
        v.performClick()
        return false
    }
}
