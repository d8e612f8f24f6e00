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
        // Sync preparation must complete before the lead is fetched, because andThen subscribes in
        // order.
        val completable = SyncManager.prepare()
        val accountID = lead.accountID
        // Throws if the lead has no account id.
        val single = completable.andThen(repository.getLeadByAccountId(accountID!!))
            .compose(LeadFetchTransformer(lead, 0))
        // Settings id is read at call time, so config must already be loaded.
        val settingsId = EventScribeApplication.getConfig().leadJsonObject.settings.id
        // Profile transform runs first, then the two saves in the order given; swapping them
        // changes what is stored.
        return single.compose(LeadProfileTransformer(repository, settingsId))
            .compose(LeadSaveTransformer(lead, repository, 1))
            .compose(LeadSaveTransformer(lead, repository, 0))
    }
}
