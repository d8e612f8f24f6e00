/*
 * Sets a lead's star rating and its rating sync flag as an RxJava Action, updating every row whose
 * accountID equals leadAccountId.
 */
package velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import io.reactivex.rxjava3.functions.Action

class LeadRatingUpdateAction(
  private val repository: LeadRepository,
  private val leadAccountId: String,
  private val stars: Int,
  private val synced: Boolean
) : Action {
  override fun run() {
    repository.database.getDao(LeadEntity::class.java).updateBuilder().apply {
      where()
          .eq("accountID", leadAccountId)

      // Unlike the text fields, stars is written directly, not through a SelectArg.
      updateColumnValue("stars", stars)
      updateColumnValue("isRatingSync", synced)
    }.update()
  }
}
