/*
 * Holds a filter field name, filter text and list of leads; createCompletable only builds the
 * Completable, and LeadValidator with code 7 runs on each subscription.
 */
package app.velrivik.command

import app.rx.LeadCommand
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.Completable
import app.validation.LeadValidator

class FilterLeadListCommand(
    val filterBy: String,
    val filterText: String,
    val leadList: List<Lead>,
) : LeadCommand {
    override fun createCompletable(): Completable = Completable.fromAction(LeadValidator(this, 7))
}
