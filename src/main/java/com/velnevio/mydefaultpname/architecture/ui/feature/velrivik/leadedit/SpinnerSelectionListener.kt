package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit

import android.view.View
import android.widget.AdapterView

/**
 * Handles spinner item-selection callbacks:
 *  0 — country spinner; also loads the matching states
 *  1 — option spinner; the fifth item shows an extra input layout
 *  other — state spinner
 */
class SpinnerSelectionListener(
    val activity: LeadEditActivity,
    val flowType: Int,
) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (flowType) {
            0 -> {
                // No action needed when nothing is selected in this flow.
            }
            1 -> {
                // No action needed when nothing is selected in this flow.
            }
            else -> {
                // No action needed when nothing is selected in this flow.
            }
        }
    }

    /**
     * In every flow, position 0 is treated as a placeholder. Only flow 1 clears its field when it
     * is picked.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, selectedItem: Int, id: Long) {
        when (flowType) {
            0 -> {
                if (selectedItem != 0) {
                    val selected = activity.countryList.get(selectedItem) as String
                    activity.country_et.setText(selected)
                    // States are loaded only after the country text is set, and only for a real
                    // country.
                    activity.loadStates(selected)
                }
            }
            1 -> {
                if (selectedItem != 0) {
                    activity.pronouns_et.text.clear()
                    // The text comes from `pronounsList` at the same position as the selected
                    // spinner item.
                    activity.pronouns_et.setText(activity.pronounsList.get(selectedItem) as CharSequence)
                } else {
                    activity.pronouns_et.setText("")
                }
                // Visibility depends only on the position: 4 (the fifth item) shows the extra
                // input, and every other position, including 0, hides it.
                if (selectedItem == 4) {
                    activity.pronounsSelfDescribe.visibility = View.VISIBLE
                } else {
                    activity.pronounsSelfDescribe.visibility = View.GONE
                }
            }
            else -> {
                if (selectedItem != 0) {
                    val selected = activity.stateList.get(selectedItem) as String
                    activity.state_et.setText(selected)
                }
            }
        }
    }
}
