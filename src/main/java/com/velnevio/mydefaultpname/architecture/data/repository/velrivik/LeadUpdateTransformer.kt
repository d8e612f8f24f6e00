/*
 * Picks the lead-update stage for a kind. Kinds 1 to 3 chain a VelriVikStep on each item. The
 * other kinds attach an error fallback that saves text locally and enqueues a sync.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.functions.Function

class LeadUpdateTransformer(
    private val repository: LeadRepositoryImpl,
    private val leadAccountId: String,
    private val text: String,
    private val kind: Int,
) : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> = when (kind) {
        // Here text is used as notes. Kind 4 uses it as tags, and every unlisted kind uses it as
        // answer JSON.
        0 -> upstream.onErrorResumeNext(NotesSyncErrorFunction(repository, leadAccountId, text))
        1 -> upstream.concatMap(VelriVikStep(repository, leadAccountId, text, 4) as Function<Any, SingleSource<Any>>)
        2 -> upstream.concatMap(VelriVikStep(repository, leadAccountId, text, 2) as Function<Any, SingleSource<Any>>)
        3 -> upstream.concatMap(VelriVikStep(repository, leadAccountId, text, 3) as Function<Any, SingleSource<Any>>)
        4 -> upstream.onErrorResumeNext(TagsSyncErrorFunction(repository, leadAccountId, text))
        else -> upstream.onErrorResumeNext(AnswerSyncErrorFunction(repository, leadAccountId, text))
    }
}
