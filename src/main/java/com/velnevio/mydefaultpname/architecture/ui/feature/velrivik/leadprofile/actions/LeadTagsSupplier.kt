/*
 * Builds the Single that reads one lead's tag string: it loads the lead from the local data source
 * of the view model's getLeadTagUseCase repository and maps it with LeadFieldExtractor.TAGS.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadFieldExtractor
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl

import io.reactivex.rxjava3.core.Single

import app.velrivik.command.ArchiveLeadCommand

internal class LeadTagsSupplier(private val viewModel: LeadActionsViewModel, private val params: ArchiveLeadCommand) : () -> Single<String> {
    override fun invoke(): Single<String> {
        return viewModel.getLeadTagUseCase.repository.run {
            // These !! checks throw NullPointerException when invoke runs, not at construction.
            // The cast below throws if the repository is not a LeadRepositoryImpl.
            val leadAccountId = params.leadAccountId!!
            this as LeadRepositoryImpl
            val eventId = EventScribeApplication.getAppInfo().eventID!!
            val clientId = EventScribeApplication.getAppInfo().clientID!!
            return@run this.localDataSource.loadLead(eventId, clientId, leadAccountId)
                    .map(LeadFieldExtractor.TAGS) as Single<String>
        }
    }

}
