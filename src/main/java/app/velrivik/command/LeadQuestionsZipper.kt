/*
 * Combines a Lead and its Question list into LeadProfileData, adding the event id and the
 * exhibitor and staff ids as strings, all read from the application's state at call time.
 */
package app.velrivik.command

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import app.leads.LeadProfileData
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import io.reactivex.rxjava3.functions.BiFunction

object LeadQuestionsZipper : BiFunction<Lead, List<Question>, LeadProfileData> {
    override fun apply(
        lead: Lead,
        questions: List<Question>,
    ): LeadProfileData {
        // As a BiFunction this fits RxJava's zip; the eventID!! throws when no event id is set,
        // which fails the zipped stream.
        return LeadProfileData(
            lead,
            questions,
            EventScribeApplication.appInfo.eventID!!,
            EventScribeApplication.accountDetails.leadJsonObject.exhibitorSettings.exhibitorId.toString(),
            EventScribeApplication.accountDetails.leadJsonObject.exhibitorSettings.staffId.toString(),
        )
    }
}
