/*
 * Holds the views of one row_lead_list row. They are looked up once when the holder is created, so
 * LeadListAdapter can rebind them without searching again.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.velnevio.csievents.R

class LeadViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

    val syncIcon: ImageView = rootView.findViewById(R.id.iv_sync)
    val nameText: TextView = rootView.findViewById(R.id.tv_lead_name)
    val thumbnail: ImageView = rootView.findViewById(R.id.iv_thumbnail)

    init {
        // The row layout is looked up but not kept.
        val layout: ConstraintLayout = rootView.findViewById(R.id.row_lead_list_layout)
    }
}
