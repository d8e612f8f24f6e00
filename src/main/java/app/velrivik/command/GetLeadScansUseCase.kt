/*
 * Holds a LeadRepository as a public property and declares no methods.
 */
package app.velrivik.command

import com.velnevio.mydefaultpname.architecture.domain.repository.velrivik.LeadRepository

class GetLeadScansUseCase(val repository: LeadRepository)
