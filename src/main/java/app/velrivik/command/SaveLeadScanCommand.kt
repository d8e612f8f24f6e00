/*
 * Carries the event, account, client and lead numbers, the event, account and lead ids or guids,
 * the device guid and name, and a scan date string; each subscription runs LeadValidator with code
 * 15.
 */
package app.velrivik.command

import app.rx.LeadCommand
import io.reactivex.rxjava3.core.Completable
import app.validation.LeadValidator

class SaveLeadScanCommand(
    val eventId: String,
    val eventNumber: Int,
    val accountId: String,
    val accountNumber: Int,
    val deviceGuid: String,
    val deviceName: String,
    val clientNumber: Int,
    val leadNumber: Int,
    val leadGuid: String,
    val leadDateScanned: String,
) : LeadCommand {
    override fun createCompletable(): Completable = Completable.fromAction(LeadValidator(this, 15))
}
