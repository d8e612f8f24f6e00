/*
 * Writes one lead text field together with its sync flag as an RxJava Action, and kind picks the
 * column pair. The update hits every lead row whose accountID equals leadAccountId, and it runs
 * only when the action is invoked.
 */
package velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.j256.ormlite.stmt.SelectArg
import io.reactivex.rxjava3.functions.Action

// kind 0 updates tags, 1 answers, anything else notes
class LeadFieldUpdateAction(
  private val value: String,
  private val repository: LeadRepository,
  private val leadAccountId: String,
  private val syncFlag: Boolean,
  private val kind: Int
) : Action {
  override fun run() {
    when (kind) {
      0 -> repository.database.getDao(LeadEntity::class.java).updateBuilder().apply {
        where()
            .eq("accountID", leadAccountId)

        // The text is wrapped in a SelectArg, so ORMLite binds it as a query argument instead of
        // putting it in the SQL text. The flag is written as a plain value.
        updateColumnValue("tags", SelectArg(value))
        updateColumnValue("isTagsSync", syncFlag)
      }.update()
      1 -> repository.database.getDao(LeadEntity::class.java).updateBuilder().apply {
        where()
            .eq("accountID", leadAccountId)

        updateColumnValue("answersJson", SelectArg(value))
        updateColumnValue("isQuestionsSync", syncFlag)
      }.update()
      else -> repository.database.getDao(LeadEntity::class.java).updateBuilder().apply {
        where()
            .eq("accountID", leadAccountId)

        updateColumnValue("notes", SelectArg(value))
        updateColumnValue("isNotesSync", syncFlag)
      }.update()
    }
  }
}
