/*
 * Holds the same three fields as FilterLeadListCommand but passes code 8 to LeadValidator, which
 * runs on each subscription to the Completable.
 */
package app.velrivik.command

import app.rx.LeadCommand
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.Completable
import app.validation.LeadValidator

class FilterLeadsByTextCommand(
    val filterBy: String,
    val filterText: String,
    val leadList: List<Lead>,
) : LeadCommand {
    override fun createCompletable(): Completable = Completable.fromAction(LeadValidator(this, 8))
}
