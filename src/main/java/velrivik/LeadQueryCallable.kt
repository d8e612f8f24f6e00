package velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadLicenseException
import java.util.concurrent.Callable

// kind 0 loads the lead retrieval license, anything else a single lead
class LeadQueryCallable(
  private val repository: LeadRepository,
  private val eventId: String,
  private val clientId: String,
  private val accountId: String,
  private val kind: Int
) : Callable<Any> {
  /**
   * Callers get Any and must cast by kind: a license for 0, otherwise a lead.
   */
  override fun call(): Any = when (kind) {
    0 -> with(repository.database.getDao(VelriVikLicenseEntity::class.java)) {
      // A missing license is raised as NoLeadLicenseException instead of returning null.
      queryForFirst(queryBuilder().apply {
        where()
            .eq("eventId", eventId)
            .and()
            .eq("clientId", clientId)
            .and()
            .eq("accountId", accountId)
      }.prepare()) ?: throw NoLeadLicenseException()
    }
    else -> repository.database.getDao(LeadEntity::class.java).run {
      // A missing lead throws NullPointerException here, which Single.fromCallable reports as an
      // error.
      queryForFirst(queryBuilder().apply {
        where()
            .eq("appEventID", eventId)
            .and()
            .eq("clientId", clientId)
            .and()
            .eq("accountID", accountId)
      }.prepare())!!
    }
  }
}
