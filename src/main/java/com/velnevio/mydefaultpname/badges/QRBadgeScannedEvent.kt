/*
 * Carries the badging parameter and the Base64 account string to submitBadgeData.
 */
package com.velnevio.mydefaultpname.badges

data class QRBadgeScannedEvent(
    val badging: String,
    val appTurbo: String
)
