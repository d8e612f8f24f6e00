/*
 * Turns each edit of the page field into a user list request on the activity's view model.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.userlist

import android.text.Editable
import android.text.TextWatcher

class PageTextWatcher(private val activity: UserListActivity) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // Each keystroke sends the whole text, so typing "12" requests "1", then "12".
        activity.viewModel.getUserList(editable.toString())
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

}
