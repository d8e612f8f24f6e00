/*
 * An ArrayList of BoothStaffItem whose overrides all forward straight to the parent, so it behaves
 * as a plain ArrayList under its own type, visible only within its module.
 */
package com.velnevio.mydefaultpname.booths.staff

import java.util.ArrayList

internal class BoothStaff : ArrayList<BoothStaffItem>() {
    /**
     * Matching uses BoothStaffItem's data-class equals, which compares every field.
     */
    override operator fun contains(`object`: BoothStaffItem): Boolean {
        return super.contains(`object`)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(`object`: BoothStaffItem): Int {
        return super.indexOf(`object`)
    }

    override fun lastIndexOf(`object`: BoothStaffItem): Int {
        return super.lastIndexOf(`object`)
    }

    override fun removeAt(location: Int): BoothStaffItem {
        return super.removeAt(location)
    }

    override fun remove(element: BoothStaffItem): Boolean {
        return super.remove(element)
    }
}
