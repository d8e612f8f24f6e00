/*
 * Exposes lead profile results to the UI through LiveData holders of Result. getLeadProfileData
 * wraps the account id in a LeadProfileParams and feeds every value the DelegatingCallback's
 * subject emits into profileState.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile

import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import result.Result
import app.ui.callbacks.DelegatingCallback
import app.velrivik.command.GetEventUseCase as GetLeadProfileDataUseCase
import app.velrivik.command.MarkLeadDeletedCommand as LeadProfileParams
import app.velrivik.command.GetFilteredLeadsUseCase as SaveLeadRatingsUseCase
import app.velrivik.command.GetLeadScansUseCase as UpdateNotesUseCase
import app.ui2.BaseViewModel

class LeadProfileViewModel @Inject constructor(
    val saveLeadRatingsUseCase: SaveLeadRatingsUseCase,
    val updateNotesUseCase: UpdateNotesUseCase,
    val getLeadProfileDataUseCase: GetLeadProfileDataUseCase
) : BaseViewModel() {

    @JvmField val ratingsState = MutableLiveData<Result>()
    @JvmField val notesState = MutableLiveData<Result>()
    @JvmField val profileState = MutableLiveData<Result>()

    fun getLeadProfileData(leadAccountId: String) {
        val params = LeadProfileParams(leadAccountId)
        // postValue may be called from any thread, so the thread the subject emits on does not
        // matter. If several results are posted before the main thread dispatches them, observers
        // receive only the latest.
        DelegatingCallback(params, LeadProfileViewModelGetLeadProfileData1(this, params)).subject.subscribe { result ->
            profileState.postValue(result)
        }
    }
}
