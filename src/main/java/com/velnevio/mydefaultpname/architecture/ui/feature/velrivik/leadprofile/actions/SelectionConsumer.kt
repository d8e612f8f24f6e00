/*
 * Acts on each emitted value according to the mode fixed at construction, keeping no state beyond
 * the target reference.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions

import android.view.View

import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeViewModel

import result.Result
import io.reactivex.rxjava3.functions.Consumer

/**
 * Mode 0 toggles a tag on LeadActionsActivity; any other mode forwards a Result to
 * LmsHomeViewModel. The target type must match the mode or the casts fail.
 */
class SelectionConsumer(val target: Any, val mode: Int) : Consumer<Any> {
    @Throws(Throwable::class)
    override fun accept(eventData: Any) {
        when (mode) {
            0 -> {
                val tagId = eventData as Int
                val activity = target as LeadActionsActivity
                val tagList = activity.tagList
                // This toggles the id: tapping 7 while tagList holds [3, 7] leaves [3], and
                // tapping it again gives [3, 7].
                if (tagList.contains(tagId)) {
                    tagList.remove(tagId)
                } else {
                    tagList.add(tagId)
                }
                // The save button shows only while at least one tag is selected, so toggling off
                // the last id hides it.
                if (tagList.isNotEmpty()) {
                    activity.saveButton.visibility = View.VISIBLE
                } else {
                    activity.saveButton.visibility = View.GONE
                }
            }
            else -> {
                val result = eventData as Result
                val viewModel = target as LmsHomeViewModel
                // postValue may be called from any thread; observers receive the value later on
                // the main thread.
                viewModel.tileScreenState.postValue(result)
            }
        }
    }

}
