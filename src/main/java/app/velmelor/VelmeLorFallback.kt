/*
 * Serves several sync steps, either as an onErrorResumeNext fallback or as a map function. Types 0
 * to 3 and 5 ignore their input and return syncResult(false) with a type-specific logging
 * consumer. Type 4 writes the server's lead id into a LeadEntity, and any other type wraps saving
 * a downloaded list in a Completable. What target must be depends on the type: a LeadEntity for
 * type 4, a LeadDownloadUseCase for the last case.
 */
package app.velmelor

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActionRunnable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import usecase.LeadDownloadUseCase

// Shared function for several sync steps; [type] selects which one runs.
class VelmeLorFallback(val target: Any, val type: Int) : Function<Any, Any> {

    /**
     * The return type is Any, so each caller casts the result to the function type it needs.
     */
    override fun apply(ex: Any): Any {
        when (type) {
            0 -> {
                // The exception is not inspected; every failure gives the same false result, and
                // only the log consumer differs.
                return VelmeLorWorker.syncResult(false)
                    .doOnNext(VelmeLorResultConsumer.LOG_SINK_5)
            }
            1 -> {
                return VelmeLorWorker.syncResult(false)
                    .doOnNext(VelmeLorResultConsumer.LOG_SINK_11)
            }
            2 -> {
                return VelmeLorWorker.syncResult(false)
                    .doOnNext(VelmeLorResultConsumer.LOG_SINK_17)
            }
            3 -> {
                return VelmeLorWorker.syncResult(false)
                    .doOnNext(VelmeLorResultConsumer.LOG_SINK_23)
            }
            4 -> {
                // Server accepted the lead: store its id and mark it synced
                val lead = ex as LeadSubmittedResponse
                // The entity is changed in place and the same instance is returned; for example, a
                // response leadId of 1234 becomes the id "1234".
                val entity = this.target as LeadEntity
                entity.setId(lead.leadId().toString())
                entity.setSync(true)
                return entity
            }
            5 -> {
                return VelmeLorWorker.syncResult(false)
                    .doOnNext(LeadResultConsumer.ON_TAGS_FALLBACK)
            }
            else -> {
                val list = ex as List<*>
                val repository = (this.target as LeadDownloadUseCase).repository as LeadRepositoryImpl
                val localDataSource = repository.localDataSource
                // Nothing is saved until the Completable is subscribed, because the runnable only
                // runs then.
                return Completable.fromAction(LeadScannerActionRunnable(3, localDataSource, list))
            }
        }
    }
}
