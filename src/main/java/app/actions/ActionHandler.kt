/*
 * Combines bookmarking, a click listener and app-user lookup in one class, and the owner object
 * together with kind decides which role applies. onClick acts only for kind 22: it casts owner to
 * the settings fragment and raises a confirmation dialog. The bookmark methods cast owner to the
 * presenter fragment and read or flip its presenter's state. The lookup methods cast owner to
 * DatabaseHelper and build one ORMLite query whose clauses are joined with AND. handleEvent is
 * static and only stops EventBus delivery.
 */
package app.actions

import android.app.AlertDialog
import android.view.View
import agenda.PresenterBioFragment
import app.bookmark.Bookmarkable
import app.db.DatabaseHelper
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.SelectArg
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.ClearDrawingConfirmListener
import com.velnevio.mydefaultpname.janus.settings.MilaVelFragment
import org.greenrobot.eventbus.EventBus

/**
 * One class for the jobs its callers build it for, told apart by [kind] and the constructor used:
 *  - (PresenterBioFragment, 2): the bookmark of the poster presenter the fragment shows;
 *  - (MilaVelFragment, 22): the remove button, which asks before clearing expired event content;
 *  - (kind, flag): an account's lock data, its "@@@" parts held in [payload] and posted in an
 *    AccountHandle;
 *  - (DatabaseHelper): the lead scanner's lookup of the app user a scanned badge names.
 */
class ActionHandler(@JvmField val owner: Any?, @JvmField val kind: Int) : Bookmarkable, View.OnClickListener {

    /** The lock data parts (a String array) of an account's lock message. */
    @JvmField
    var payload: Any? = null

    /** The flag of the lock-data form is not read. */
    constructor(kind: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) : this(null, kind)

    /**
     * This form uses kind 0. The lookup methods depend only on owner being a DatabaseHelper.
     */
    constructor(helper: DatabaseHelper) : this(helper, 0)

    override fun onClick(v: View) {
        // Only kind 22 reacts to a click, and every other kind ignores it.
        when (kind) {
            22 -> {
                // If a kind 22 handler was built around any other owner, this cast throws
                // ClassCastException.
                val fragment = owner as MilaVelFragment
                // OK shows the progress dialog and clears the content of expired events.
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(R.string.remove_expired_event_content)
                    .setPositiveButton(R.string.button_ok, ClearDrawingConfirmListener(fragment, kind))
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }
        }
    }

    /**
     * Bookmarking is never blocked or locked here, so only isBookmarked and toggleBookmark vary.
     */
    override fun isBookmarkBlocked(): Boolean = false

    override fun isLocked(): Boolean = false

    /**
     * This throws when owner is another type, and also through the !! assertion when the fragment
     * has no presenter loaded.
     */
    override fun isBookmarked(): Boolean = (owner as PresenterBioFragment).presenterData!!.isBookmarked

    override fun toggleBookmark() {
        val presenter = (owner as PresenterBioFragment).presenterData!!
        // The current state is negated, so a bookmarked presenter becomes unbookmarked and the
        // reverse.
        presenter.toggleBookmark(!presenter.isBookmarked)
    }

    fun lookupByMemberId(memberId: String): Int = lookup(mapOf("memberID" to memberId))

    fun lookupByEmail(email: String): Int = lookup(mapOf("email" to email))

    fun lookupByRegId(regId: String): Int = lookup(mapOf("regID" to regId))

    /** Matches every value given; null ones are left out. */
    fun lookupByName(email: String?, firstName: String?, lastName: String?): Int =
        lookup(mapOf("email" to email, "firstName" to firstName, "lastName" to lastName))

    /**
     * The account id of the first app user of the loaded event whose columns hold the values, or
     * -1 when none does or its id is not a number.
     */
    private fun lookup(values: Map<String, String?>): Int {
        // getDao on the shown helper also creates the AppUser table the first time it is needed.
        val dao: Dao<AppUser, String> = (owner as DatabaseHelper).getDao(AppUser::class.java)
        val query = dao.queryBuilder()
        val where = query.where()
        // terms counts the eq clauses so that the and() below joins exactly that many.
        var terms = 0
        // With a conference loaded, the match is limited to its event id. With none loaded, users
        // of any event can match.
        EventScribeApplication.getConference()?.eventId?.let {
            where.eq("appEventID", SelectArg(it))
            terms++
        }
        for ((column, value) in values) {
            // SelectArg sends each value as a bound parameter. Trimming means an input of " a@b "
            // is compared as "a@b".
            if (value != null) {
                where.eq(column, SelectArg(value.trim()))
                terms++
            }
        }
        // A single clause stands alone. An event id plus an email makes two terms, joined as one
        // AND.
        if (terms > 1) where.and(terms)
        // The first row wins, so duplicate emails or names yield whichever match the database
        // returns first.
        val user = dao.queryForFirst(query.prepare()) ?: return -1
        // An accountID of "42" gives 42. A null or "A42" gives -1, the same result as no match.
        return user.accountID?.toIntOrNull() ?: -1
    }

    companion object {
        /** Stops the event going on to subscribers of lower priority. */
        @JvmStatic
        fun handleEvent(event: Any) {
            // EventBus accepts this call only while the event is being delivered to a subscriber
            // on the posting thread.
            EventBus.getDefault().cancelEventDelivery(event)
        }
    }
}
