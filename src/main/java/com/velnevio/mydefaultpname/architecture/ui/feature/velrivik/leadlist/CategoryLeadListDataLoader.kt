/*
 * Filters a lead list for a category screen by mapping filterBy to a LeadCategoryFilter variant.
 * The filtered leads are then collected into a list and handed to VelriVikStep variant 0 to build
 * the LeadListData.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadFieldFilter as LeadCategoryFilter
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.VelriVikStep
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl as LeadRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.velrivik.command.FilterLeadListCommand as CategoryLeadListParams
import app.leads.LeadListData

/**
 * Filters the given leads by the chosen category and maps the result.
 */
internal class CategoryLeadListDataLoader(
    private val viewModel: LeadListViewModel,
    private val params: CategoryLeadListParams,
) : () -> Single<LeadListData> {

    override fun invoke(): Single<LeadListData> {
        val useCase = viewModel.getCategoryListUseCase
        val leadList = params.leadList
        val repository = useCase.repository as LeadRepository
        val filterBy = params.filterBy
        val filterText = params.filterText
        // The mapping is Name to 0, Title to 1, Org to 2, State to 3 and Rating to 4. Any other
        // string, including a wrong-case "org", falls back to 5. An empty leadList still yields an
        // empty list that is mapped.
        val filtered = when (filterBy) {
            "Rating" -> Observable.fromIterable(leadList).filter(LeadCategoryFilter(filterText, 4)).toList()
            "Org" -> Observable.fromIterable(leadList).filter(LeadCategoryFilter(filterText, 2)).toList()
            "Name" -> Observable.fromIterable(leadList).filter(LeadCategoryFilter(filterText, 0)).toList()
            "State" -> Observable.fromIterable(leadList).filter(LeadCategoryFilter(filterText, 3)).toList()
            "Title" -> Observable.fromIterable(leadList).filter(LeadCategoryFilter(filterText, 1)).toList()
            else -> Observable.fromIterable(leadList).filter(LeadCategoryFilter(filterText, 5)).toList()
        }
        // toList produces a Single of the kept leads in their original order. concatMap then turns
        // that single list into the LeadListData that the Single emits.
        return filtered.concatMap(VelriVikStep(repository, 0) as Function<Any, Single<LeadListData>>)
    }
}
