/*
 * Acts as a search predicate over leads and as the zipper that packs a sorted list with its
 * headers and side index. The predicate reads one lead field, or ten of them for case 1, and asks
 * the repository whether it matches the query. The zipper ignores [caseIndex]. So [target] must be
 * the repository for test and the list for apply, or the cast throws ClassCastException.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead

import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Predicate
import app.leads.LeadListData

/**
 * Matches leads against a search query by the field selected with [caseIndex],
 * and combines section headers and side index into [LeadListData].
 */
class LeadSearchFilter(
    private val target: Any,  // The repository for matching, or the sorted list for combining
    private val caseIndex: Int,
    private val queryData: String
) : Predicate<Any>, BiFunction<Any, Any, Any> {

    override fun test(value: Any): Boolean {
        when (caseIndex) {
            0 -> {
                val lead = value as Lead
                val fulln2 = lead.fulln2
                return (target as LeadRepositoryImpl).matchesText(fulln2, queryData)
            }
            1 -> {
                val lead = value as Lead
                val fn = lead.fn
                val r = target as LeadRepositoryImpl
                // Stops at the first field that matches, so a lead matching on first name never
                // has its later fields checked.
                return r.matchesText(fn, queryData) ||
                    r.matchesText(lead.ln, queryData) ||
                    r.matchesText(lead.suff, queryData) ||
                    r.matchesText(lead.org, queryData) ||
                    r.matchesText(lead.pos, queryData) ||
                    r.matchesText(lead.cred, queryData) ||
                    r.matchesText(lead.city, queryData) ||
                    r.matchesText(lead.state, queryData) ||
                    r.matchesText(lead.country, queryData) ||
                    r.matchesText(lead.bio, queryData)
            }
            2 -> {
                val lead = value as Lead
                val pos = lead.pos
                return (target as LeadRepositoryImpl).matchesText(pos, queryData)
            }
            3 -> {
                val lead = value as Lead
                val org = lead.org
                return (target as LeadRepositoryImpl).matchesText(org, queryData)
            }
            4 -> {
                val lead = value as Lead
                val state = lead.state
                return (target as LeadRepositoryImpl).matchesText(state, queryData)
            }
            else -> {
                // Index 5 and any other unlisted index match on stars as text: a rating of 4 is
                // compared as "4", and a null rating passes null to matchesText.
                val lead = value as Lead
                val stars = lead.stars?.toString()
                return (target as LeadRepositoryImpl).matchesText(stars, queryData)
            }
        }
    }

    override fun apply(first: Any, second: Any): Any {
        @Suppress("UNCHECKED_CAST")
        val headerList = first as List<Any>
        @Suppress("UNCHECKED_CAST")
        val sideIndexList = second as List<Any>
        @Suppress("UNCHECKED_CAST")
        val obj = target as List<Any>
        // Headers and side index arrive in the order the Single.zip sources are listed, headers
        // first.
        return LeadListData(obj, headerList, sideIndexList, filterBy = queryData)
    }
}
