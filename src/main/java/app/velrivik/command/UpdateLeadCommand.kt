package app.velrivik.command

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.Completable
import app.validation.LeadValidator

class UpdateLeadCommand(val lead: Lead) : LeadCommand {
    /**
     * Nothing runs until subscription; then LeadValidator receives this command with code 21.
     */
    override fun execute(): Completable = Completable.fromAction(LeadValidator(this, 21))
}
