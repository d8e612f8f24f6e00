/*
 * Turns the error stream a retryWhen handler receives into delays by mapping each failure through
 * RetryDelayFunction. Each timer emission triggers a resubscribe.
 */
package com.velnevio.mydefaultpname.service

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

class RetryFlatMapFunction(val retryCount: Ref.IntRef) :
    Function<@JvmSuppressWildcards Flowable<Throwable>, @JvmSuppressWildcards Flowable<Long>> {
    @Throws(Exception::class)
    override fun apply(attempts: Flowable<Throwable>): Flowable<Long> {
        // One counter is shared across every error of this stream.
        return attempts.flatMap(RetryDelayFunction(retryCount))
    }
}
