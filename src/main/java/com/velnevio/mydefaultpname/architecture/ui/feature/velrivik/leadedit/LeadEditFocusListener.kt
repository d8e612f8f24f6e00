/*
 * Toggles the free-text pronoun field on focus changes. Gaining focus shows it; leaving it with
 * text copies that text into position 5 of the pronoun list, the pronoun edit text and the spinner
 * selection.
 */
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
                pronounsSelfDescribe.visibility = View.VISIBLE
            } else {
                // Leaving the field empty changes nothing, so it stays visible.
                val value = pronounsSelfDescribe.text.toString()
                // pronounsList needs at least six entries, or the write at index 5 throws.
                if (StringUtils.isNotEmpty(value)) {
                    // Store the typed value as the option at position 5 and select it
                    pronounsList[5] = value
                    pronouns_et.setText(value)
                    pronounsSpinner.setSelection(5)
                    pronounsSelfDescribe.visibility = View.GONE
                    pronounsSpinner.onItemSelectedListener = pronounsSelectionListener
                }
            }
        }
    }
}
