/*
 * onClick reads neither kind nor the pressed button and only dismisses the dialog; kind stays
 * public for others to read.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner

import android.content.DialogInterface

/**
 * An alert button that only closes its dialog (OK, Cancel, No). The kind names the dialog it
 * belongs to; every kind closes the same way.
 */
class ButtonClickListener(@JvmField val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
