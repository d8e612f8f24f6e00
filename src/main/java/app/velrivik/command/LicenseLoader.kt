/*
 * Requests this device's lead retrieval licence. Once LicenseStore.awaitReady completes, it calls
 * the API's getLicense with the event, exhibitor, account and staff ids plus the command's device
 * guid and name. The reply then passes through LeadMappingTransformer(3), VelmeLorStepTransformer
 * and LeadMappingTransformer(0) in that fixed order.
 */
package app.velrivik.command

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadMappingTransformer
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.VelmeLorStepTransformer
import com.velnevio.mydefaultpname.architecture.domain.repository.velrivik.LeadRepository
import app.work.LicenseStore
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Loads the device license from the remote service.
 */
class LicenseLoader(val repository: LeadRepository) {

    /**
     * The ids are checked with !! before anything is returned, so a missing id throws from this
     * call itself rather than through the returned Single's error path.
     */
    fun loadLicense(params: RegisterDeviceCommand): Single<*> {
        val deviceGuid: String = params.deviceGuid
        val deviceName: String = params.deviceName
        // Throws ClassCastException unless the repository is a LeadRepositoryImpl.
        val leadDataSource = repository as LeadRepositoryImpl
        val waitFor: Completable = LicenseStore.awaitReady()
        val apiFormat = EventScribeApplication.accountDetails.leadJsonObject.exhibitorSettings.exhibitorId
        val lastModDateClient = EventScribeApplication.accountDetails.leadJsonObject.exhibitorSettings.staffId
        val eventId = leadDataSource.eventId!!
        // The client id must be present even though the license request does not send it
        leadDataSource.clientId!!
        val accountId = leadDataSource.accountId!!

        // andThen subscribes to the licence request only after awaitReady completes; an error from
        // awaitReady ends the chain without a request.
        return waitFor.andThen(
            leadDataSource.remoteDataSource.apiService.getLicense(eventId, apiFormat, accountId, lastModDateClient, deviceGuid, deviceName, "get")
        ).compose(LeadMappingTransformer(3)).compose(VelmeLorStepTransformer(leadDataSource, 2)).compose(LeadMappingTransformer(0))
    }
}
