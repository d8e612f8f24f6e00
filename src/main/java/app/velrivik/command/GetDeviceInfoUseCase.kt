package app.velrivik.command

import com.velnevio.mydefaultpname.architecture.domain.repository.velrivik.LeadRepository
import app.rx.LeadCommand
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.VelriVikCallable
import io.reactivex.rxjava3.core.Single

/**
 * Reads the scan mode chosen in the lead retrieval settings.
 */
class GetDeviceInfoUseCase(val repository: LeadRepository) {
    /** True for continuous scanning; false (also when never chosen) for scan to profile. */
    fun set(params: LeadCommand): Single<*> = Single.fromCallable(VelriVikCallable(3))
}
