/*
 * Contract for objects that supply an RxJava Completable on request.
 */
package app.rx;

import io.reactivex.rxjava3.core.Completable;

public interface LeadCommand {

    Completable createCompletable();

}
