/*
 * Builds the LeadListData for a field filter by filtering leads with a LeadSearchFilter variant
 * chosen from filterBy. Most fields are then reduced to one lead per field value, and the result
 * goes to FilteredLeadListMapper, which also receives filterBy.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadFilterStep as FilteredLeadListMapper
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadSearchFilter as LeadFilter
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadFieldExtractor as LeadKeySelectors
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadDataCombiner as LeadPredicates
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl as LeadRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.velrivik.command.FilterLeadsByTextCommand as FilteredLeadListParams
import app.leads.LeadListData

/**
 * Filters the given leads by the chosen field, keeps one lead per value and maps the result.
 */
internal class FilteredLeadListDataLoader(
    private val viewModel: LeadListViewModel,
    private val params: FilteredLeadListParams,
) : () -> Single<LeadListData> {

    override fun invoke(): Single<LeadListData> {
        val useCase = viewModel.getFilteredLeadListUseCase
        val leadList = params.leadList
        val repository = useCase.repository as LeadRepository
        val filterBy = params.filterBy
        val filterText = params.filterText
        // Mapping: Name→1, Title→2, Org→3, State→4, Rating→5, anything else→0 with no further
        // step. distinct keeps only the first lead for each key, in list order. For example, three
        // leads from the same organization under "Org" leave only the first. "Name" is the
        // exception: it applies a second filter instead of distinct, so duplicate names stay.
        val filtered = when (filterBy) {
            "Rating" -> Observable.fromIterable(leadList).filter(LeadFilter(repository, 5, filterText))
                .distinct(LeadKeySelectors.STARS).toList()
            "Org" -> Observable.fromIterable(leadList).filter(LeadFilter(repository, 3, filterText))
                .distinct(LeadKeySelectors.ORGANIZATION).toList()
            "Name" -> Observable.fromIterable(leadList).filter(LeadFilter(repository, 1, filterText))
                .filter(LeadPredicates.NAMED_LEAD).toList()
            "State" -> Observable.fromIterable(leadList).filter(LeadFilter(repository, 4, filterText))
                .distinct(LeadKeySelectors.STATE).toList()
            "Title" -> Observable.fromIterable(leadList).filter(LeadFilter(repository, 2, filterText))
                .distinct(LeadKeySelectors.POSITION).toList()
            else -> Observable.fromIterable(leadList).filter(LeadFilter(repository, 0, filterText)).toList()
        }
        // filterBy is passed on to the mapper, so the mapping step also knows which field the list
        // was reduced by.
        return filtered.concatMap(FilteredLeadListMapper(0, repository, filterBy) as Function<Any, Single<LeadListData>>)
    }
}
