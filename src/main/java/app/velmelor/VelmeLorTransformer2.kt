/*
 * Picks the sync step for lead profiles (type 0), ratings (type 1) or tags (any other type). The
 * meaning of first and second depends on the type: a lead and a worker for profiles, a worker and
 * a device GUID for the others.
 */
package app.velmelor

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadProfileSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.functions.Function

class VelmeLorTransformer2(val type: Int, val first: Any, val second: Any?) : ObservableTransformer<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        when (type) {
            0 -> {
                val lead = this.first as LeadEntity
                val worker = this.second as LeadProfileSyncWorker
                // Leads go through VelmeLorMapper2 one at a time, and any error becomes
                // VelmeLorFallback type 1, which emits syncResult(false).
                return upstream.concatMap<Any>(VelmeLorMapper2(lead, worker) as Function<Any, ObservableSource<Any>>)
                    .onErrorResumeNext(VelmeLorFallback(worker, 1) as Function<Throwable, ObservableSource<Any>>)
            }
            // flatMap with delayErrors true and maxConcurrency 3 runs up to three uploads at once.
            // Their results can arrive out of order, and errors are held until all uploads finish.
            1 -> {
                val worker2 = this.first as LeadRatingSyncWorker
                // The device GUID must be non-null by the time LeadUploadMapper applies it,
                // because it is read there with the !! operator.
                val str = this.second as String?
                return upstream.flatMap(LeadUploadMapper(worker2, str, 0), true, 3)
            }
            else -> {
                val worker3 = this.first as LeadTagsSyncWorker
                val str2 = this.second as String?
                return upstream.flatMap(LeadUploadMapper(worker3, str2, 1), true, 3)
            }
        }
    }
}
