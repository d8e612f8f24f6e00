/*
 * Click handler on the booth speaker screen that runs one of two actions fixed at construction.
 * Website mode opens the booth's company website when one is set. Share mode collects the speaker,
 * booth and event name into a BoothSpeakerShareable and hands its recipients, subject, body and
 * share file to l_2.d with the clicked view's context.
 */
package s5

import android.view.View
import android.view.View.OnClickListener
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerShareable
import com.twitter.sdk.android.tweetui.l_2
import app.util.StringUtils
import app.intents.openLink
import contacts.ContactCard

/**
 * ClickListener that handles the share and company site intents
 */
class BoothSpeakerClickListener : OnClickListener {
    /**
     * The mode is never passed in directly; the constructor used decides it.
     */
    enum class COMPANY_UI {
        WEBSITE,
        SHARE
    }

    val activity: BoothSpeakerDisplayActivity
    val type: COMPANY_UI

    constructor(activity: BoothSpeakerDisplayActivity) {
        this.activity = activity
        type = COMPANY_UI.WEBSITE
    }

    /**
     * Choosing this two-argument form puts the listener in share mode.
     */
    constructor(info: ContactCard?, activity: BoothSpeakerDisplayActivity) {
        this.activity = activity
        type = COMPANY_UI.SHARE
    }

    override fun onClick(v: View) {
        when (type) {
            // Nothing happens when the activity has no booth or the website is empty. booth is
            // read again at each step, so it must stay set between the check and the call.
            COMPANY_UI.WEBSITE -> if (activity.booth != null) {
                if (StringUtils.isNotEmpty(
                        activity
                            .booth!!.companyWebsite
                    )
                ) {
                    openLink(
                        v.context, activity
                            .booth!!.companyWebsite
                    )
                }
            }
            COMPANY_UI.SHARE -> {
                val shareable = BoothSpeakerShareable(
                    activity.speaker,
                    activity.booth,
                    activity.configInfo2.eventName
                )
                l_2.d(
                    v.context,
                    shareable.emailsTo,
                    shareable.emailSubject,
                    shareable.emailBody,
                    shareable.shareFile
                )
            }
        }
    }
}
