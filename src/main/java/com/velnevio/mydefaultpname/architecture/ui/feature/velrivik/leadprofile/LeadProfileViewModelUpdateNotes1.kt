/*
 * Builds the notes-save pipeline for one lead in the same shape as the rating save. After
 * SyncManager.prepare() completes, the local lead is fetched and passed through a
 * VelmeLorTransformer and then two LeadUpdateTransformer stages that carry the new notes text. The
 * identifier lookups below run when invoke is called, before any subscription.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile

import android.provider.Settings
import app.velrivik.command.SaveLeadNotesCommand
import app.work.SyncManager
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.VelmeLorTransformer
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadUpdateTransformer
import io.reactivex.rxjava3.core.Single

class LeadProfileViewModelUpdateNotes1(
    private val viewModel: LeadProfileViewModel,
    private val params: SaveLeadNotesCommand
) : Function0<Single<Boolean>> {
    override fun invoke(): Single<Boolean> {
        val useCase = viewModel.updateNotesUseCase
        val request = params
        val leadAccountId = request.leadAccountId
        val dataSource = useCase.repository as LeadRepositoryImpl
        val notes = request.notes
        // andThen subscribes to the lead fetch only after prepare completes, so a prepare error
        // reaches the transformers as an error instead of as a lead.
        val localLead = SyncManager.prepare()
            .andThen(dataSource.fetchLocalLead(leadAccountId))
        val androidId = Settings.Secure.getString(
            EventScribeApplication.instance.getContentResolver(),
            "android_id"
        )
        val eventID = EventScribeApplication.getAppInfo().eventID
        // As in the rating save, accountId holds the exhibitor settings' exhibitorId and
        // exhibitorId holds their staffId.
        val accountId = EventScribeApplication.getAccountDetails().leadJsonObject
            .exhibitorSettings.exhibitorId
        val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject
            .exhibitorSettings.staffId
        // The stages run in composition order: VelmeLorTransformer with 2, then
        // LeadUpdateTransformer with 3, then LeadUpdateTransformer with 0.
        val result = localLead.compose(VelmeLorTransformer(
            dataSource,
            eventID,
            accountId, exhibitorId, notes, androidId, 2
        )).compose(
            LeadUpdateTransformer(
                dataSource,
                leadAccountId,
                notes,
                3
            )
        ).compose(
            LeadUpdateTransformer(
                dataSource,
                leadAccountId,
                notes,
                0
            )
        )
        @Suppress("UNCHECKED_CAST")
        return result as Single<Boolean>
    }
}
