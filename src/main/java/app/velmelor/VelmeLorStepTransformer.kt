/*
 * Provides three steps of the lead upload pipeline. Type 0 replaces errors with VelmeLorMapper
 * type 8. Type 1 sends each lead through LeadPrepareMapper type 2 to upload it if unsaved. Other
 * types delete each lead locally through LeadPrepareMapper type 3 and log the outcome.
 * LeadPrepareMapper type 2 ends by composing type 2 of this class, so a newly uploaded lead is
 * then deleted locally.
 */
package app.velmelor

import io.reactivex.rxjava3.functions.Function
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

class VelmeLorStepTransformer(val worker: VelmeLorWorker, val type: Int) : ObservableTransformer<Any, Any> {

    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        when (type) {
            0 -> {
                return upstream
                    .onErrorResumeNext(VelmeLorMapper(this.worker, 8) as Function<Throwable, ObservableSource<Any>>)
            }
            1 -> {
                val worker = this.worker
                // concatMap handles one lead at a time and keeps them in order, so uploads do not
                // overlap.
                return upstream.concatMap(LeadPrepareMapper(worker, 2))
            }
            else -> {
                val worker2 = this.worker
                return upstream
                    .concatMap(LeadPrepareMapper(worker2, 3))
                    .doOnNext(LeadResultConsumer.ON_LEAD_SAVED)
                    .doOnError(LeadResultConsumer.ON_SAVE_ERROR)
            }
        }
    }
}
