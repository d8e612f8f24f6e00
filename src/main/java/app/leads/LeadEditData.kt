/*
 * Bundles a lead with the country list, pronoun list and config info needed to edit it.
 */
package app.leads

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.config.ConfigInfo

data class LeadEditData(
    val lead: Lead,
    val countryList: List<*>,
    val pronouns: List<*>,
    val configInfo: ConfigInfo
)
