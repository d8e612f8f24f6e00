/*
 * Loads and saves the tag string of one lead for the lead actions screen. Each operation wraps its
 * Rx work in a DelegatingCallback and subscribes a StatusForwarder, given this model and a kind
 * number, to that callback's subject. Loading delegates to LeadTagsSupplier, which reads
 * getLeadTagUseCase's repository; saving builds its chain inline from updateActionTagsUseCase's
 * repository.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions

import android.provider.Settings

import androidx.lifecycle.MutableLiveData
import result.Result

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.VelmeLorTransformer
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadUpdateTransformer

import io.reactivex.rxjava3.subjects.BehaviorSubject

import app.ui.callbacks.DelegatingCallback
import app.velrivik.command.ArchiveLeadCommand
import app.ui2.BaseViewModel
import app.velrivik.command.GetLeadQuestionsUseCase
import app.velrivik.command.GetSyncStatusUseCase
import app.velrivik.command.SaveActionTagsCommand
import app.work.LicenseStore

class LeadActionsViewModel(
        val getLeadTagUseCase: GetLeadQuestionsUseCase,
        val updateActionTagsUseCase: GetSyncStatusUseCase) : BaseViewModel() {

    @JvmField val leadTags = MutableLiveData<Result>()
    @JvmField val actionTagsResult = MutableLiveData<Result>()

    /**
     * Loads the stored tags of one lead; StatusForwarder (kind 0) receives the outcome.
     */
    fun getLeadTags(leadAccountId: String) {
        val params = ArchiveLeadCommand(leadAccountId)
        // The supplier is handed over, not called here. Because a BehaviorSubject also replays its
        // latest value, an outcome stored before the subscribe below still reaches the forwarder.
        val request = DelegatingCallback(params, LeadTagsSupplier(this, params))
        (request.subject as BehaviorSubject<Any>).subscribe(StatusForwarder(this, 0))
    }

    /**
     * Saves the chosen action tags for one lead. The work runs inside a DelegatingCallback, and
     * StatusForwarder (kind 1) receives the outcome through the request's subject.
     */
    fun updateActionTags(leadAccountId: String, actionTags: String) {
        val params = SaveActionTagsCommand(leadAccountId, actionTags)
        // Event id, device id and the exhibitor ids are read inside the lambda, so they reflect
        // app state when the lambda runs, not when updateActionTags was called.
        val request = DelegatingCallback(params, {
            val repository = updateActionTagsUseCase.repository as LeadRepositoryImpl
            // andThen fetches the local lead only after LicenseStore.prepare() completes; an error
            // from prepare ends the chain without the fetch.
            val single = LicenseStore.prepare().andThen(repository.fetchLocalLead(params.leadAccountId))
            val eventId = EventScribeApplication.getAppInfo().eventID
            val deviceId = Settings.Secure.getString(EventScribeApplication.instance.contentResolver, Settings.Secure.ANDROID_ID)
            single.compose(VelmeLorTransformer(repository, eventId,
                    EventScribeApplication.getAccountDetails().leadJsonObject.exhibitorSettings.exhibitorId,
                    EventScribeApplication.getAccountDetails().leadJsonObject.exhibitorSettings.staffId,
                    params.actionTags,
                    deviceId, 0))
                    .compose(LeadUpdateTransformer(repository, params.leadAccountId, params.actionTags, 2))
                    .compose(LeadUpdateTransformer(repository, params.leadAccountId, params.actionTags, 4))
        }, 4)
        // Subscribing here, after the request is built, still delivers the subject's latest value
        // to this forwarder.
        val resultHandler = StatusForwarder(this, 1)
        (request.subject as BehaviorSubject<Any>).subscribe(resultHandler)
    }
}
