package app.velrivik.command

import io.reactivex.rxjava3.core.Completable
import app.validation.LeadValidator

class RegisterDeviceCommand(
    val deviceGuid: String,
    val deviceName: String,
) : LeadCommand {
    /**
     * Runs LeadValidator with this command and code 14 when the Completable is subscribed.
     */
    override fun execute(): Completable = Completable.fromAction(LeadValidator(this, 14))
}
