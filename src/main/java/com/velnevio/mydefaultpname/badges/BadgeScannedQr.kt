/*
 * Handles a scanned QR code that contains "action". It reads the comma-separated badge types after
 * the first '='. With one type it posts a QRBadgeScannedEvent at once; with several it shows a
 * dialog whose buttons post the chosen type. Both paths take the badging value from
 * extractBadgingParam and call postBadgeScanEvent, which builds the account string and posts on
 * the default EventBus. Codes without "action" are ignored.
 */
package com.velnevio.mydefaultpname.badges

import android.content.Context
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.qrcodes.ScanHandler
import org.greenrobot.eventbus.EventBus

class BadgeScannedQr : ScanHandler {

    companion object {
        /**
         * With no '&', indexOf gives -1 and the '=' search starts at 0. With no '=' either, the
         * whole string is returned. For example, "x?action=print&badging=ab=c" yields "ab=c".
         */
        private fun extractBadgingParam(url: String): String {
            // everything after the first '=' that follows the first '&'
            val badgingKeyPosition = url.indexOf("&")
            val badgingaStartPosition = url.indexOf("=", badgingKeyPosition)
            return url.substring(badgingaStartPosition + 1)
        }

        private fun postBadgeScanEvent(
            conference: Conference,
            badging: String,
            badgeTypeStr: String
        ) {
            val eventId = conference.account.appEventID
            val accountId: String? = conference.account?.accountID

            val email: String? = conference.account?.accountEmail

            val appTurbo = "$eventId|$accountId|$email|$badgeTypeStr"
            val appTurboEncrypted = Base64.encodeToString(appTurbo.toByteArray(), Base64.DEFAULT)


            // A null account field is logged as the text "null", and the event is still posted.
            Log.d("eventId", eventId.toString())
            Log.d("accountId", accountId.toString())
            Log.d("email", email.toString())

            Log.d("appTurbo", appTurbo)
            Log.d("appTurboEncrypted", appTurboEncrypted)

            val qrBadgeScannedEvent = QRBadgeScannedEvent(badging, appTurboEncrypted!!)
            EventBus.getDefault().post(qrBadgeScannedEvent)
        }
    }

    override fun handle(context: Context?, scanData: String?, conference: Conference?) {
        // A null scanData throws NullPointerException here; it is not ignored.
        val isBadgeLink = scanData?.contains("action")!!

        if (isBadgeLink) {
            // badge types are listed between the first '=' and the next '&' (or the end)
            val typeStartPosition = scanData.indexOf("=") + 1
            val typeEndPosition = scanData.indexOf("&", typeStartPosition)
            val badgeType = scanData.substring(
                typeStartPosition,
                if (typeEndPosition == -1) scanData.length else typeEndPosition
            )

            val types = badgeType.split(",")

            // An empty type text still splits into one empty string, which takes the single-type
            // path.
            if (types.size > 1) {
                // more than one type: let the user pick one in a dialog
                val builder = AlertDialog.Builder(context!!)
                builder.setView(R.layout.dialog_qr_badge_options)
                builder.setCancelable(false)
                val dialog = builder.create()
                dialog.show()

                // Each option view's tag is the badge type it posts, so a missing or non-String
                // tag makes the cast throw.
                val clickListener = { v: View ->
                    val checkedButtonValue = v.getTag() as String
                    val badging = extractBadgingParam(scanData)
                    postBadgeScanEvent(
                        conference!!,
                        badging,
                        checkedButtonValue
                    )
                    dialog.dismiss()
                }

                // hook up listeners
                val printBadge = dialog.findViewById<TextView>(R.id.tvPrintBadge)
                // Views are looked up only after show(), because a layout set by resource id is
                // inflated when the dialog is created. The ?. calls skip any view the layout
                // lacks.
                printBadge?.setOnClickListener(ClickForwarder(0, clickListener))

                val rePrintBadge = dialog.findViewById<TextView>(R.id.tvRePrintBadge)
                rePrintBadge?.setOnClickListener(ClickForwarder(1, clickListener))

                val printSupport = dialog.findViewById<TextView>(R.id.tvBadgeSupport)
                printSupport?.setOnClickListener(ClickForwarder(2, clickListener))

                val cancel = dialog.findViewById<TextView>(R.id.tvCancel)
                // Cancelling also finishes the host, which must be a BaseActivity or the cast
                // throws.
                cancel?.setOnClickListener { v: View?
                    ->
                    dialog.dismiss()
                    (context as BaseActivity).finish()
                }
            } else {
                val checkedButtonValue = types[0]
                val badging = extractBadgingParam(scanData)

                Log.d("badging", badging)

                postBadgeScanEvent(
                    conference!!,
                    badging,
                    checkedButtonValue
                )
            }
        }
    }

}
