/*
 * show displays a long-duration Toast and returns at once without waiting for it.
 */
package shared

import android.content.Context
import android.widget.Toast

/**
 * Short messages for the user.
 */
object Messages {
    @JvmStatic
    fun show(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
