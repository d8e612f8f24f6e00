/*
 * Looks up a row's four text views once when the holder is created, so binding only sets their
 * text.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.userlist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.csievents.R

class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val idText = itemView.findViewById<TextView>(R.id.tvId)
    val emailText = itemView.findViewById<TextView>(R.id.tvEmail)
    val firstNameText = itemView.findViewById<TextView>(R.id.tvFirstName)
    val lastNameText = itemView.findViewById<TextView>(R.id.tvLastName)

}
