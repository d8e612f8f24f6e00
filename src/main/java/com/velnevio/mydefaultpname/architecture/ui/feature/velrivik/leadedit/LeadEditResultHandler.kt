package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit

import io.reactivex.rxjava3.functions.Consumer
import result.Result

/**
 * Posts each result of a lead edit request to the view model: mode 0 to the screen data, 1 to the
 * states, 2 to the local save and any other mode to the server send.
 */
class LeadEditResultHandler(private val viewModel: LeadEditViewModel, private val mode: Int) : Consumer<Result> {

    override fun accept(result: Result) {
        when (mode) {
            0 -> viewModel.screenData.postValue(result)
            1 -> viewModel.states.postValue(result)
            2 -> viewModel.saveComplete.postValue(result)
            else -> viewModel.sendResult.postValue(result)
        }
    }
}
