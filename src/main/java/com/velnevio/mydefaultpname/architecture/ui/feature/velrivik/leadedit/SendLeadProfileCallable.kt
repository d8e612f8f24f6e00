/*
 * Chains the steps for sending a lead profile into one Single. A sync preparation Completable runs
 * first, then a local fetch of the lead by account id, then save, fetch and two profile
 * transformers in that order.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadFetchTransformer
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadProfileTransformer
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadSaveTransformer

import app.velrivik.command.SaveLeadCommand
import app.work.SyncManager

import io.reactivex.rxjava3.core.Single

/**
 * Data callable for sending a lead profile to the server
 */
internal class SendLeadProfileCallable(
    private val viewModel: LeadEditViewModel,
    private val command: SaveLeadCommand
) : () -> Single<Boolean> {
    override fun invoke(): Single<Boolean> {
        val useCase = viewModel.getActionTagsUseCase
        val lead = command.lead
        val repository = useCase.repository as LeadRepositoryImpl
        val completable = SyncManager.prepare()
        val accountID = lead.accountID
        // andThen subscribes to the local fetch only after prepare completes, and a failed prepare
        // skips it. The !! on accountID throws from invoke itself when that id is null.
        val single = completable.andThen(repository.fetchLocalLead(accountID!!))
            .compose(LeadSaveTransformer(lead, 0))
        // The exhibitor id is read at call time, so the account must already be loaded.
        val settingsId = EventScribeApplication.getAccountDetails().leadJsonObject.exhibitorSettings.exhibitorId
        // compose applies each transformer to its upstream at assembly time, which fixes the step
        // order here: fetch, then profile with 1, then profile with 0.
        return single.compose(LeadFetchTransformer(repository, settingsId))
            .compose(LeadProfileTransformer(lead, repository, 1))
            .compose(LeadProfileTransformer(lead, repository, 0)) as Single<Boolean>
    }
}
