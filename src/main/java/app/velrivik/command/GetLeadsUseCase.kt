package app.velrivik.command

import com.velnevio.mydefaultpname.architecture.domain.repository.velrivik.LeadRepository
import app.work.LicenseStore
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadLicenseFunction
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Returns this device's lead retrieval licence to the licence server.
 */
class GetLeadsUseCase(val repository: LeadRepository) {
    /**
     * Sent only for an account set up for lead retrieval. The stored licence is deleted once the
     * server's reply passes the licence check, and the reply is emitted.
     */
    fun set(params: UnregisterDeviceCommand): Single<*> {
        val leadDataSource = repository as LeadRepositoryImpl
        val exhibitorSettings = EventScribeApplication.getAccountDetails().leadJsonObject.exhibitorSettings
        val eventId = leadDataSource.eventId!!
        val accountId = leadDataSource.accountId!!
        return LicenseStore.awaitReady().andThen(
            leadDataSource.remoteDataSource.apiService.relinquishLicense(eventId, exhibitorSettings.exhibitorId, accountId, exhibitorSettings.staffId, params.deviceGuid, params.deviceName, "relinquish")
        ).concatMap(LeadLicenseFunction(accountId, eventId, leadDataSource.clientId!!, leadDataSource) as Function<Any, Single<Any>>)
    }
}
