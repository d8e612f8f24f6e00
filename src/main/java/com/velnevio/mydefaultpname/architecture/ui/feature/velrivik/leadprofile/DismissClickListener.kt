/*
 * Closes the given AlertDialog when the view it is attached to is clicked.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile

import android.view.View
import androidx.appcompat.app.AlertDialog

class DismissClickListener(
    private val `$alertDialog`: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        `$alertDialog`.dismiss()
    }
}
