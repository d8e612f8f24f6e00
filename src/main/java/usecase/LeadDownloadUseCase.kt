package usecase

import com.velnevio.mydefaultpname.architecture.domain.repository.velrivik.LeadRepository

/**
 * The lead download step of the event sync, over the lead repository.
 */
class LeadDownloadUseCase(val repository: LeadRepository)
