package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit

import android.view.View

import app.util.StringUtils
class LeadEditFocusListener(
    val activity: LeadEditActivity
) : View.OnFocusChangeListener {

    override fun onFocusChange(
        v: View,
        hasFocus: Boolean
    ) {
        with(activity) {
            if (hasFocus) {
                customOptionInput().visibility = View.VISIBLE
            } else {
                // Only acts on focus loss; blank input leaves the spinner and field unchanged.
                val value = customOptionInput().text.toString()
                if (StringUtils.isNotEmpty(value)) {
                    // Store the typed value as the option at position 5 and select it
                    spinnerOptions()[5] = value
                    selectedOptionText().setText(value)
                    optionSpinner().setSelection(5)
                    customOptionInput().visibility = View.GONE
                    // Listener is attached after setSelection, so this programmatic selection does
                    // not trigger it.
                    optionSpinner().onItemSelectedListener = optionSelectedListener
                }
            }
        }
    }
}
