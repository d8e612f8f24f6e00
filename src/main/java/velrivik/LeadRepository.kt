/*
 * Wraps lead database work in RxJava types. Reads become Singles backed by LeadQueryCallable, and
 * writes become Completables backed by Action objects. Nothing runs until a caller subscribes, and
 * each subscription runs the work again.
 */
package velrivik

import app.db.DatabaseHelper
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActionRunnable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class LeadRepository(val database: DatabaseHelper) {
  /**
   * Passes kind 1, so a lead that is not found makes the Single fail. Subscribers must cast the
   * value to LeadEntity.
   */
  fun loadLead(
    eventId: String,
    clientId: String,
    leadAccountId: String
  ): Single<*> =
      Single.fromCallable(LeadQueryCallable(this, eventId, clientId, leadAccountId, 1))

  /**
   * Passes kind 0, so the Single emits a VelriVikLicenseEntity, or fails with
   * NoLeadLicenseException when no row matches.
   */
  fun loadLeadLicense(
    eventId: String,
    clientId: String,
    accountId: String
  ): Single<*> =
      Single.fromCallable(LeadQueryCallable(this, eventId, clientId, accountId, 0))

  /**
   * Stores the lead (inserting it or overwriting its row) through LeadScannerActionRunnable with
   * kind 2 rather than through a DAO call here.
   */
  fun deleteLead(lead: LeadEntity): Completable =
      Completable.fromAction(LeadScannerActionRunnable(2, this, lead))

  fun updateLeadRatingSyncStatus(leadAccountId: String, stars: Int, synced: Boolean): Completable =
      Completable.fromAction(LeadRatingUpdateAction(this, leadAccountId, stars, synced))
}
