package app.velrivik.command

import com.velnevio.mydefaultpname.architecture.domain.repository.velrivik.LeadRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import prefs.PreferenceStore

/**
 * Stores the scan mode chosen in the lead retrieval settings.
 */
class GetLeadListUseCase(val repository: LeadRepository) {
    /** Saves the command's flag as the scan mode (true: continuous scanning) and emits it. */
    fun set(params: SetSyncFlagCommand): Single<*> = Completable.fromAction {
        PreferenceStore.getPreferences().edit().putBoolean("velriVikScanMode", params.sync).apply()
    }.andThen(Single.just(params.sync))
}
