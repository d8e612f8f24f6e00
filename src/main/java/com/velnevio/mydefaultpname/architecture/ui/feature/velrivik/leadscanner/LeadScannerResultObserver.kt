/*
 * Each value is cast to Result, so any other type throws ClassCastException. postValue lets this
 * run on any thread, and values posted before the main thread picks them up collapse into the last
 * one.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner

import io.reactivex.rxjava3.functions.Consumer
import result.Result

/**
 * Posts each result of a scanner request to the view model: mode 0 to the scanner data, any other
 * mode to the submit result.
 */
class LeadScannerResultObserver(private val viewModel: LeadScannerViewModel, private val mode: Int) : Consumer<Any> {

    override fun accept(result: Any) {
        when (mode) {
            0 -> viewModel.scannerDataLiveData.postValue(result as Result)
            else -> viewModel.submitResultLiveData.postValue(result as Result)
        }
    }
}
