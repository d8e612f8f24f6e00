package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import androidx.lifecycle.MutableLiveData
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead

import app.ui2.BaseViewModel
import result.Result
import app.ui.callbacks.DelegatingCallback

import io.reactivex.rxjava3.subjects.BehaviorSubject

import app.velrivik.command.GetDeviceLicenseUseCase as GetLeadListUseCase
import app.velrivik.command.GetLeadNotesUseCase as GetFilteredLeadListUseCase
import app.velrivik.command.GetLeadCountUseCase as GetCategoryListUseCase
import app.velrivik.command.GetLeadImagesUseCase as GetLeadUseCase
import app.velrivik.command.FilterLeadListCommand
import app.velrivik.command.FilterLeadsByTextCommand

class LeadListViewModel(
    val getLeadListUseCase: GetLeadListUseCase,
    val getFilteredLeadListUseCase: GetFilteredLeadListUseCase,
    val getCategoryListUseCase: GetCategoryListUseCase,
    val getLeadUseCase: GetLeadUseCase
) : BaseViewModel() {

    /**
     * Each LiveData receives one kind of result: the full list, the category drill-down and the
     * text filter.
     */
    @JvmField val leadListData = MutableLiveData<Result>()
    @JvmField val categoryLeadListData = MutableLiveData<Result>()
    @JvmField val filteredLeadListData = MutableLiveData<Result>()

    init {
        // Two further holders are created here but never kept.
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

    @JvmField val leadData = MutableLiveData<Result>()

    /**
     * Loads the lead list of the event from the server (the stored list when offline); results are
     * delivered through LeadListEventConsumer with type 3.
     */
    fun getLeadListData() {
        val callback = DelegatingCallback(createCall = LeadListDataLoader(this))
        (callback.subject as BehaviorSubject<Any>).subscribe(LeadListEventConsumer(this, 3))
    }

    /**
     * Each call starts a new subscription, and results are delivered through
     * LeadListEventConsumer with type 1.
     */
    fun getCategoryLeadListData(filterBy: String, filterText: String, leadList: List<Lead>) {
        val command = FilterLeadListCommand(
            filterBy,
            filterText,
            leadList
        )

        val callback = DelegatingCallback(command, CategoryLeadListDataLoader(this, command))

        (callback.subject as BehaviorSubject<Any>).subscribe(LeadListEventConsumer(this, 1))
    }

    /**
     * This is the same flow as the category query, but it runs the filtered loader and delivers
     * with consumer type 0.
     */
    fun getFilteredLeadListData(filterBy: String, filterText: String, leadList: List<Lead>) {
        val command = FilterLeadsByTextCommand(
            filterBy,
            filterText,
            leadList
        )
        val callback = DelegatingCallback(command, FilteredLeadListDataLoader(this, command))

        (callback.subject as BehaviorSubject<Any>).subscribe(LeadListEventConsumer(this, 0))
    }
}
