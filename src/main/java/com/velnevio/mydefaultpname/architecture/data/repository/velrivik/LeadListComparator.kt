/*
 * Turns LeadRepositoryImpl.compareLeads into a comparator function bound to one filterBy string;
 * LeadListMapper wraps it in LeadComparator to sort leads.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead

internal class LeadListComparator(private val repository: LeadRepositoryImpl, private val filterBy: String) : (Lead, Lead) -> Int {
    override fun invoke(p1: Lead, p2: Lead): Int {
        return repository.compareLeads(p1, p2, filterBy)
    }
}
