package com.velnevio.mydefaultpname.presentations.checkins

/**
 * The server's answer to a check-in scan, parsed with Gson: the checked-in account and name, the
 * status ("1" when checked in), the message to show, and whether the user's photo is shown.
 */
data class CheckInPostResponse(
    val accountID: Int,
    val userName: String?,
    val status: String?,
    val msg: String?,
    val isImageShown: Boolean,
)
