/*
 * Holds the text view of a category header row; TagAdapter.onBindViewHolder fills it with the
 * header label and the adapter's textColor.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velnevio.csievents.R

class HeaderViewHolder(val adapter: TagAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val headerView: TextView

    init {
        headerView = itemView.findViewById(R.id.item_action_header)
    }
}
