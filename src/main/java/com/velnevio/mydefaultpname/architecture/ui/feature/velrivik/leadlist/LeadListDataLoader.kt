package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import android.provider.Settings
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.VelriVikStep
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl as LeadRepository
import app.velrivik.command.LeadListToEntitiesMapper
import app.work.SyncManager
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.leads.LeadListData

/**
 * Fetches the lead list of the current event from the server and maps the result.
 */
internal class LeadListDataLoader(
    private val viewModel: LeadListViewModel,
) : () -> Single<LeadListData> {

    override fun invoke(): Single<LeadListData> {
        val useCase = viewModel.getLeadListUseCase
        val repository = useCase.repository as LeadRepository
        val eventID = EventScribeApplication.getAppInfo().eventID
        val clientID = EventScribeApplication.getAppInfo().clientID
        val deviceGuid = Settings.Secure.getString(EventScribeApplication.instance.contentResolver, "android_id")
        // The exhibitor and staff ids are read separately from the lead settings and passed to the
        // request unchanged.
        val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.exhibitorSettings.exhibitorId
        val staffId = EventScribeApplication.getAccountDetails().leadJsonObject.exhibitorSettings.staffId
        val completable = SyncManager.prepare()
        // Missing event, client or device ids throw here, before the connection check or any
        // request starts.
        val eventId = eventID!!
        val clientId = clientID!!
        val deviceId = deviceGuid!!
        val remoteDataSource = repository.remoteDataSource
        // The list request is subscribed only after the connection check completes.
        // `onErrorResumeNext` hands any earlier error to step variant 1, which serves the stored
        // list when offline (and passes other errors on), so step 0's result and the fallback both
        // reach the final mapper.
        return completable.andThen(remoteDataSource.apiService.getLeadList(eventId, clientId, exhibitorId, staffId, deviceId))
            .map(LeadListToEntitiesMapper(eventId, clientId))
            .concatMap(VelriVikStep(repository, eventId, clientId, 0) as Function<Any, Single<Any>>)
            .onErrorResumeNext(VelriVikStep(repository, eventId, clientId, 1) as Function<Throwable, Single<Any>>)
            .concatMap(VelriVikStep(repository, 3) as Function<Any, Single<LeadListData>>)
    }
}
