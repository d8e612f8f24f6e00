/*
 * Adapts LeadRepositoryImpl.compareLeads into a two-argument comparison function bound to one
 * filter name, so every pair of leads is compared under that filter.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead

internal class CategoryLeadComparator(private val repository: LeadRepositoryImpl, private val filterByName: String) : (Lead, Lead) -> Int {
    override fun invoke(p1: Lead, p2: Lead): Int {
        return repository.compareLeads(p1, p2, filterByName)
    }
}
