/*
 * Pairs a lead account id with an action tags string; each subscription to its Completable runs
 * LeadValidator with code 20.
 */
package app.velrivik.command

import app.rx.LeadCommand
import io.reactivex.rxjava3.core.Completable
import app.validation.LeadValidator

class SaveActionTagsCommand(
    val leadAccountId: String,
    val actionTags: String,
) : LeadCommand {
    override fun createCompletable(): Completable = Completable.fromAction(LeadValidator(this, 20))
}
