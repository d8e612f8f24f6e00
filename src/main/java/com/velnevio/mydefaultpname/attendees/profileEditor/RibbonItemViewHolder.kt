/*
 * Holds the text and icon views of one ribbon row, found once by id, so the adapter can reach them
 * through the row's tag.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velnevio.csievents.R

class RibbonItemViewHolder(v: View?) {
    val textView: TextView
    val iconView: ImageView

    init {
        textView = v?.findViewById<View>(R.id.textView) as TextView
        iconView = v?.findViewById<View>(R.id.iv1) as ImageView
    }
}
