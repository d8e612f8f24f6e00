/*
 * Sends one lead to the remote API. The license id comes from upstream, the event, exhibitor,
 * account and staff ids from the worker, and the device and lead details from the constructor. The
 * request runs on the io scheduler.
 */
package app.velmelor

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

class LeadSaveMapper(
    val worker: VelmeLorWorker,
    val androidId: String?,
    val sourceType: String?,
    val leadAccountId: String,
    val leadGuid: String,
    val leadDateScanned: String
) : Function<Any, ObservableSource<Any>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(leadLicenseId: Any): ObservableSource<Any> {
        // Upstream must emit a String holding an integer, and leadAccountId must hold one too;
        // otherwise Integer.parseInt throws NumberFormatException. androidId and sourceType must
        // be non-null because of the !! operator.
        val soeVal = leadLicenseId as String
        // retry(1) resubscribes once after an error, so the request is sent at most twice before
        // the error passes on.
        return worker.remoteApi
            .sendLeadData(
                worker.eventId,
                worker.exhibitorId,
                worker.accountId,
                worker.staffId,
                androidId!!,
                sourceType!!,
                Integer.parseInt(leadAccountId),
                Integer.parseInt(soeVal),
                leadGuid,
                leadDateScanned
            ).toObservable()
            .subscribeOn(Schedulers.io())
            .retry(1) as ObservableSource<Any>
    }
}
