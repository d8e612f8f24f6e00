package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions

import io.reactivex.rxjava3.functions.Consumer

/**
 * Posts each result of a lead actions request to the view model: mode 0 to the lead's tags, any
 * other mode to the result of saving them.
 */
class LeadActionsResultHandler(private val viewModel: LeadActionsViewModel, private val mode: Int) : Consumer<Any> {

    override fun accept(result: Any) {
        when (mode) {
            0 -> viewModel.leadTags.postValue(result)
            else -> viewModel.actionTagsResult.postValue(result)
        }
    }
}
