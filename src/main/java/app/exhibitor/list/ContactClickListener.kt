/*
 * Chooses between two e-mail helpers by mode. Both get the contact card, the clicked view's
 * context and the activity's conference.
 */
package app.exhibitor.list

import android.view.View
import android.view.View.OnClickListener
import app.listeners.ContactMenuItem
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity
import contacts.ContactCard

/**
 * Mails an exhibitor's staff member: mode 0 sends the question e-mail, any other mode the
 * information request.
 */
class ContactClickListener(val info: ContactCard?, val activity: ExhibitorStaffDisplayActivity, val mode: Int) : OnClickListener {
    override fun onClick(v: View) {
        if (mode == 0) {
            // info may be null and is passed on unchecked; the conference is read from the
            // activity when the click happens.
            ContactMenuItem.sendQuestionEmail(info, v.context, activity.conference2)
        } else {
            ContactMenuItem.sendInfoRequestEmail(info, v.context, activity.conference2)
        }
    }
}
