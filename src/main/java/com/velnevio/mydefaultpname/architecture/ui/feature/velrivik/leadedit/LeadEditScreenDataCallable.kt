/*
 * Assembles the lead edit screen data by zipping three sources: the stored lead from the
 * repository's local data source, the country list from the location repository, and the pronoun
 * strings from app resources. The id reads and casts run eagerly in invoke, while the country
 * fetch waits for subscription.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit

import java.util.concurrent.Callable
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadDataCombiner
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadRepositoryImpl
import com.velnevio.mydefaultpname.presentations.ValueCallable

import app.leads.LeadEditData
import app.velrivik.command.DeleteLeadCommand
import app.country.CountryListMapper

import io.reactivex.rxjava3.core.Single

/**
 * Data callable for retrieving the lead info, a list of countries, and a list of pronouns
 */
internal class LeadEditScreenDataCallable(
    private val viewModel: LeadEditViewModel,
    private val command: DeleteLeadCommand
) : () -> Single<LeadEditData> {
    override fun invoke(): Single<LeadEditData> {
        val useCase = viewModel.getAnswersUseCase
        // This !!, and those on eventID and clientID below, throw NullPointerException from invoke
        // itself rather than as a Single error.
        val leadAccountId = command.leadAccountId!!
        // Throws ClassCastException if the use case holds another repository type.
        val repository = useCase.repository as LeadRepositoryImpl
        val eventID = EventScribeApplication.getAppInfo().eventID
        val clientID = EventScribeApplication.getAppInfo().clientID
        val lead = repository.localDataSource.loadLead(eventID!!, clientID!!, leadAccountId)
        val countryDataSource = repository.locationRepository.dataSource
        val countries = Single.fromCallable(ValueCallable(countryDataSource, 5) as Callable<ArrayList<String>>).map(CountryListMapper.INSTANCE)
        // Read from resources at invoke time and wrapped with just, so it is not re-read for each
        // subscription.
        val pronouns = Single.just(
            EventScribeApplication.instance.resources.getStringArray(R.array.pronouns_list).toList()
        )
        // zip waits for all three sources to succeed and combines them once; an error from any
        // source fails the result.
        return Single.zip(lead, countries, pronouns, LeadDataCombiner.LEAD_EDIT_DATA) as Single<LeadEditData>
    }
}
