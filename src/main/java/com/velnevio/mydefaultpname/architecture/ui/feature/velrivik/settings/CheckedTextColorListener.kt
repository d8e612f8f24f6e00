/*
 * Recolors a CompoundButton's label whenever its checked state flips. It reads both colors from
 * the owning activity's configInfo2 on each event, so a config change takes effect on the next
 * toggle. The label keeps its existing color until the first change.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings

import android.graphics.Color
import android.widget.CompoundButton

/**
 * Paints the toggle-button label with the nav background color while checked and the
 * nav foreground color otherwise.
 */
class CheckedTextColorListener(
    val activity: LeadSettingsActivity,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
     * configured color fails here when the button is toggled.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                if (isChecked) {
                    buttonView.setTextColor(Color.parseColor(activity.configInfo2.getNavBgColor()))
                } else {
                    buttonView.setTextColor(Color.parseColor(activity.configInfo2.getNavFgColor()))
                }
            }
            else -> {
                if (isChecked) {
                    buttonView.setTextColor(Color.parseColor(activity.configInfo2.getNavBgColor()))
                } else {
                    buttonView.setTextColor(Color.parseColor(activity.configInfo2.getNavFgColor()))
                }
            }
        }
    }
}
