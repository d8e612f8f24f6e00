/*
 * list adds the event filter and the optional client filter to params, queries the booths and
 * scans each booth's staff. params, staffList, dao and eventId must be set before list is called.
 */
package builders

import app.booths.ui.BoothKeywordRepo
import app.db.SearchFilter
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem

/**
 * The universal search's booth staff query: the staff of the event's booths (of one client when
 * clientId is set) whose name or organization holds the search text, ignoring case, collected in
 * staffList booth by booth. kind is the query number the search gives it (9).
 */
class ScreenBuilder(val kind: Int) {
    var params: SearchFilter? = null
    var clientId: String? = null
    var staffList: ArrayList<BoothStaffItem>? = null
    var dao: BoothKeywordRepo? = null
    var eventId: String? = null
    var searchText: String? = null

    fun list(): ArrayList<BoothStaffItem> {
        val filter = params!!
        // The filter is changed in place, so the caller's SearchFilter keeps these fields
        // afterwards.
        filter.putCourseField("appEventID", eventId)
        if (clientId != null) {
            filter.putCourseField("appClientID", clientId)
        }
        // Matches are appended to the list it was given, which is not cleared first, so a repeated
        // call adds them again.
        val staff = staffList!!
        for (booth in dao!!.queryList(filter)) {
            // getStaff gives null for a booth without staff JSON.
            for (item in (booth as BoothData).staff ?: continue) {
                // A field Gson left null shows as "null" in the template and never breaks the match.
                if ("${item.firstName} ${item.lastName} ${item.organization}".contains(searchText ?: "", ignoreCase = true)) {
                    staff.add(item)
                }
            }
        }
        return staff
    }
}
