package app.velrivik.command

import io.reactivex.rxjava3.core.Completable
import app.validation.LeadValidator

class MarkLeadDeletedCommand(val leadAccountId: String) : LeadCommand {
    /**
     * Runs LeadValidator with this command and code 10 on subscription.
     */
    override fun execute(): Completable = Completable.fromAction(LeadValidator(this, 10))
}
