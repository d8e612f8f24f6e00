/*
 * Inserts or removes a lead license row as an RxJava Action: kind 0 creates the given entity, and
 * any other kind deletes it.
 */
package velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import io.reactivex.rxjava3.functions.Action

class LeadLicenseAction(
  private val repository: LeadRepository,
  private val license: VelriVikLicenseEntity,
  private val kind: Int
) : Action {
  override fun run() {
    when (kind) {
      0 -> repository.database.getDao(VelriVikLicenseEntity::class.java).create(license)
      else -> repository.database.getDao(VelriVikLicenseEntity::class.java).delete(license)
    }
  }
}
