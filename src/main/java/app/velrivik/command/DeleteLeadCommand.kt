/*
 * Carries a nullable lead account id; each subscription to its Completable runs LeadValidator with
 * code 9.
 */
package app.velrivik.command

import app.rx.LeadCommand
import io.reactivex.rxjava3.core.Completable
import app.validation.LeadValidator

class DeleteLeadCommand(val leadAccountId: String?) : LeadCommand {
    override fun createCompletable(): Completable = Completable.fromAction(LeadValidator(this, 9))
}
