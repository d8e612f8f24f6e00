/*
 * Joins the present name parts with one space and skips nulls; with both null, toString returns an
 * empty string.
 */
package com.velnevio.mydefaultpname.presentations.checkins

/**
 * The app user whose account the check-in scanner was opened with, shown by name in the scanner's
 * bottom bar.
 */
data class CheckInStatus(val firstName: String?, val lastName: String?) {
    override fun toString(): String = listOfNotNull(firstName, lastName).joinToString(" ")
}
