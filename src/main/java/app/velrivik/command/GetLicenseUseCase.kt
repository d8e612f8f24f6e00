package app.velrivik.command

import com.velnevio.mydefaultpname.architecture.domain.repository.velrivik.LeadRepository
import app.rx.LeadCommand
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl
import io.reactivex.rxjava3.core.Single

/**
 * Reads the lead retrieval licence stored on this device.
 */
class GetLicenseUseCase(val repository: LeadRepository) {
    /** The stored licence as LicenseData; fails when none is stored. */
    fun set(params: LeadCommand): Single<*> = (repository as LeadRepositoryImpl).fetchRemoteLeads()
}
