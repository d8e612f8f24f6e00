package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit

import androidx.lifecycle.MutableLiveData
import app.ui.callbacks.DelegatingCallback
import app.ui2.BaseViewModel
import app.validation.StateValidator
import app.velrivik.command.DeleteLeadCommand
import app.velrivik.command.SaveLeadCommand
import app.velrivik.command.UpdateLeadCommand
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import result.Result
import app.validation.RepositoryHolder
import app.velrivik.command.GetActionTagsUseCase
import app.velrivik.command.GetAnswersUseCase
import app.velrivik.command.GetUnsyncedLeadsUseCase

/**
 * Exposes one LiveData per use case. Each receives the Results of its request, whose data observers
 * must cast.
 */
class LeadEditViewModel(
    val getAnswersUseCase: GetAnswersUseCase,
    val getCountryStatesUseCase: RepositoryHolder,
    val getActionTagsUseCase: GetActionTagsUseCase,
    val getUnsyncedLeadsUseCase: GetUnsyncedLeadsUseCase
): BaseViewModel() {
    @JvmField val screenData = MutableLiveData<Result>()
    @JvmField val states = MutableLiveData<Result>()
    @JvmField val sendResult = MutableLiveData<Result>()
    @JvmField val saveComplete = MutableLiveData<Result>()

    /** Loads the lead with the countries and pronouns of the edit screen; results go to screenData. */
    fun getLeadEditScreenData(leadAccountId: String?) {
        val params = DeleteLeadCommand(leadAccountId)
        DelegatingCallback(params, LeadEditScreenDataCallable(this, params)).subject.subscribe(LeadEditEventConsumer(this, 0))
    }

    /** Loads the states of a country; results go to states. */
    fun getStates(country: String?) {
        val params = StateValidator(country)
        DelegatingCallback(params, LeadCountryStatesCallable(this, params)).subject.subscribe(LeadEditEventConsumer(this, 1))
    }

    /** Stores the edited lead on the device; results go to saveComplete. */
    fun updateLead(lead: Lead) {
        val params = UpdateLeadCommand(lead)
        DelegatingCallback(params, UpdateLeadCallable(this, params)).subject.subscribe(LeadEditEventConsumer(this, 3))
    }

    /** Sends the lead's profile to the server; results go to sendResult. */
    fun sendLeadProfileDataToServer(lead: Lead) {
        val params = SaveLeadCommand(lead)
        DelegatingCallback(params, SendLeadProfileCallable(this, params)).subject.subscribe(LeadEditEventConsumer(this, 2))
    }
}
