/*
 * Applies the stream step for one lead sync worker or a lead entity, picked by type. Types 0 to 2
 * fan each item out through the service-package mapper imported as VelmeLorFlatMapper. Type 3 maps
 * scan results with an error fallback, and any other type maps items one to one and logs each
 * result.
 */
package app.velmelor

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadProfileSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker
import com.velnevio.mydefaultpname.service.VelmeLorMapper as VelmeLorFlatMapper
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * Transformer used by the lead sync workers; [type] selects which worker or lead [owner] is
 */
class VelmeLorTransformer(
    val owner: Any,
    val type: Int
) : ObservableTransformer<Any, Any> {

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        when (type) {
            0 -> {
                // flatMap with delayErrors true and maxConcurrency 3 keeps at most three inner
                // sources subscribed at once and holds any inner error until the rest finish.
                // Unlike concatMap, results may interleave out of upstream order.
                return upstream.flatMap(VelmeLorFlatMapper(owner as LeadNotesSyncWorker, 1) as Function<Any, ObservableSource<Any>>, true, 3)
            }
            1 -> {
                return upstream.flatMap(VelmeLorFlatMapper(owner as LeadProfileSyncWorker, 2) as Function<Any, ObservableSource<Any>>, true, 3)
            }
            2 -> {
                return upstream.flatMap(VelmeLorFlatMapper(owner as LeadQuestionsSyncWorker, 3) as Function<Any, ObservableSource<Any>>, true, 3)
            }
            3 -> {
                val worker = owner as LeadScannedSyncWorker
                // The same worker backs both mappers. Id 0 handles each item, and id 1 supplies
                // the replacement source when anything upstream or inside fails.
                return upstream.flatMap<Any>(LeadScanResultMapper(worker, 0))
                    .onErrorResumeNext(LeadScanResultMapper(worker, 1))
            }
            else -> {
                // Here owner must be a LeadEntity rather than a worker. Each mapped value passes
                // through LOG_SINK_29, which logs and leaves the item unchanged.
                return upstream.map(VelmeLorFallback(owner as LeadEntity, 4))
                    .doOnNext(VelmeLorResultConsumer.LOG_SINK_29)
            }
        }
    }
}
