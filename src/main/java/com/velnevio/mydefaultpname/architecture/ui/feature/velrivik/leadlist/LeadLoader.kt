/*
 * Fetches one lead from the repository by the account id in its params, for use as the call behind
 * a DelegatingCallback.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl as LeadRepository
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.Single
import app.velrivik.command.RemoveLeadCommand as GetLeadParams

/**
 * Loads a single lead by its account id.
 */
internal class LeadLoader(
    private val viewModel: LeadListViewModel,
    private val params: GetLeadParams,
) : () -> Single<Lead> {

    override fun invoke(): Single<Lead> {
        val useCase = viewModel.getLeadUseCase
        val accountId = params.leadAccountId
        // The account id must be non-null, or the !! throws NullPointerException before any
        // repository call.
        return (useCase.repository as LeadRepository).getLeadByAccountId(accountId!!) as Single<Lead>
    }
}
