/*
 * Builds the Rx pipeline for one of three lead sync workers, chosen by an integer type. Each
 * upstream item is passed in turn through a LeadResponseMapper bound to that worker, the account
 * id and the payload. Any error in the chain is replaced by the source that a VelmeLorFallback for
 * the same worker produces, instead of reaching the subscriber.
 */
package app.velmelor

import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadResponseMapper
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.functions.Function

class VelmeLorConcatTransformer(
    val worker: VelmeLorWorker,
    val accountId: String,
    val payload: String,
    val type: Int
) : ObservableTransformer<Any, Any> {

    /**
     * The worker must be the class matching type (0 notes, 1 questions, anything else tags), or
     * the cast throws ClassCastException when the transformer is applied. For example, type 7 and
     * type -1 both take the tags branch.
     */
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        when (type) {
            0 -> {
                val notesWorker = worker as LeadNotesSyncWorker
                // concatMap subscribes to one inner source at a time and waits for it to complete
                // before mapping the next item, so responses keep upstream order.
                return upstream.concatMap(
                    LeadResponseMapper(notesWorker, accountId, payload, 2) as Function<Any, ObservableSource<Any>>
                )
                    .onErrorResumeNext(VelmeLorFallback(notesWorker, 0) as Function<Throwable, ObservableSource<Any>>)
            }
            1 -> {
                val questionsWorker = worker as LeadQuestionsSyncWorker
                return upstream.concatMap(
                    LeadResponseMapper(questionsWorker, accountId, payload, 3) as Function<Any, ObservableSource<Any>>
                )
                    .onErrorResumeNext(VelmeLorFallback(questionsWorker, 2) as Function<Throwable, ObservableSource<Any>>)
            }
            else -> {
                val tagsWorker = worker as LeadTagsSyncWorker
                return upstream.concatMap(
                    LeadResponseMapper(tagsWorker, accountId, payload, 4) as Function<Any, ObservableSource<Any>>
                )
                    .onErrorResumeNext(VelmeLorFallback(tagsWorker, 5) as Function<Throwable, ObservableSource<Any>>)
            }
        }
    }
}
