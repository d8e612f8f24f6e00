package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import io.reactivex.rxjava3.functions.Consumer
import result.Result

/**
 * Posts each result of a lead list request to the view model's LiveData of that request: mode 0
 * the category list, 1 the filtered list, 2 a single lead and any other mode the full list.
 */
class LeadListResultObserver(private val viewModel: LeadListViewModel, private val mode: Int) : Consumer<Any> {

    override fun accept(result: Any) {
        val value = result as Result
        when (mode) {
            0 -> viewModel.categoryLeadListData.postValue(value)
            1 -> viewModel.filteredLeadListData.postValue(value)
            2 -> viewModel.leadData.postValue(value)
            else -> viewModel.leadListData.postValue(value)
        }
    }
}
