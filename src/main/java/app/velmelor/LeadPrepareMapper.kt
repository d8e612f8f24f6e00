/*
 * Prepares a lead for upload and cleans up after it, as one RxJava function whose step is chosen
 * by type. Type 0 caches a license's id on the worker and emits it as a string. Type 1 passes a
 * positive id through, or reloads the license and reruns type 0. Type 2 sends an unsaved lead
 * through type 1 into LeadSaveMapper, and any other type deletes the lead locally. The worker is
 * shared state: type 0 writes worker.licenseId, and type 2 reads it as its starting id.
 */
package app.velmelor

import android.provider.Settings
import app.leads.LicenseData
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.NullableStringCallable
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.UUID
import app.helpers.DeviceInfo

class LeadPrepareMapper(val worker: VelmeLorWorker, val type: Int) : Function<Any, ObservableSource<Any>> {

    override fun apply(soe: Any): ObservableSource<Any> {
        when (type) {
            0 -> {
                val description = soe as LicenseData
                val licenseIdStr = description.licenseId.toString()
                // Cached before emitting, so a later type 2 call starts from this id instead of
                // reloading the license.
                worker.licenseId = licenseIdStr
                return Observable.just<Any>(licenseIdStr)
            }
            1 -> {
                // A missing or non-positive license id is loaded again
                val leadLicenseId = soe as String?
                return if (leadLicenseId.isNullOrEmpty() || Integer.parseInt(leadLicenseId) <= 0) {
                    // The loaded license goes through type 0 at the end, so the reloaded id is
                    // also cached on the worker.
                    worker.leadRepository.loadLeadLicense(
                        worker.eventId,
                        worker.clientId,
                        worker.accountId
                    ).map(VelmeLorMapper.MAP_6)
                        .toObservable()
                        .concatMap(LeadPrepareMapper(worker, 0))
                } else {
                    Observable.just<Any>(leadLicenseId)
                }
            }
            2 -> {
                val lead = soe as LeadEntity
                val leadLicenseId = lead.getId()
                // Same rule as type 1, applied to the lead's own id: a null, empty or non-positive
                // id means the lead still needs sending.
                return if (leadLicenseId.isNullOrEmpty() || Integer.parseInt(leadLicenseId) <= 0) {
                    // has not been saved
                    val accountID = lead.getAccountID()!!
                    val leadDateScanned = lead.getLeadDateScanned()!!
                    // The device id, device name and a fresh GUID are read once here and handed to
                    // LeadSaveMapper for the request.
                    val androidId = Settings.Secure.getString(
                        worker.applicationContext.getContentResolver(),
                        "android_id"
                    )
                    val sourceType = DeviceInfo.getDeviceName()
                    val leadGuid = UUID.randomUUID().toString()
                    // Captured when the chain is built, not when it runs; a null or empty value
                    // leads type 1 to reload the license.
                    val licenseId = worker.licenseId
                    Observable.fromCallable(NullableStringCallable(licenseId, 2))
                        .concatMap(LeadPrepareMapper(worker, 1))
                        .doOnNext(VelmeLorResultConsumer.LOG_SINK_27)
                        .doOnError(VelmeLorResultConsumer.LOG_SINK_28)
                        .flatMap(
                            LeadSaveMapper(
                                worker,
                                androidId,
                                sourceType,
                                accountID,
                                leadGuid,
                                leadDateScanned
                            ), true, 3
                        )
                        .flatMap<Any>(VelmeLorMapper(worker, 9) as Function<Any, ObservableSource<Any>>)
                        .compose<Any>(VelmeLorTransformer(lead, 4))
                        .compose(VelmeLorStepTransformer(worker, 2))
                } else {
                    // The lead already has a positive server id, so it is emitted without
                    // contacting the server.
                    Observable.just<Any>(lead)
                }
            }
            else -> {
                val leadEntity = soe as LeadEntity
                // Deletion must complete before the same entity is emitted; if it fails, the error
                // goes downstream and nothing is emitted.
                return worker.leadRepository.deleteLead(leadEntity).andThen(Observable.just<Any>(leadEntity))
            }
        }
    }
}
