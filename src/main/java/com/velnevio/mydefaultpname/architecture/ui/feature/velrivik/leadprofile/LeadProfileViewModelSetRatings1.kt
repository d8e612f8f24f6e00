/*
 * Builds the rating-save pipeline for one lead. SyncManager.prepare() runs first, then the lead is
 * fetched from the repository and passed through a LeadRatingTransformer and two
 * VelriVikTransformer stages that receive the repository, the lead id and the status code. The
 * device, event and account identifiers are read when invoke runs, before anything subscribes.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile

import android.provider.Settings
import app.velrivik.command.SetLeadStatusCommand
import app.work.SyncManager
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRatingTransformer
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.VelriVikTransformer
import io.reactivex.rxjava3.core.Single

class LeadProfileViewModelSetRatings1(
    private val viewModel: LeadProfileViewModel,
    private val params: SetLeadStatusCommand
) : Function0<Single<Boolean>> {
    override fun invoke(): Single<Boolean> {
        val useCase = viewModel.saveLeadRatingsUseCase
        val request = params
        val leadAccountId = request.leadAccountId
        val dataSource = useCase.repository as LeadRepositoryImpl
        // andThen runs the local fetch only after SyncManager.prepare() completes, so a sync error
        // stops the whole chain before any rating is written.
        val localLead = SyncManager.prepare().andThen(dataSource.fetchLocalLead(leadAccountId))
        val eventID = EventScribeApplication.getAppInfo().eventID
        // Reads the device's Settings.Secure "android_id" value, which is handed to the rating
        // transformer together with the event and account values.
        val androidId = Settings.Secure.getString(
            EventScribeApplication.instance.getContentResolver(),
            "android_id"
        )
        // accountId takes the exhibitor settings' exhibitorId, and exhibitorId takes their
        // staffId; both go to the transformer in that order.
        val accountId = EventScribeApplication.getAccountDetails().leadJsonObject
            .exhibitorSettings.exhibitorId
        val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject
            .exhibitorSettings.staffId
        val statusCode = request.statusCode
        // compose applies the transformers in sequence, so the VelriVikTransformer stages, given 1
        // and then 2, each work on the output of the stage before them.
        val result = localLead.compose(LeadRatingTransformer(
            dataSource,
            eventID,
            accountId, exhibitorId, statusCode, androidId
        )).compose(
            VelriVikTransformer(
                dataSource,
                leadAccountId,
                statusCode,
                1
            )
        ).compose(
            VelriVikTransformer(
                dataSource,
                leadAccountId,
                statusCode,
                2
            )
        )
        @Suppress("UNCHECKED_CAST")
        return result as Single<Boolean>
    }
}
