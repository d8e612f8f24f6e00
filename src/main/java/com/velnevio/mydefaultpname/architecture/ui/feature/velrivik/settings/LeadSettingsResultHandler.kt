/*
 * Every value is cast to Result, so another type throws ClassCastException. Mode 4, -1 or any
 * other number not listed goes to scanModeLiveData. postValue may be called off the main thread,
 * and several posts before the main thread runs deliver only the last.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings

import io.reactivex.rxjava3.functions.Consumer
import result.Result

/**
 * Posts each result of a lead settings request to the LiveData the screen watches for it: mode 1
 * (the saved licence) to licenseLiveData, 0 and 3 (getting or returning a licence) to
 * licenseErrorLiveData, 2 (reading the scan mode) to scanModeErrorLiveData and any other mode
 * (setting it) to scanModeLiveData.
 */
class LeadSettingsResultHandler(private val viewModel: LeadSettingsViewModel, private val mode: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        val result = value as Result
        when (mode) {
            1 -> viewModel.licenseLiveData.postValue(result)
            0, 3 -> viewModel.licenseErrorLiveData.postValue(result)
            2 -> viewModel.scanModeErrorLiveData.postValue(result)
            else -> viewModel.scanModeLiveData.postValue(result)
        }
    }
}
