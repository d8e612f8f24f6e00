/*
 * Ignores its input and returns syncResult(true) for type 0, or syncResult(false) for any other
 * type.
 */
package app.velmelor

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadScannedSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class LeadScanResultMapper(val worker: LeadScannedSyncWorker, val type: Int) : Function<Any, ObservableSource<Boolean>> {

    override fun apply(t: Any): ObservableSource<Boolean> {
        when (type) {
            0 -> {
                return VelmeLorWorker.syncResult(true)
            }
            else -> {
                return VelmeLorWorker.syncResult(false)
            }
        }
    }
}
