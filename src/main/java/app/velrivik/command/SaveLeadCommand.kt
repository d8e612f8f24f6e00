/*
 * Wraps one Lead; each subscription to its Completable runs LeadValidator with code 19, so
 * resubscribing repeats the action.
 */
package app.velrivik.command

import app.rx.LeadCommand
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.Completable
import app.validation.LeadValidator

class SaveLeadCommand(val lead: Lead) : LeadCommand {
    override fun createCompletable(): Completable = Completable.fromAction(LeadValidator(this, 19))
}
