/*
 * Defines a fixed menu button with the checkWifi description and the ic_wifi icon, whose click is
 * handled by ClickHandler with code 20.
 */
package app.listeners

import android.content.Context
import android.view.View
import app.dialogs.ClickHandler
import com.velnevio.csievents.R

class WifiMenuItem : MenuButtonBuilder() {

    override fun getContentDescription(context: Context) = context.resources.getString(R.string.checkWifi)

    override fun getIconResource() = iconResId
    val iconResId: Int = R.drawable.ic_wifi

    override fun createDefaultClickListener(): View.OnClickListener? {
        return ClickHandler(this, 20)
    }

}
