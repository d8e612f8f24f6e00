/*
 * Marks a lead unsynced, converts it to a LeadEntity and runs the local data source's deleteLead
 * on it, reporting the outcome as a Single of Boolean.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.BooleanResultFunction
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl

import app.velrivik.command.UpdateLeadCommand

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Data callable for updating the lead information
 */
internal class UpdateLeadCallable(
    private val viewModel: LeadEditViewModel,
    private val command: UpdateLeadCommand
) : () -> Single<Boolean> {
    override fun invoke(): Single<Boolean> {
        val useCase = viewModel.getUnsyncedLeadsUseCase
        val lead = command.lead
        val repository = useCase.repository as LeadRepositoryImpl
        // The flag is set before transform, so the conversion on the next line sees the unsynced
        // state.
        lead.setSync(false)
        val entity: LeadEntity = lead.transform()
        // andThen emits true only after deleteLead completes. onErrorReturn turns any error from
        // it into the value of BooleanResultFunction(0) instead of failing.
        return repository.localDataSource.deleteLead(entity).andThen(Single.just(true))
            .onErrorReturn(BooleanResultFunction(0) as Function<Throwable, Boolean>)
    }
}
