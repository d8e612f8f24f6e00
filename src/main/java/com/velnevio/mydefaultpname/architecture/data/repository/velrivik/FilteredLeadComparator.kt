/*
 * Wraps LeadRepositoryImpl.compareLeads as a (Lead, Lead) -> Int function with a fixed filterBy
 * string; the sign of the result comes straight from the repository.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead

internal class FilteredLeadComparator(private val repository: LeadRepositoryImpl, private val filterBy: String) : (Lead, Lead) -> Int {
    override fun invoke(p1: Lead, p2: Lead): Int {
        return repository.compareLeads(p1, p2, filterBy)
    }
}
