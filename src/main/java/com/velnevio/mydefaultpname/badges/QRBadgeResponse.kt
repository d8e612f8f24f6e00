/*
 * Holds the server reply to a badge QR submission; errors are also built locally with status -1.
 */
package com.velnevio.mydefaultpname.badges

import com.google.gson.annotations.SerializedName

data class QRBadgeResponse(
    @SerializedName("action") val action: String,
    @SerializedName("transactionStatus") val transactionStatus: Int,
    @SerializedName("transactionMessage") val transactionMessage: String
)
