/*
 * Loads the leads for one event and client as a Callable, narrowed by kind to those still waiting
 * for a particular sync. Each branch builds its own ORMLite query on the LeadEntity DAO, matching
 * appEventID and clientId, then adds at most one more condition.
 */
package velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import java.util.concurrent.Callable

// kind selects which sync filter is added to the event/client query
class LeadListCallable(
  private val repository: LeadRepository,
  private val eventId: String,
  private val clientId: String,
  private val kind: Int
) : Callable<List<LeadEntity>> {
  override fun call(): List<LeadEntity> {
    // Kinds 1 to 5 keep only rows whose isQuestionsSync, isRatingSync, isTagsSync, isNotesSync or
    // isSync flag is false. Any other kind outside 0 to 5 adds no filter. An empty or null result
    // is replaced by a new ArrayList, so callers always get a non-null list.
    return when (kind) {
      // Kind 0 instead keeps only rows whose id column is null.
      0 -> repository.database.getDao(LeadEntity::class.java).run {
        query(queryBuilder().apply {
          where()
              .eq("appEventID", eventId)
              .and()
              .eq("clientId", clientId)
              .and()
              .isNull("id")
        }.prepare())
      }
      1 -> repository.database.getDao(LeadEntity::class.java).run {
        query(queryBuilder().apply {
          where()
              .eq("appEventID", eventId)
              .and()
              .eq("clientId", clientId)
              .and()
              .eq("isQuestionsSync", false)
        }.prepare())
      }
      2 -> repository.database.getDao(LeadEntity::class.java).run {
        query(queryBuilder().apply {
          where()
              .eq("appEventID", eventId)
              .and()
              .eq("clientId", clientId)
              .and()
              .eq("isRatingSync", false)
        }.prepare())
      }
      // Example: kind 3 with eventId E and clientId C returns the leads for E and C whose
      // isTagsSync is false.
      3 -> repository.database.getDao(LeadEntity::class.java).run {
        query(queryBuilder().apply {
          where()
              .eq("appEventID", eventId)
              .and()
              .eq("clientId", clientId)
              .and()
              .eq("isTagsSync", false)
        }.prepare())
      }
      4 -> repository.database.getDao(LeadEntity::class.java).run {
        query(queryBuilder().apply {
          where()
              .eq("appEventID", eventId)
              .and()
              .eq("clientId", clientId)
              .and()
              .eq("isNotesSync", false)
        }.prepare())
      }
      5 -> repository.database.getDao(LeadEntity::class.java).run {
        query(queryBuilder().apply {
          where()
              .eq("appEventID", eventId)
              .and()
              .eq("clientId", clientId)
              .and()
              .eq("isSync", false)
        }.prepare())
      }
      else -> repository.database.getDao(LeadEntity::class.java).run {
        query(queryBuilder().apply {
          where()
              .eq("appEventID", eventId)
              .and()
              .eq("clientId", clientId)
        }.prepare())
      }
    }.takeUnless { it.isNullOrEmpty() } ?: ArrayList()
  }
}
