package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner

import androidx.lifecycle.MutableLiveData
import result.Result
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.ui.callbacks.DelegatingCallback
import app.ui2.BaseViewModel
import app.velrivik.command.GetAppUsersUseCase
import app.velrivik.command.GetSavedLeadsUseCase
import app.velrivik.command.SaveLeadScanCommand

/**
 * The use case types do not match the parameter names: submitting goes through GetAppUsersUseCase,
 * and GetSavedLeadsUseCase is never called in the code shown.
 */
class LeadScannerViewModel(
    private val getLeadScannerDataUseCase: GetSavedLeadsUseCase,
    val leadSubmitUseCase: GetAppUsersUseCase
) : BaseViewModel() {

    /**
     * Neither LiveData is written in this class; results come through the observer subscribed in
     * submitLeadData.
     */
    val scannerDataLiveData: MutableLiveData<Result> =
        MutableLiveData()
    val submitResultLiveData: MutableLiveData<Result> = MutableLiveData()

    fun submitLeadData(
        eventId: String,
        eventNumber: Int,
        accountId: String,
        accountNumber: Int,
        deviceGuid: String,
        deviceName: String,
        leadNumber: Int,
        leadStatus: Int,
        leadGuid: String,
        leadDateScanned: String){
        val parameters = SaveLeadScanCommand(
            eventId,
            eventNumber,
            accountId,
            accountNumber,
            deviceGuid,
            deviceName,
            leadNumber,
            leadStatus,
            leadGuid,
            leadDateScanned)

        // The request is built with the command and the loader that submits that same command;
        // the trailing 4 keeps the command as the request's params.
        val request = DelegatingCallback(parameters, LeadSubmitDataLoader(this, parameters), 4)
        (request.subject as BehaviorSubject<*>).subscribe(LeadScannerResultObserver(this, 1))
    }

    /**
     * Loads the data of the scanner screen; results are delivered through
     * LeadScannerResultObserver with mode 0.
     */
    fun getLeadScannerData() {
        val request = DelegatingCallback(createCall = LeadScannerDataLoader(this))
        request.subject.subscribe(LeadScannerResultObserver(this, 0))
    }

}
