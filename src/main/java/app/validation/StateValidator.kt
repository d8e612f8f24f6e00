/*
 * Command whose Completable runs case 0 of LeadValidator, failing when stateName is null or empty.
 */
package app.validation

import app.rx.LeadCommand
import io.reactivex.rxjava3.core.Completable

class StateValidator(val stateName: String?) : LeadCommand {
    override fun createCompletable(): Completable {
        return Completable.fromAction(LeadValidator(this, 0))
    }
}
