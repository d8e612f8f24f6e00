/*
 * Serves two RxJava roles, depending on what filterValue holds. As a Predicate it keeps Lead
 * objects whose field, chosen by fieldIndex, equals filterValue as a String. As a BiFunction it
 * bundles filterValue, used as a List, with a header list and a side-index list into a
 * LeadListData.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Predicate
import app.leads.LeadListData

class LeadFieldFilter(
    val filterValue: Any?,
    val fieldIndex: Int,
) : Predicate<Any>, BiFunction<Any, Any, Any> {

    /**
     * In this role filterValue must be a List, or the cast throws; the result always carries
     * "Name" as its filterBy, whatever field the lists were built from.
     */
    override fun apply(headerList: Any, sideIndexList: Any): Any = LeadListData(
        filterValue as List<*>,
        headerList as List<*>,
        sideIndexList as List<*>,
        filterBy = "Name",
    )

    // Keeps leads whose selected field is non-empty and equals the filter value (case-sensitive).
    override fun test(t: Any): Boolean {
        when (fieldIndex) {
            0 -> {
                val lead = t as Lead
                // For example, a fulln2 of "Ana" passes for the filter "Ana" but not for "ana"; a
                // null or empty name never passes.
                return !lead.fulln2.isNullOrEmpty() && lead.fulln2.equals(filterValue as String?, false)
            }
            1 -> {
                val lead = t as Lead
                return !lead.pos.isNullOrEmpty() && lead.pos.equals(filterValue as String?, false)
            }
            2 -> {
                val lead = t as Lead
                return !lead.org.isNullOrEmpty() && lead.org.equals(filterValue as String?, false)
            }
            3 -> {
                val lead = t as Lead
                return !lead.state.isNullOrEmpty() && lead.state.equals(filterValue as String?, false)
            }
            4 -> {
                val lead = t as Lead
                // A null stars value gives a null string, so the lead is rejected; stars of 4
                // matches the filter "4".
                return !lead.stars?.toString().isNullOrEmpty() && lead.stars.toString().equals(filterValue as String?, false)
            }
            else -> {
                val lead = t as Lead
                // Any index other than 0 to 4 falls back to the full-name match used by index 0.
                return !lead.fulln2.isNullOrEmpty() && lead.fulln2.equals(filterValue as String?, false)
            }
        }
    }
}
