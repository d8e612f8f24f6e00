/*
 * Feeds either side of an RxJava stream into one BehaviorSubject, so subscribers see successes and
 * failures alike as Result values.
 */
package consumers

import app.ui.callbacks.DelegatingCallback
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.BehaviorSubject
import result.DataError
import result.Result

/**
 * Hands a request's outcome to the subject of its callback as a Result: kind 0 a success with the
 * value, any other kind an error with the throwable.
 */
class ResultConsumer(private val owner: DelegatingCallback, private val kind: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        // Throws ClassCastException unless the delegate is a BehaviorSubject.
        val subject = owner.delegate as BehaviorSubject<Any>
        if (kind == 0) {
            subject.onNext(Result(Result.Status.SUCCESS, value, null))
        } else {
            val e = value as Throwable
            // Wraps an Error or other non-Exception throwable so DataError always gets an
            // Exception.
            val cause = e as? Exception ?: Exception(e)
            subject.onNext(Result(Result.Status.ERROR, null, DataError(e.message ?: e.toString(), cause)))
        }
    }
}
