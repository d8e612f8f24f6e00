/*
 * Exposes its LeadRepository as a public property, takes a LocalDataSourceHolder argument, and
 * declares no methods.
 */
package app.velrivik.command

import app.datasource.LocalDataSourceHolder
import com.velnevio.mydefaultpname.architecture.domain.repository.velrivik.LeadRepository

class GetAppUsersUseCase(
    val repository: LeadRepository,
    appUsersRepository: LocalDataSourceHolder,
)
