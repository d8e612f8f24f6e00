/*
 * Uploads one lead's star rating (type 0) or its tags (any other type). The worker is cast to
 * LeadRatingSyncWorker or LeadTagsSyncWorker, so the type must match the worker's class or a
 * ClassCastException is thrown. Each request runs on the io scheduler, is retried once and logged.
 * Its result is then composed with a follow-up transformer that gets the lead's account id.
 */
package app.velmelor

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

class LeadUploadMapper(val worker: VelmeLorWorker, val deviceGuid: String?, val type: Int) : Function<Any, ObservableSource<Any>> {

    override fun apply(input: Any): ObservableSource<Any> {
        val lead = input as LeadEntity
        when (type) {
            0 -> {
                val worker = this.worker as LeadRatingSyncWorker
                val remote = worker.remoteApi
                // The lead id, star count and device GUID must all be set; each !! throws
                // NullPointerException otherwise, before any request is built.
                val id = lead.getId()!!
                val rating = lead.getStars()!!
                // Stars are stored as a number, for example 4.
                val parseInt = rating
                val uploadDeviceGuid = this.deviceGuid!!
                val eventIdStr = worker.eventId
                val str = worker.exhibitorId.toString()
                val accountKey = worker.staffId
                // The argument order is lead id, event id, exhibitor id as a string, staff id,
                // stars and device GUID.
                val observable = remote.apiService.saveRatings(id, eventIdStr, str, accountKey, parseInt, uploadDeviceGuid)
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .retry(1)
                    .doOnNext(VelmeLorResultConsumer.LOG_SINK_22)
                val accountID = lead.getAccountID()!!
                val stars = lead.getStars()!!
                // The transformer concat-maps each response with the account id and stars, and
                // turns any error into syncResult(false).
                return observable.compose(LeadRatingRetryTransformer(worker, accountID, stars))
            }
            else -> {
                val worker2 = this.worker as LeadTagsSyncWorker
                // Null tags are sent as an empty string, so a lead with no tags still makes a
                // request.
                val tags = lead.getTags() ?: ""
                val remote2 = worker2.remoteApi
                val id2 = lead.getId()!!
                val uploadDeviceGuid2 = this.deviceGuid!!
                val eventIdStr2 = worker2.eventId
                val observable = remote2.saveTags(worker2.exhibitorId, worker2.staffId, id2, eventIdStr2, tags, uploadDeviceGuid2)
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .retry(1)
                    .doOnNext(LeadResultConsumer.ON_RESPONSE_ERROR)
                val accountID = lead.getAccountID()!!
                // VelmeLorConcatTransformer type 2 gets the account id and the same tags string
                // that was sent.
                return observable.compose<Any>(VelmeLorConcatTransformer(worker2, accountID, tags, 2))
            }
        }
    }
}
