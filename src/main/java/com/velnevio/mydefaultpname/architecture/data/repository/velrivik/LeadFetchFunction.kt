/*
 * Builds the inner Single for a concatMap step in one of two modes. Mode 0 ignores its input and
 * loads the app user for accountId through CheckInFetchTask, logging and mapping it to an entity.
 * Any other mode treats the input as a Lead and uploads its profile through the remote data
 * source.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import java.util.concurrent.Callable
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.qrcodes.CheckInFetchTask

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class LeadFetchFunction(
    private val repository: LeadRepositoryImpl,
    private val accountId: Int,
    private val kind: Int,
) : Function<Any, SingleSource<out Any>> {

    override fun apply(o: Any): SingleSource<out Any> = when (kind) {
        0 -> {
            // Both IDs are read when apply runs. If either is null, !! throws NullPointerException
            // inside the mapper, and RxJava delivers it as an error of the outer stream.
            val eventId = EventScribeApplication.getAppInfo().eventID
            val clientId = EventScribeApplication.getAppInfo().clientID
            val accId = accountId.toString()

            Single.fromCallable(
                CheckInFetchTask(repository.appUsersRepository.localDS, eventId!!, clientId!!, accId, 1) as Callable<Any>,
            ).doOnSuccess(LeadLogConsumer.LOG_APP_USER).doOnError(LeadLogConsumer.LOG_ERROR_ACCOUNT).map(LeadFieldExtractor.APP_USER_TO_ENTITY)
        }
        else -> {
            // A non-Lead item throws ClassCastException. The event id comes from the repository,
            // not the lead, and the account id is sent as a string.
            val lead = o as Lead
            repository.remoteDataSource.sendLeadProfile(
                lead.id,
                repository.eventId,
                accountId.toString(),
                lead.fn,
                lead.ln,
                lead.pos,
                lead.org,
                lead.country,
                lead.cell,
                lead.office,
                lead.email,
                lead.bio,
                lead.lin,
                lead.fb,
                lead.twitter,
                lead.web,
                lead.city,
                lead.state,
                lead.pronouns,
                lead.photoDeleteFlag,
                lead.photoURL,
            )
        }
    }
}
