/*
 * Multipurpose Rx function whose behaviour is picked by an integer id. It can flatten a list into
 * a per-item observable, or turn a list of boolean outcomes into a WorkManager result. It can also
 * map a license entity or an error to a plain value, or wrap a submitted-lead response in a check
 * step that re-emits it.
 */
package app.velmelor

import androidx.work.ListenableWorker
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.VelriVikAction
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.SubmitResponseCheckAction
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import app.log.ErrorLogger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import app.leads.LicenseData

class VelmeLorMapper(val id: Int) : Function<Any, Any> {

    /**
     * The worker argument is not kept; only the id decides behaviour.
     */
    constructor(worker: VelmeLorWorker, id: Int) : this(id)

    /**
     * Shared instances exist for ids 0 to 7; ids 8 and above need the constructor.
     */
    companion object {
        @JvmField val MAP_0 = VelmeLorMapper(0)
        @JvmField val MAP_1 = VelmeLorMapper(1)
        @JvmField val MAP_2 = VelmeLorMapper(2)
        @JvmField val MAP_3 = VelmeLorMapper(3)
        @JvmField val MAP_4 = VelmeLorMapper(4)
        @JvmField val MAP_5 = VelmeLorMapper(5)
        @JvmField val MAP_6 = VelmeLorMapper(6)
        @JvmField val MAP_7 = VelmeLorMapper(7)
    }

    @Suppress("TRANSFORM_TO_RETURN")
    override fun apply(t: Any): Any {
        when (id) {
            0, 1, 2, 3, 4, 7 -> {
                @Suppress("UNCHECKED_CAST")
                return Observable.fromIterable(t as List<Any>)
            }
            // Any false element requests a retry, otherwise the result is success. For example,
            // [true, false] gives retry, while [] and [true, true] give success. Matching is
            // against Boolean false, so non-Boolean elements never match.
            5 -> {
                t as List<*>
                return if (t.contains(false)) {
                    ErrorLogger.error()
                    ListenableWorker.Result.retry()
                } else {
                    ErrorLogger.error()
                    ListenableWorker.Result.success()
                }
            }
            6 -> {
                t as VelriVikLicenseEntity
                return LicenseData(t.licenseId)
            }
            8 -> {
                t as Throwable
                return VelmeLorWorker.syncResult(false)
            }
            else -> {
                t as LeadSubmittedResponse
                return Completable.fromAction(SubmitResponseCheckAction(t, 1))
                    .doOnComplete(VelriVikAction(9))
                    .doOnError(VelmeLorResultConsumer.LOG_SINK_26)
                    .andThen(Observable.just(t))
            }
        }
    }
}
