/*
 * Builds the Single that submits one scanned lead for LeadScannerViewModel. After
 * SyncManager.prepare completes and VelriVikAction(4) has run, it sends the scan fields of the
 * SaveLeadScanCommand through the repository's remote data source. VelmeLorFunction and then
 * VelriVikTransformer turn the response into LeadSubmitData. An error from prepare, the action or
 * the send goes downstream and skips the later steps.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner

import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.VelriVikAction
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.VelriVikTransformer
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.VelmeLorFunction
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.leads.LeadSubmitData
import app.velrivik.command.SaveLeadScanCommand
import app.work.SyncManager

internal class LeadSubmitDataLoader(
    private val viewModel: LeadScannerViewModel,
    private val param: SaveLeadScanCommand
) : Function0<Single<LeadSubmitData>> {
    override fun invoke(): Single<LeadSubmitData> {
        // The cast throws ClassCastException unless leadSubmitUseCase's repository is a
        // LeadRepositoryImpl.
        val repository = viewModel.leadSubmitUseCase.repository as LeadRepositoryImpl
        // prepare must complete first. VelriVikAction(4) then runs before submitLead is
        // subscribed. The response is chained through the sync function and then the transformer,
        // both keyed by clientNumber and leadDateScanned.
        return SyncManager.prepare()
            .doOnComplete(VelriVikAction(4))
            .andThen(repository.remoteDataSource.sendLeadData(
                param.eventId,
                param.eventNumber,
                param.accountId,
                param.accountNumber,
                param.deviceGuid,
                param.deviceName,
                param.clientNumber,
                param.leadNumber,
                param.leadGuid,
                param.leadDateScanned
            ))
            .concatMap(VelmeLorFunction(param.clientNumber, repository, param.leadDateScanned) as Function<Any, Single<Any>>)
            .compose(VelriVikTransformer(param.clientNumber, repository, param.leadDateScanned)) as Single<LeadSubmitData>
    }
}
