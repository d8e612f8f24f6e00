/*
 * Carries a page string as a LeadCommand whose Completable runs LeadValidator(this, 1) when
 * subscribed.
 */
package app.pages

import app.validation.LeadValidator
import io.reactivex.rxjava3.core.Completable
import app.rx.LeadCommand

class PageFetcher(val page: String) : LeadCommand {
    override fun createCompletable(): Completable {
        return Completable.fromAction(LeadValidator(this, 1))
    }
}
