/*
 * Runs one fixed navigation action per button, chosen by the code given at construction.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import com.velnevio.mydefaultpname.AboutAppActivity
import events.CheckInTimeEvent
import org.greenrobot.eventbus.EventBus

/**
 * Menu buttons that need no data of their own: 0 opens the about screen, 1 goes back from the
 * screen the button sits on, 10 asks the check-in scanner to show the time.
 */
class NavigationClickListener(@JvmField val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // Codes other than 0, 1 and 10 do nothing.
        when (action) {
            0 -> v.context.startActivity(Intent(v.context, AboutAppActivity::class.java))
            // The view must sit in an Activity, or this cast throws.
            1 -> (v.context as Activity).onBackPressed()
            // Posted to the default EventBus; nothing here waits for a subscriber.
            10 -> EventBus.getDefault().post(CheckInTimeEvent())
        }
    }
}
