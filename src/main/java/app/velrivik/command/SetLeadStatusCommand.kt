/*
 * Pairs a lead account id with an integer status code; each subscription runs LeadValidator with
 * code 18.
 */
package app.velrivik.command

import app.rx.LeadCommand
import io.reactivex.rxjava3.core.Completable
import app.validation.LeadValidator

class SetLeadStatusCommand(
    val leadAccountId: String,
    val statusCode: Int,
) : LeadCommand {
    override fun createCompletable(): Completable = Completable.fromAction(LeadValidator(this, 18))
}
