/*
 * A TextWatcher shared by three screens, picked by mode. In mode 0 it drives the lead list search:
 * after each edit it queries the view model for a filtered list and shows or hides the close icon
 * together with ClearSearchTouchListener. Mode 1 toggles a close icon on the forgot-password email
 * field while it changes. Any other mode refreshes a countdown layout's content description from
 * its factory.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import android.text.Editable
import android.text.TextWatcher
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.velnevio.csievents.R

import app.home.countdown.HomeCountdownViewFactory
import app.intents.DrawableClearTouchListener as FieldTouchListener
import app.login.ForgotPasswordScreen

class SearchTextWatcher(
    val mode: Int,
    val source: Any?,
    val target: Any?
) : TextWatcher {

    /**
     * Builds the lead list watcher: source is the clear listener to attach, and target is the
     * activity.
     */
    constructor(activity: LeadListActivity, listener: ClearSearchTouchListener) : this(
        mode = 0,
        source = listener as Any?,
        target = activity
    )

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        when (mode) {
            1 -> {
                // The icon and its touch listener are set or cleared together, so an empty field
                // no longer reacts to touches on the hidden icon area.
                if (!s.toString().isEmpty()) {
                    (source as ForgotPasswordScreen).emailField.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(
                        source.emailField.context, R.drawable.ic_close), null)
                    source.emailField.setOnTouchListener(target as FieldTouchListener)
                } else {
                    (source as ForgotPasswordScreen).emailField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    source.emailField.setOnTouchListener(null)
                }
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (mode) {
            0 -> {
                val activity = target as LeadListActivity
                // Outside drill-down, the text filters the full leadList by the selected category.
                // During drill-down it filters the already narrowed dataList by the category saved
                // in lastSearchText. For example, typing "an" with category "Org" stores "an" in
                // searchText and calls getFilteredLeadListData("Org", "an", leadList).
                if (!activity.searchActive) {
                    activity.searchText = editable.toString()
                    activity.viewModel.getFilteredLeadListData(activity.selectedCategory!!, activity.searchText ?: "", activity.leadList)
                } else {
                    activity.filterText = editable.toString()
                    activity.viewModel.getFilteredLeadListData(activity.lastSearchText!!, activity.filterText ?: "", activity.dataList)
                }
                // The search icon stays on the left in both cases. The close icon and its listener
                // come and go together, so tapping the right edge clears text only while the icon
                // is shown.
                if (editable.toString().length > 0) {
                    activity.edtSearch.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.ic_btn_search), null, ContextCompat.getDrawable(activity, R.drawable.ic_close), null)
                    activity.edtSearch.setOnTouchListener(source as ClearSearchTouchListener)
                } else {
                    activity.edtSearch.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(activity, R.drawable.ic_btn_search), null, null, null)
                    activity.edtSearch.setOnTouchListener(null)
                }
            }
            1 -> {}
            else -> {
                target as RelativeLayout
                source as HomeCountdownViewFactory
                val countdownContentDescription = source.buildCountdownText()
                target.contentDescription = countdownContentDescription
            }
        }
    }

    private fun discardBeforeChange(i: Int, i2: Int, i3: Int, s: CharSequence) {}

    private fun discardChangeA(i: Int, i2: Int, i3: Int, s: CharSequence) {}

    private fun discardChangeB(i: Int, i2: Int, i3: Int, s: CharSequence) {}

    private fun discardChangeC(i: Int, i2: Int, i3: Int, s: CharSequence) {}

    private fun discardChangeD(i: Int, i2: Int, i3: Int, s: CharSequence) {}

    private fun discardChangeA2(editable: Editable) {}


}
