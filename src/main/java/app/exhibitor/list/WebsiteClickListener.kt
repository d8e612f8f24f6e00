/*
 * On a click, branches on whether a contact card was given. Without one it opens the booth's
 * company site. With one it builds an HTML body from the card and passes it to l_2.d, along with a
 * recipient array holding only the account's own e-mail address and a subject of the event name
 * plus the full name.
 */
package app.exhibitor.list

import android.view.View
import android.view.View.OnClickListener
import app.intents.openLink
import app.util.StringUtils
import com.twitter.sdk.android.tweetui.l_2
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity
import contacts.ContactCard

/**
 * Without contact info, opens the company site of the staff member's booth; with it, shares the
 * staff member's details by e-mail to the signed-in account.
 */
class WebsiteClickListener(val info: ContactCard?, val activity: ExhibitorStaffDisplayActivity) : OnClickListener {

    constructor(activity: ExhibitorStaffDisplayActivity) : this(null, activity)

    override fun onClick(v: View) {
        // Copying the property into a local lets Kotlin smart-cast it to non-null after the check.
        val info = info
        if (info == null) {
            // With no booth or an empty website, the click does nothing.
            val site = activity.booth?.companyWebsite
            if (StringUtils.isNotEmpty(site)) {
                openLink(v.context, site)
            }
            return
        }
        // The name parts are not checked: a null lastName puts the text "null" after the first
        // name.
        val name = "${info.firstName} ${info.lastName}"
        val body = StringBuilder("<br/><br/><b>").append(name).append("</b><br/>")
        // Position and organization each get their own line only when they are not empty. A card
        // with only an organization gives the bold name, then the organization, each followed by
        // <br/>.
        for (line in arrayOf(info.position, info.organization)) {
            if (StringUtils.isNotEmpty(line)) {
                body.append(line).append("<br/>")
            }
        }
        // The bio is set off by a blank line and gets no break after it.
        if (StringUtils.isNotEmpty(info.bio)) {
            body.append("<br/>").append(info.bio)
        }
        l_2.d(
            v.context,
            arrayOf(EventScribeApplication.getAccountDetails().accountEmail),
            activity.configInfo2.eventName + ": " + name,
            "<body><p>$body</p></body>",
            null
        )
    }
}
