package app.velrivik.command

import io.reactivex.rxjava3.core.Completable
import app.validation.LeadValidator

class ClearLeadNotesCommand(val leadAccountId: String) : LeadCommand {
    /**
     * Runs LeadValidator with this command and code 11 on subscription.
     */
    override fun execute(): Completable = Completable.fromAction(LeadValidator(this, 11))
}
