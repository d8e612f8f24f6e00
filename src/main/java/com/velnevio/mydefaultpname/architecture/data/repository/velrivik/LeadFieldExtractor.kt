/*
 * Serves as a single Rx mapping function whose [caseIndex] selects one of sixteen conversions used
 * in the lead chains. These read one field of a lead, turn stored entities into domain leads, wrap
 * a license id in a Single, mark an entity unsynced, or pull an id or license data out of a
 * response. Cases that return an Observable or Single are meant for flatMap or concatMap, and the
 * rest for map. Each named companion instance fixes one index, so callers share them instead of
 * building new ones.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.LeadQuestionsData

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.leads.LicenseData

/**
 * Field selectors and simple mappings used in the lead retrieval chains, selected by [caseIndex].
 */
class LeadFieldExtractor(private val caseIndex: Int) : Function<Any, Any> {

    override fun apply(value: Any): Any {
        when (caseIndex) {
            // Cases 0 to 3 use !!, so a lead whose field is null throws NullPointerException and
            // the stream ends with an error rather than emitting null.
            0 -> {
                val leadData = value as Lead
                return leadData.stars!!
            }
            1 -> {
                val leadData = value as Lead
                return leadData.pos!!
            }
            2 -> {
                val leadData = value as Lead
                return leadData.org!!
            }
            3 -> {
                val leadData = value as Lead
                return leadData.state!!
            }
            // Cases 4 and 5 give the same result, as do cases 6 and 7; both names of each pair
            // exist in the companion.
            4 -> {
                val entity = value as LeadEntity
                return entity.transform()
            }
            5 -> {
                val entity = value as LeadEntity
                return entity.transform()
            }
            // Returns an Observable of the converted leads for flatMap; an empty list gives an
            // Observable that completes without items.
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val entities = value as List<LeadEntity>
                return Observable.fromIterable(entities.map { it.transform() })
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val entities = value as List<LeadEntity>
                return Observable.fromIterable(entities.map { it.transform() })
            }
            8 -> {
                val leadData = value as Lead
                val questions = EventScribeApplication.getAccountDetails().leadJsonObject.info.questions
                val config = EventScribeApplication.getConfigInfo()!!
                return LeadQuestionsData(leadData, questions, config)
            }
            // Null or empty tags both map to an empty string, so the result is never null.
            9 -> {
                val entity = value as LeadEntity
                val tags = entity.transform().tags
                return if (!tags.isNullOrEmpty()) entity.transform().tags!! else ""
            }
            10 -> {
                // Wraps the id in a Single for concatMap; VelriVikStep case 5 uses it through
                // LICENSE_ID_SINGLE after a remote fetch.
                val license = value as LicenseData
                return Single.just(license.licenseId.toString())
            }
            11 -> {
                val user = value as AppUser
                return user.toLeadEntity()
            }
            12 -> {
                // Changes the passed entity itself and returns the same object, so the caller's
                // reference also reads sync as false.
                val entity = value as LeadEntity
                entity.sync = false
                return entity
            }
            13 -> {
                val entity = value as VelriVikLicenseEntity
                return entity.transform()
            }
            14 -> {
                val responseData = value as VelriVikLicenseResponse
                return responseData.licenseData
            }
            else -> {
                // Index 15 and any index without its own case return the entity's id, throwing
                // NullPointerException when it is null.
                val e = value as LeadEntity
                return e.id!!
            }
        }
    }

    companion object {
        @JvmField
        val STARS = LeadFieldExtractor(0)

        @JvmField
        val POSITION = LeadFieldExtractor(1)

        @JvmField
        val ORGANIZATION = LeadFieldExtractor(2)

        @JvmField
        val STATE = LeadFieldExtractor(3)

        @JvmField
        val ENTITY_TO_LEAD = LeadFieldExtractor(4)

        @JvmField
        val LEAD_FROM_ENTITY = LeadFieldExtractor(5)

        @JvmField
        val ENTITY_LIST_TO_LEADS = LeadFieldExtractor(6)

        @JvmField
        val LEADS_FROM_ENTITY_LIST = LeadFieldExtractor(7)

        @JvmField
        val QUESTIONS_DATA = LeadFieldExtractor(8)

        @JvmField
        val TAGS = LeadFieldExtractor(9)

        @JvmField
        val LICENSE_ID_SINGLE = LeadFieldExtractor(10)

        @JvmField
        val APP_USER_TO_ENTITY = LeadFieldExtractor(11)

        @JvmField
        val MARK_UNSYNCED = LeadFieldExtractor(12)

        @JvmField
        val LICENSE_TO_MODEL = LeadFieldExtractor(13)

        @JvmField
        val LICENSE_DATA = LeadFieldExtractor(14)

        @JvmField
        val LEAD_ID = LeadFieldExtractor(15)
    }
}
