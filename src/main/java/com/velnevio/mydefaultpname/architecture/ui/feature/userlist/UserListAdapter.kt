/*
 * Binds a list of users to rows showing id, email, first name and last name. The activity replaces
 * the list through submitData and must then notify the adapter itself.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.userlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.csievents.R
import app.user.model.User

class UserListAdapter(private var userList: List<User>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_user_list, parent, false)
        return UserViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds UserViewHolder.
        val userViewHolder = holder as UserViewHolder
        val user = userList[position]

        userViewHolder.idText.text = user.id.toString()
        userViewHolder.emailText.text = user.email
        userViewHolder.firstNameText.text = user.firstName
        userViewHolder.lastNameText.text = user.lastName
    }

    override fun getItemCount(): Int {
        return userList.size
    }

    fun submitData(userList: List<User>) {
        // Replaces the reference only and raises no change notification.
        this.userList = userList
    }
}
