/*
 * Pairs a lead account id with an answer JSON string; each subscription runs LeadValidator with
 * code 17.
 */
package app.velrivik.command

import app.rx.LeadCommand
import io.reactivex.rxjava3.core.Completable
import app.validation.LeadValidator

class SaveAnswerCommand(
    val leadAccountId: String,
    val answerJson: String,
) : LeadCommand {
    override fun createCompletable(): Completable = Completable.fromAction(LeadValidator(this, 17))
}
