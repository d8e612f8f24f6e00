/*
 * Builds a Single that reads a lead from the local data source and pairs it with a list of
 * questions, without running either yet. The lead is read by a BackgroundTask on the repository's
 * localDataSource and mapped through ENTITY_TO_LEAD. The questions come from a separate callable,
 * and LeadQuestionsZipper joins both results into one LeadProfileData.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile

import app.velrivik.command.LeadQuestionsZipper
import app.velrivik.command.MarkLeadDeletedCommand
import app.leads.LeadProfileData
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadFieldExtractor
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.VelriVikCallable
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl
import com.velnevio.mydefaultpname.presentations.BackgroundTask
import io.reactivex.rxjava3.core.Single
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import java.util.concurrent.Callable

class LeadProfileViewModelGetLeadProfileData1(
    private val viewModel: LeadProfileViewModel,
    private val params: MarkLeadDeletedCommand
) : Function0<Single<LeadProfileData>> {
    override fun invoke(): Single<LeadProfileData> {
        val useCase = viewModel.getLeadProfileDataUseCase
        val request = params
        val leadAccountId = request.leadAccountId
        // The cast throws ClassCastException if the use case's repository is not a
        // LeadRepositoryImpl.
        val dataSource = useCase.repository as LeadRepositoryImpl
        val repository = dataSource.localDataSource
        // Single.fromCallable defers the read until subscription, so invoke itself does no I/O,
        // and each new subscriber triggers a fresh read.
        val leadSingle = Single.fromCallable(BackgroundTask(
            5,
            repository, leadAccountId
        ) as Callable<Any>)
        val mappedLead = leadSingle.map(LeadFieldExtractor.ENTITY_TO_LEAD) as Single<Lead>
        val otherSingle = Single.fromCallable(VelriVikCallable(0) as Callable<List<Question>>)
        // zip emits only after both sources succeed and fails with the first error from either, so
        // a failed question load also fails the profile load.
        val zipped = Single.zip(
            mappedLead,
            otherSingle,
            LeadQuestionsZipper
        )
        return zipped
    }
}
