/*
 * setZeroSize only hides the grid; its children and layout settings stay as they were.
 */
package gridlayouts

import android.view.View
import android.widget.GridLayout

/**
 * Sizing of the badge grid.
 */
object GridLayoutSizing {
    /** A grid with nothing to show takes no space: it is hidden with GONE. */
    @JvmStatic
    fun setZeroSize(grid: GridLayout) {
        grid.visibility = View.GONE
    }
}
