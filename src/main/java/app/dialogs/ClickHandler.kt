/*
 * Each click runs the branch for the mode fixed at construction. That branch casts target to the
 * one type its mode needs, then dismisses or finishes a screen, opens a spinner, a link or the
 * store page, or sends a string code to a navigator or activity. Nothing is kept between clicks,
 * so one handler can be clicked any number of times.
 */
package app.dialogs

import android.app.Activity
import android.view.View
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import app.intents.downloadAndShowPoster
import app.intents.openAppStore
import app.intents.openLink
import app.listeners.MenuButtonBuilder
import app.listeners.StatsMenuItem
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity

/**
 * One click listener for several screens and menu buttons; the mode says what target is and what
 * the click does. A target of the wrong type for its mode throws ClassCastException.
 */
class ClickHandler(@JvmField val target: Any, @JvmField val mode: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // The when has no else, so a mode with no branch, such as 1 or 22, matches nothing and the
        // click is ignored.
        when (mode) {
            // The exit button of the web view dialog.
            0 -> (target as DialogFragment).dismiss()
            // The button beside a ribbon spinner opens its drop-down.
            3 -> (target as Spinner).performClick()
            // The "Install" action of the update snackbar opens this app's store page.
            4 -> (target as Activity).let { openAppStore(it, it.packageName) }
            // The status bar of the check-in scanner opens the check-in details ("121").
            5 -> (target as CheckInScannerActivity).onMessage("121")
            // Add contact: the screen that owns the menu saves the shown person ("39").
            10 -> (target as MenuButtonBuilder).navigator.onMessage("39")
            // A Janus home button passes its button id to the navigator.
            14 -> (target as StatsMenuItem).let { it.navigator.onMessage(it.statsUrl) }
            // The live stream of the presentation.
            15 -> openLink(v.context, (target as MenuButtonBuilder).presentation.urlLiveStream)
            // The website of whichever source the button was built for, in the order its lock
            // rule checks them.
            19 -> with(target as MenuButtonBuilder) {
                // openLink can get null here: from the else case, or from a poster presenter whose
                // web and web2 are both null.
                openLink(v.context, when {
                    // The first non-null source wins: a presenter whose socialWebsite is null
                    // still yields null, and the booth is not tried.
                    presenter != null -> presenter.socialWebsite
                    boothData != null -> boothData.companyWebsite
                    menuButton != null -> menuButton.webLink
                    // web2 is used only when web is null; an empty web is passed as it is.
                    posterPresenter != null -> posterPresenter.web ?: posterPresenter.web2
                    else -> null
                })
            }
            // The Wi-Fi check opens the test page set on the menu button.
            20 -> openLink(v.context, (target as MenuButtonBuilder).menuButton?.webLink)
            // Cancel on the task screen closes it.
            21 -> (target as Activity).finish()
            // The poster thumbnail opens the full poster.
            23 -> (target as PosterDisplayActivity).let {
                // The poster data and the account are read from the activity when the click
                // happens, not when the handler was built.
                downloadAndShowPoster(it, it.posterData, it.conference2.account)
            }
            // Check-in, awards, audience response and stats buttons send their menu action code to
            // the screen that owns the menu, where it set itself as the navigator.
            11, 12, 13, 18 -> with(target as MenuButtonBuilder) {
                // Because of the safe call, a null navigator drops the click. menuButton has no
                // such check and must be set for these modes.
                navigator?.onMessage(menuButton.action.toString())
            }
        }
    }
}
