/*
 * Supplies the Single that loads lead questions for LeadQuestionsViewModel. It reads the lead with
 * the command's leadAccountId from the repository behind getLeadQuestionsUseCase, then maps it to
 * LeadQuestionsData with LeadFieldExtractor.QUESTIONS_DATA.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions

import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadFieldExtractor
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadQuestionsData
import io.reactivex.rxjava3.core.Single
import app.velrivik.command.ClearLeadNotesCommand

internal class LeadQuestionsDataLoader(
    private val viewModel: LeadQuestionsViewModel,
    private val params: ClearLeadNotesCommand
) : Function0<Single<LeadQuestionsData>> {
    override fun invoke(): Single<LeadQuestionsData> {
        // The cast throws ClassCastException unless the use case's repository is a
        // LeadRepositoryImpl.
        val repository = viewModel.getLeadQuestionsUseCase.repository as LeadRepositoryImpl
        return repository.getLeadByAccountId(params.leadAccountId)
            .map(LeadFieldExtractor.QUESTIONS_DATA) as Single<LeadQuestionsData>
    }
}
