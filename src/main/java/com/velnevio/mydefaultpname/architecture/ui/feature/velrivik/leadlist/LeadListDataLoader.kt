package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import android.provider.Settings
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadListMapper
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadListStep
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl as LeadRepository
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadResponseMapper
import helpers.AuthHelper
import io.reactivex.rxjava3.core.Single
import app.leads.LeadListData

/**
 * Fetches the lead list of the current event from the server and maps the result.
 */
internal class LeadListDataLoader(
    private val viewModel: LeadListViewModel,
) : () -> Single<LeadListData> {

    override fun invoke(): Single<LeadListData> {
        val useCase = viewModel.getLeadListDataUseCase
        val repository = useCase.repository as LeadRepository
        val eventID = EventScribeApplication.getEventConfig().getEventID()
        val clientID = EventScribeApplication.getEventConfig().getClientID()
        val deviceGuid = Settings.Secure.getString(EventScribeApplication.appContext.contentResolver, "android_id")
        // The limit and offset are read separately from the lead settings and passed to the
        // request unchanged.
        val leadLimit = EventScribeApplication.getAppSettings().getLeadJsonObject().getLeadSettings().getLeadLimit()
        val leadOffset = EventScribeApplication.getAppSettings().getLeadJsonObject().getLeadSettings().getLeadOffset()
        val completable = AuthHelper.authenticate()
        // Missing event, client or device ids throw here, before authentication or any request
        // starts.
        val eventId = eventID!!
        val clientId = clientID!!
        val deviceId = deviceGuid!!
        val remoteDataSource = repository.remoteDataSource
        // The list request is subscribed only after authentication completes. `onErrorResumeNext`
        // catches any earlier error, including an authentication or network failure, and switches
        // to step variant 1, so step 0's result and the fallback both reach the final mapper.
        return completable.andThen(remoteDataSource.api.getLeadList(eventId, clientId, leadLimit, leadOffset, deviceId))
            .concatMap(LeadResponseMapper(0, eventId, clientId))
            .concatMap(LeadListStep(repository, eventId, clientId, 0))
            .onErrorResumeNext(LeadListStep(repository, eventId, clientId, 1))
            .concatMap(LeadListMapper(repository, 3))
    }
}
