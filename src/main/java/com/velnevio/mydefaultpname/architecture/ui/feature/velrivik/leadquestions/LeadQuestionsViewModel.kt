package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions

import androidx.lifecycle.MutableLiveData
import app.ui2.BaseViewModel
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadQuestionsData
import app.velrivik.command.GetLeadByIdUseCase
import app.velrivik.command.GetLeadDetailsUseCase

/**
 * The loaders cast each use case's repository to LeadRepositoryImpl, so these use cases must be
 * backed by it.
 */
class LeadQuestionsViewModel(
    val getLeadQuestionsUseCase: GetLeadByIdUseCase,
    val saveLeadQuestionsUseCase: GetLeadDetailsUseCase
) : BaseViewModel() {

    /**
     * The screen observes these LiveData fields; they hold the last loaded questions and the last
     * save result.
     */
    val leadQuestionsData = MutableLiveData<LeadQuestionsData>()
    val saveLeadQuestionsResult = MutableLiveData<Boolean>()
}
