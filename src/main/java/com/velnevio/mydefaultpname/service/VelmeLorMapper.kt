/*
 * An RxJava Function whose mode selects one of four mappings. Mode 0 turns a DownloadStatus into a
 * stream that runs IndexedAction on a new thread and then emits true. Mode 1, mode 2 and any other
 * mode each take a LeadEntity and call the matching sync worker's remote API, to save notes, send
 * the profile or send question answers. Those calls run on the IO scheduler with one retry, a
 * logging side effect and a final transformer.
 */
package com.velnevio.mydefaultpname.service

import android.provider.Settings
import androidx.work.rxjava3.RxWorker
import app.validation.IndexedAction
import tasks.DownloadStatus
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadProfileSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import app.velmelor.VelmeLorTransformer2
import app.velmelor.VelmeLorResultConsumer
import app.velmelor.VelmeLorConcatTransformer

class VelmeLorMapper(val worker: RxWorker, private val mode: Int = 0) : Function<Any, Any> {

    override fun apply(t: Any): Any {
        when (mode) {
            0 -> {
                val downloader = t as DownloadStatus
                val scheduler = Schedulers.newThread()
                // retry(3) allows up to four attempts. Because onErrorComplete follows, true is
                // emitted even when every attempt fails.
                return Completable.fromAction(IndexedAction(downloader, 4)).retry(3L).onErrorComplete()
                    .subscribeOn(scheduler).andThen(Observable.just(true))
            }
            1 -> {
                val lead = t as LeadEntity
                // For mode 1 the worker must be a LeadNotesSyncWorker; any other worker throws
                // ClassCastException.
                val syncWorker: VelmeLorWorker = worker as LeadNotesSyncWorker
                // A lead without notes sends an empty string, and the transformer gets that same
                // value.
                val notes = lead.notes ?: ""
                // The device's Android ID goes with the request. The androidId!! below throws if
                // the setting returns null.
                val androidId = Settings.Secure.getString(
                    EventScribeApplication.instance.contentResolver, "android_id")
                // lead.id and accountID must be non-null. retry(1) makes one more request before
                // an error propagates.
                return syncWorker.remoteApi.saveNotes(syncWorker.exhibitorId, syncWorker.staffId, lead.id!!,
                    syncWorker.eventId, notes, androidId!!).toObservable()
                    .subscribeOn(Schedulers.io()).retry(1L).doOnNext(VelmeLorResultConsumer.LOG_SINK_4)
                    .compose(VelmeLorConcatTransformer(syncWorker, lead.accountID!!, notes, 0))
            }
            2 -> {
                val lead = t as LeadEntity
                val syncWorker: VelmeLorWorker = worker as LeadProfileSyncWorker
                // Unlike the other modes, this one has no !! checks, so nullable lead fields are
                // passed as they are. exhibitorId is sent as a string.
                return syncWorker.remoteApi.sendLeadProfile(lead.id, syncWorker.eventId,
                    syncWorker.exhibitorId.toString(), lead.fn, lead.ln, lead.pos, lead.org, lead.country,
                    lead.cell, lead.office, lead.email, lead.bio, lead.lin, lead.fb, lead.twitter,
                    lead.web, lead.city, lead.state, lead.pronouns, lead.photoDeleteFlag,
                    lead.photoURL).toObservable()
                    .subscribeOn(Schedulers.io()).retry(1L).doOnNext(VelmeLorResultConsumer.LOG_SINK_10)
                    .compose(VelmeLorTransformer2(0, lead, syncWorker))
            }
            else -> {
                val lead = t as LeadEntity
                val syncWorker: VelmeLorWorker = worker as LeadQuestionsSyncWorker
                // answersJson!! below makes a lead without answers throw before any request is
                // made. The transformer's last argument is 1 here and 0 in the notes mode.
                val answersJson = lead.answersJson
                val androidId = Settings.Secure.getString(
                    EventScribeApplication.instance.contentResolver, "android_id")
                return syncWorker.remoteApi.sendQuestions(syncWorker.exhibitorId, syncWorker.staffId, lead.id!!,
                    syncWorker.eventId, answersJson!!, androidId!!).toObservable()
                    .subscribeOn(Schedulers.io()).retry(1L).doOnNext(VelmeLorResultConsumer.LOG_SINK_16)
                    .compose(VelmeLorConcatTransformer(syncWorker, lead.accountID!!, answersJson, 1))
            }
        }
    }

}
