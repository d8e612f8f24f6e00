/*
 * Builds the Single that saves a lead's answers for LeadQuestionsViewModel. It waits for
 * SyncManager.prepare and fetches the local lead. It then passes the lead through a
 * VelmeLorTransformer and two LeadUpdateTransformer stages, built with 1 and 5, and every stage
 * gets the same answerJson. The device, event, exhibitor and staff ids are read from the
 * application once, when invoke runs, and are not read again on each subscription.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions

import android.provider.Settings
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.VelmeLorTransformer
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadUpdateTransformer
import io.reactivex.rxjava3.core.Single
import app.velrivik.command.SaveAnswerCommand
import app.work.SyncManager

internal class LeadQuestionsSaveLoader(
    private val viewModel: LeadQuestionsViewModel,
    private val params: SaveAnswerCommand
) : Function0<Single<Boolean>> {
    override fun invoke(): Single<Boolean> {
        val repository = viewModel.saveLeadQuestionsUseCase.repository as LeadRepositoryImpl
        val leadAccountId = params.leadAccountId
        val answerJson = params.answerJson
        // fetchLocalLead is subscribed only after prepare completes; if prepare fails, the lead is never
        // fetched and the error goes downstream.
        val singleData = SyncManager.prepare().andThen(repository.fetchLocalLead(leadAccountId))
        // This is the Settings.Secure ANDROID_ID of the device, and getString returns null when
        // the setting is absent.
        val androidId = Settings.Secure.getString(EventScribeApplication.instance.contentResolver, "android_id")
        val eventId = EventScribeApplication.getAppInfo().eventID
        // Both ids come from exhibitorSettings of the stored account's leadJsonObject, and the
        // value passed as accountId is the exhibitorId.
        val accountId = EventScribeApplication.getAccountDetails().leadJsonObject.exhibitorSettings.exhibitorId
        val userId = EventScribeApplication.getAccountDetails().leadJsonObject.exhibitorSettings.staffId
        // compose applies the stages in the order written, so the transformer built with 5 works
        // on the output of the one built with 1.
        return singleData
            .compose(VelmeLorTransformer(repository, eventId, accountId, userId, answerJson, androidId, 1))
            .compose(LeadUpdateTransformer(repository, leadAccountId, answerJson, 1))
            .compose(LeadUpdateTransformer(repository, leadAccountId, answerJson, 5)) as Single<Boolean>
    }
}
