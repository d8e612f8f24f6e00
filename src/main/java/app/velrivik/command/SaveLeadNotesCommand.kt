/*
 * Pairs a lead account id with a notes string; each subscription runs LeadValidator with code 22.
 */
package app.velrivik.command

import app.rx.LeadCommand
import io.reactivex.rxjava3.core.Completable
import app.validation.LeadValidator

class SaveLeadNotesCommand(
    val leadAccountId: String,
    val notes: String,
) : LeadCommand {
    override fun createCompletable(): Completable = Completable.fromAction(LeadValidator(this, 22))
}
