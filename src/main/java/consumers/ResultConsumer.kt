package consumers

import app.ui.callbacks.DelegatingCallback
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * Hands a request's outcome to the subject of its callback: kind 0 passes the result on, any
 * other kind the error.
 */
class ResultConsumer(private val owner: DelegatingCallback, private val kind: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        val subject = owner.delegate as BehaviorSubject<Any>
        if (kind == 0) {
            subject.onNext(value)
        } else {
            subject.onError(value as Throwable)
        }
    }
}
