package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit

import androidx.lifecycle.MutableLiveData
import app.ui2.BaseViewModel
import location.GetStatesForCountryUseCase
import usecase.GetLeadEditDataUseCase
import usecase.SendLeadProfileDataToServerUseCase
import usecase.UpdateLeadUseCase

/**
 * Exposes one LiveData per use case. The values are typed `Any?`, so observers must cast what they
 * receive.
 */
class LeadEditViewModel(
    val getLeadEditDataUseCase: GetLeadEditDataUseCase,
    val getStatesForCountryUseCase: GetStatesForCountryUseCase,
    val sendLeadProfileDataToServerUseCase: SendLeadProfileDataToServerUseCase,
    val updateLeadUseCase: UpdateLeadUseCase
): BaseViewModel() {
    val leadData = MutableLiveData<Any?>()
    val statesData = MutableLiveData<Any?>()
    val sendResult = MutableLiveData<Any?>()
    val updateResult = MutableLiveData<Any?>()
}
