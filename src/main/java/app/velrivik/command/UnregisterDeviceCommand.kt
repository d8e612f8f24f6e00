package app.velrivik.command

import io.reactivex.rxjava3.core.Completable
import app.validation.LeadValidator

class UnregisterDeviceCommand(
    val deviceGuid: String,
    val deviceName: String,
) : LeadCommand {
    /**
     * Runs LeadValidator with this command and code 16 when the Completable is subscribed.
     */
    override fun execute(): Completable = Completable.fromAction(LeadValidator(this, 16))
}
