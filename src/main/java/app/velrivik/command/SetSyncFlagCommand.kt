package app.velrivik.command

import app.rx.LeadCommand
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.VelriVikAction
import io.reactivex.rxjava3.core.Completable

class SetSyncFlagCommand(val sync: Boolean) : LeadCommand {
    /**
     * The sync field is not passed on; only code 11 reaches VelriVikAction.
     */
    override fun createCompletable(): Completable = Completable.fromAction(VelriVikAction(11))
}
