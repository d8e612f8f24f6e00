/*
 * Retry policy for each upstream error: wait five seconds and resubscribe, up to three times, then
 * fail.
 */
package com.velnevio.mydefaultpname.service

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class RetryDelayFunction(val retryCount: Ref.IntRef) : Function<Throwable, Flowable<Long>> {
    @Suppress("MagicNumber", "ThrowingExceptionsWithoutMessageOrCause")
    @Throws(Exception::class)
    override fun apply(t: Throwable): Flowable<Long> {
        // The shared counter is never reset here, so the fourth error makes it 4 and throws.
        ++retryCount.element
        if (retryCount.element > 3) {
            throw Exception()
        } else {
            return Flowable.timer(5000L, TimeUnit.MILLISECONDS)
        }
    }
}
