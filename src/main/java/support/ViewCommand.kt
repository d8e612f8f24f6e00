/*
 * Implementations receive the view and return false to leave it unhandled.
 */
package support

import android.view.View

/**
 * A command run on a view; true when it was handled.
 */
interface ViewCommand {
    fun onNextPage(v: View): Boolean
}
