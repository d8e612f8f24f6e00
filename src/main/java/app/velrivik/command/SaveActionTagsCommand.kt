package app.velrivik.command

import io.reactivex.rxjava3.core.Completable
import app.validation.LeadValidator

class SaveActionTagsCommand(
    val leadAccountId: String,
    val actionTags: String,
) : LeadCommand {
    /**
     * Runs LeadValidator with this command and code 20 when the Completable is subscribed.
     */
    override fun execute(): Completable = Completable.fromAction(LeadValidator(this, 20))
}
