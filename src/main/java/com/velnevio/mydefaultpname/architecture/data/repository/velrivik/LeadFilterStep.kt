/*
 * Sorts a filtered lead list with the query-aware comparator. It then hands the sorted list to a
 * second instance of this class, which zips section headers and side index into list data. Case 0
 * creates the case 1 step itself, so callers only start with case 0; any index other than 0 acts
 * as case 1.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Steps of the filtered lead list stream: sorting by the query, then building the list data.
 */
class LeadFilterStep(
    private val caseIndex: Int,
    private val repository: LeadRepositoryImpl,
    private val query: String
) : Function<Any, Any> {

    override fun apply(value: Any): Any {
        when (caseIndex) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val filteredList = value as List<Any>
                return Observable.fromIterable(filteredList)
                    .toSortedList(
                        LeadComparator(FilteredLeadComparator(repository, query), 1)
                    )
                    .concatMap(LeadFilterStep(1, repository, query) as Function<Any, Single<Any>>)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val sortedList = value as List<Any>
                // LeadSearchFilter with index 6 serves only as the zipper here; its apply keeps
                // the sorted list and the query.
                return Single.zip(
                    repository.buildSectionHeaders(sortedList, query),
                    repository.buildSideIndex(sortedList, query),
                    LeadSearchFilter(
                        sortedList,
                        6,
                        query
                    )
                )
            }
        }
    }
}
