package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit

import androidx.lifecycle.MutableLiveData
import app.ui2.BaseViewModel
import app.validation.RepositoryHolder
import app.velrivik.command.GetActionTagsUseCase
import app.velrivik.command.GetAnswersUseCase
import app.velrivik.command.GetUnsyncedLeadsUseCase

/**
 * Exposes one LiveData per use case. The values are typed `Any?`, so observers must cast what they
 * receive.
 */
class LeadEditViewModel(
    val getAnswersUseCase: GetAnswersUseCase,
    val getCountryStatesUseCase: RepositoryHolder,
    val getActionTagsUseCase: GetActionTagsUseCase,
    val getUnsyncedLeadsUseCase: GetUnsyncedLeadsUseCase
): BaseViewModel() {
    val leadData = MutableLiveData<Any?>()
    val statesData = MutableLiveData<Any?>()
    val sendResult = MutableLiveData<Any?>()
    val updateResult = MutableLiveData<Any?>()
}
