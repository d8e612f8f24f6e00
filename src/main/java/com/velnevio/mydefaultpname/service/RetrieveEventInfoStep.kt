/*
 * Runs one stage of an RxJava download pipeline for an event, chosen by stepIndex, and serves as
 * the mapping function passed to concatMap and similar operators. Stage 0 takes a ConfigInfo and
 * starts every data fetch through service.fetchWithRetry. It zips their results, hands the
 * combined value to ActionConsumer and then prefetches images, returning a Completable that never
 * signals an error. Stages 2 to 6 are chained after particular fetches inside stage 0, so a
 * follow-up request starts only after the earlier one has emitted. Stage 1 turns a Boolean success
 * flag into the stored ConfigInfo or an exception.
 */
package com.velnevio.mydefaultpname.service

import android.provider.Settings
import app.booths.ui.CallbackAdapter
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.ConferenceDataTask
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.BooleanResultFunction
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.DateScannedTransformer
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.ActionConsumer
import com.velnevio.mydefaultpname.config.FaqDownloadStatus
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.feed.ActivityFeedRequest
import com.velnevio.mydefaultpname.home.EventConfigRequest
import app.dao.EventEntityDao
import app.db.SearchFilter
import events.ConfigUpdatedEvent
import ae.ZipCombiner
import app.velmelor.VelmeLorFallback
import app.work.LicenseStore
import app.prefetch.ImagePrefetcher
import app.sync.PresentationLoader
import calendar.CalendarHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * Each instance is bound to one service and one stage. Stage 0 casts the instances for stages 2 to
 * 6 to Function<Any, Single<Boolean>>, so those stages must return a Single. The cast is
 * unchecked, so a mismatch is not caught at compile time.
 */
class RetrieveEventInfoStep(
    val service: RetrieveEventInfoRxWorkService,
    val stepIndex: Int,
) : Function<Any, Any> {
    @Suppress("UNCHECKED_CAST", "LongMethod")
    @Throws(Exception::class)
    override fun apply(t: Any): Any {
        // Any stepIndex other than 0 to 5 falls through to the last branch, which is how stage 6
        // is reached.
        return when (stepIndex) {
            0 -> {
                // Any input that is not a ConfigInfo throws ClassCastException here, and the
                // calling operator reports it as an error.
                val configInfo = t as ConfigInfo
                val api20Proxy = service.conference
                // With homeScreenVersion above 1, request 0 is fetched first and stage 2 fetches
                // request 1 once it emits. Otherwise only request 1 is fetched. For example,
                // version 2 gives two sequential requests and version 1 gives one.
                val configTask = if (configInfo.homeScreenVersion > 1) {
                    service.fetchWithRetry(EventConfigRequest(0, api20Proxy), 23)
                        .concatMap(RetrieveEventInfoStep(service, 2) as Function<Any, Single<Boolean>>)
                } else {
                    service.fetchWithRetry(EventConfigRequest(1, api20Proxy), 24)
                }
                val abstractsTask =
                    service.fetchWithRetry(ConferenceDataTask(0, api20Proxy), 3)
                val floorplanTask =
                    service.fetchWithRetry(ConferenceDataTask(3, api20Proxy), 1)
                val locationsTask =
                    service.fetchWithRetry(ConferenceDataTask(4, api20Proxy), 6)
                // Floorplan and locations load in parallel, then stages 4, 5 and 6 run one after
                // another, each starting only when the previous Single emits.
                val floorplanAndLocationsTask =
                    Single.zip(floorplanTask, locationsTask, ZipCombiner(6)).concatMap(
                        RetrieveEventInfoStep(service, 4) as Function<Any, Single<Boolean>>,
                    ).concatMap(RetrieveEventInfoStep(service, 5) as Function<Any, Single<Boolean>>).concatMap(
                        RetrieveEventInfoStep(service, 6) as Function<Any, Single<Boolean>>,
                    )
                // Speaker data must arrive before stage 3 issues its dependent request.
                val speakersTask =
                    service.fetchWithRetry(ConferenceDataTask(21, api20Proxy), 2).concatMap(
                        RetrieveEventInfoStep(service, 3) as Function<Any, Single<Boolean>>,
                    )
                val mapsTask =
                    service.fetchWithRetry(ConferenceDataTask(14, api20Proxy), 5)
                val sponsorsTask =
                    service.fetchWithRetry(ConferenceDataTask(9, api20Proxy), 4)
                val visitFeedTask =
                    service.fetchWithRetry(ConferenceDataTask(10, api20Proxy), 14)
                val cmeTask = service.fetchWithRetry(ConferenceDataTask(17, api20Proxy), 17)
                val quizTask = service.fetchWithRetry(ConferenceDataTask(16, api20Proxy), 16)
                val faqTask = service.fetchWithRetry(FaqDownloadStatus(api20Proxy), 25)
                val eventLinksTask =
                    service.fetchWithRetry(ConferenceDataTask(13, api20Proxy), 18)
                val emailTemplatesTask =
                    service.fetchWithRetry(ConferenceDataTask(api20Proxy!!), 7)
                val polarisTask =
                    service.fetchWithRetry(ConferenceDataTask(18, api20Proxy), 19)
                val eventScribePageTask =
                    service.fetchWithRetry(ConferenceDataTask(15, api20Proxy), 9)
                val gameTask =
                    service.fetchWithRetry(ConferenceDataTask(11, api20Proxy), 20)
                val callToActionTask =
                    service.fetchWithRetry(ConferenceDataTask(19, api20Proxy), 21)
                val twitterTask = service.fetchWithRetry(ConferenceDataTask(6, api20Proxy), 26)
                val articlesTask =
                    service.fetchWithRetry(ConferenceDataTask(2, api20Proxy), 27)
                val feedTask = service.fetchWithRetry(ConferenceDataTask(20, api20Proxy), 28)
                val leadOptionsTask =
                    service.fetchWithRetry(ConferenceDataTask(24, api20Proxy), 29)
                val au1eBoardTask =
                    service.fetchWithRetry(ConferenceDataTask(12, api20Proxy), 31)
                val sendHomeTask =
                    service.fetchWithRetry(ActivityFeedRequest(api20Proxy, "General", null, false), 30)
                val account: AccountDetails = api20Proxy.account
                val config = api20Proxy.config
                // Leads are only downloaded when the account has lead data and lead retrieval is configured.
                val retrieveLeadsSingle = if (!account.leadJson.isNullOrEmpty() &&
                    !config!!.velriVikMenu.isNullOrEmpty() &&
                    config.velriVik != null
                ) {
                    val useCase = service.syncTask
                    val params = CallbackAdapter(16)
                    val repository = useCase.repository as LeadRepositoryImpl
                    val eventId = EventScribeApplication.getAppInfo().eventID
                    val clientId = EventScribeApplication.getAppInfo().clientID
                    val exhibitorId = EventScribeApplication.getAccountDetails().leadJsonObject.exhibitorSettings.exhibitorId
                    val userId = EventScribeApplication.getAccountDetails().leadJsonObject.exhibitorSettings.staffId
                    // The IDs come from global application state and the android_id secure
                    // setting. eventId, clientId and deviceGuid are asserted non-null, so a
                    // missing value throws inside apply rather than inside the returned stream.
                    val deviceGuid = Settings.Secure.getString(
                        EventScribeApplication.instance.contentResolver,
                        "android_id",
                    )

                    // The lead list request waits for LicenseStore first. The whole chain is
                    // retried 3 more times, any remaining error becomes false rather than failing
                    // the zip, and it runs on its own thread.
                    LicenseStore.awaitReady().andThen(
                        repository.remoteDataSource.apiService.getLeadList(
                            eventId!!,
                            clientId!!,
                            exhibitorId,
                            userId,
                            deviceGuid!!,
                        ),
                    ).compose(
                        DateScannedTransformer(
                            1,
                            EventScribeApplication.getAppInfo().eventID,
                            EventScribeApplication.getAppInfo().clientID,
                        ),
                    ).concatMapCompletable(VelmeLorFallback(useCase, 6) as Function<Any, Completable>).retry(3)
                        .andThen(Single.just<Boolean>(true)).onErrorReturnItem(false).subscribeOn(
                            Schedulers.newThread(),
                        )
                } else {
                    Single.just(true)
                }
                // Single.zip subscribes all 23 sources and succeeds only when each one emits. The
                // first error from any source cancels the rest and skips both ActionConsumer and
                // the image prefetch. Lead retrieval cannot cause this, because its errors have
                // already been turned into false.
                val imagePrefetcher = Completable.fromSingle(
                    Single.zip(
                        listOf(
                            configTask,
                            abstractsTask,
                            floorplanAndLocationsTask,
                            speakersTask,
                            mapsTask,
                            sponsorsTask,
                            visitFeedTask,
                            cmeTask,
                            quizTask,
                            faqTask,
                            eventLinksTask,
                            emailTemplatesTask,
                            polarisTask,
                            eventScribePageTask,
                            gameTask,
                            callToActionTask,
                            twitterTask,
                            articlesTask,
                            feedTask,
                            leadOptionsTask,
                            au1eBoardTask,
                            sendHomeTask,
                            retrieveLeadsSingle,
                        ),
                        BooleanResultFunction(1),
                    ).doOnSuccess(ActionConsumer(1, service, configInfo)),
                ).andThen(
                    Observable.fromIterable<ImagePrefetcher>(
                        listOf(
                            ImagePrefetcher(1, api20Proxy),
                            ImagePrefetcher(2, api20Proxy),
                            ImagePrefetcher(8, api20Proxy),
                            ImagePrefetcher(0, api20Proxy),
                            ImagePrefetcher(3, api20Proxy),
                            ImagePrefetcher(16, api20Proxy),
                            ImagePrefetcher(10, api20Proxy),
                            ImagePrefetcher(11, api20Proxy),
                            ImagePrefetcher(20, api20Proxy),
                            ImagePrefetcher(13, api20Proxy),
                            ImagePrefetcher(14, api20Proxy),
                            ImagePrefetcher(17, api20Proxy),
                            ImagePrefetcher(7, api20Proxy),
                            ImagePrefetcher(6, api20Proxy),
                            ImagePrefetcher(15, api20Proxy),
                            ImagePrefetcher(9, api20Proxy),
                            ImagePrefetcher(18, api20Proxy),
                            ImagePrefetcher(5, api20Proxy),
                            ImagePrefetcher(12, api20Proxy),
                            ImagePrefetcher(4, api20Proxy),
                            ImagePrefetcher(19, api20Proxy),
                            ImagePrefetcher(1, api20Proxy),
                            ImagePrefetcher(1, api20Proxy),
                            ImagePrefetcher(1, api20Proxy),
                            ImagePrefetcher(1, api20Proxy),
                            ImagePrefetcher(1, api20Proxy),
                            ImagePrefetcher(1, api20Proxy),
                            ImagePrefetcher(1, api20Proxy),
                        ),
                    ).flatMap(VelmeLorMapper(service, 0) as Function<ImagePrefetcher, Observable<Boolean>>, 10),
                )
                // Image prefetching starts only after the zip succeeds. flatMap caps concurrency
                // at 10, so of the 28 ImagePrefetcher entries at most 10 inner streams run at
                // once. ignoreElements drops their results. Any error from the zip or the prefetch
                // goes to ErrorConsumer.INSTANCE and is then swallowed.
                return imagePrefetcher.ignoreElements().doOnError(
                    ErrorConsumer.INSTANCE,
                ).onErrorComplete()
            }
            // Stage 1: a true flag reloads the stored event record. A false flag raises an
            // exception whose message includes CalendarHelper.getTypeName(8).
            1 -> {
                val wereFilesRetrieved = t as Boolean

                if (wereFilesRetrieved) {
                    // Finds the first stored event whose appEventID equals service.conferenceId
                    // and casts it to a nullable ConfigInfo.
                    val eventDao = EventEntityDao(service.applicationContext, 5)
                    val eventFilter = SearchFilter()
                    eventFilter.putCourseField("appEventID", service.conferenceId)
                    val eventInfo = eventDao.findFirst(eventFilter) as ConfigInfo?
                    EventBus.getDefault().post(ConfigUpdatedEvent(eventInfo))
                    // ConfigUpdatedEvent subscribers are notified before the conference receives
                    // the new config, and setConfig is skipped when conference is null.
                    service.conference?.setConfig(eventInfo)
                    // The assertion makes the branch value a ConfigInfo. If no record matched, it
                    // throws NullPointerException, which the calling operator reports as an error.
                    eventInfo!!
                } else {
                    // Thrown from apply, so the mapping operator delivers it downstream as
                    // onError.
                    throw Exception(
                        "Unable to download " + CalendarHelper.getTypeName(8) + " data",
                    )
                }
            }
            // Stage 2 ignores its Boolean input, which only signals that request 0 has emitted. It
            // then fetches request 1 with the same arguments as the single-request path in stage
            // 0.
            2 -> {
                val emailSendFlag = t as Boolean
                val api20Proxy = service.conference
                service.fetchWithRetry(EventConfigRequest(1, api20Proxy), 24)
            }
            // Stage 3 runs after the speakers fetch and ignores its input. It passes
            // Schedulers.trampoline(), which queues work on the thread already executing, as the
            // third argument.
            3 -> {
                val shownSendFlag = t as Boolean
                val api20Proxy = service.conference
                service.fetchWithRetry(
                    ConferenceDataTask(23, api20Proxy),
                    22,
                    Schedulers.trampoline(),
                )
            }
            // Stage 4 runs RxWorkAction(service, 2) once on subscription, then emits true so stage
            // 5 can follow. If the action throws, true is never emitted and the chain errors.
            4 -> {
                val emailSendFlag = t as Boolean
                Completable.fromAction(RxWorkAction(service, 2)).andThen(
                    Single.just(true),
                )
            }
            5 -> {
                val shownSendFlag = t as Boolean
                val api20Proxy = service.conference
                // Both fetches run together, and the zip emits only when each has emitted. An
                // error in either fails the floorplan chain and therefore the whole zip in stage
                // 0.
                Single.zip(
                    service.fetchWithRetry(ConferenceDataTask("0", api20Proxy), 32),
                    service.fetchWithRetry(PresentationLoader(api20Proxy), 12),
                    ZipCombiner(6),
                )
            }
            else -> {
                // Reached for stage 6 and any unlisted index. Like stage 3, it ignores its input
                // and fetches with the trampoline scheduler.
                val emailSendFlag = t as Boolean
                val api20Proxy2 = service.conference
                service.fetchWithRetry(
                    ConferenceDataTask(7, api20Proxy2),
                    15,
                    Schedulers.trampoline(),
                )
            }
        }
    }
}
