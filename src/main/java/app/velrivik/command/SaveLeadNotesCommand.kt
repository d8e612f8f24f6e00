package app.velrivik.command

import io.reactivex.rxjava3.core.Completable
import app.validation.LeadValidator

class SaveLeadNotesCommand(
    val leadAccountId: String,
    val notes: String,
) : LeadCommand {
    /**
     * Runs LeadValidator with this command and code 22 when the Completable is subscribed.
     */
    override fun execute(): Completable = Completable.fromAction(LeadValidator(this, 22))
}
