package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions

import androidx.lifecycle.MutableLiveData
import app.ui2.BaseViewModel
import app.ui.callbacks.DelegatingCallback
import app.velrivik.command.ClearLeadNotesCommand
import app.velrivik.command.SaveAnswerCommand
import result.Result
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
     * The screen observes these LiveData fields; they hold the Results of the last questions load
     * (LeadQuestionsData) and of the last save (Boolean).
     */
    @JvmField val leadQuestionsData = MutableLiveData<Result>()
    @JvmField val saveResult = MutableLiveData<Result>()

    /** Loads the lead with the questions of the account's lead settings; results go to leadQuestionsData. */
    fun getLeadQuestionsData(leadAccountId: String) {
        val params = ClearLeadNotesCommand(leadAccountId)
        DelegatingCallback(params, LeadQuestionsDataLoader(this, params)).subject
            .subscribe(QuestionsStatusForwarder(this, 0))
    }

    /** Saves the answers of a lead and sends them to the server; results go to saveResult. */
    fun saveLeadQuestionsData(leadAccountId: String, answerJson: String) {
        val params = SaveAnswerCommand(leadAccountId, answerJson)
        DelegatingCallback(params, LeadQuestionsSaveLoader(this, params)).subject
            .subscribe(QuestionsStatusForwarder(this, 1))
    }
}
