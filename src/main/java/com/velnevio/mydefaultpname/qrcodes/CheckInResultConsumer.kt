/*
 * Handles task results on the UI side, branching on taskChoice. Choice 0 turns a
 * CheckInPostResponse into a CheckInDialog stored on the activity, plays a success or failure
 * sound, then either shows the dialog or a red error status, and finally starts a
 * CheckInExitTimer. Choice 1 writes a CheckInStatus into the activity's bottom text, and any other
 * choice clears that text when a lookup fails. These steps touch views, so Android requires them
 * to run on the main thread.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.media.MediaPlayer
import android.widget.TextView
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse
import com.velnevio.mydefaultpname.presentations.checkins.CheckInStatus
import app.dialogs.CheckInDialog
import io.reactivex.rxjava3.functions.Consumer
import app.util.StringUtils
class CheckInResultConsumer(val activity : CheckInScannerActivity, val taskChoice : Int) : Consumer<Any?> {
    override fun accept(it: Any?) {
        when(taskChoice){
            0 -> { //from CheckInScannerActivity: Check In Resolution
                val myResponse = it as CheckInPostResponse
                val caller = activity
                // A finishing activity gets no dialog, no sound and no exit timer.
                if (!caller.isFinishing) {

                    val response = myResponse
                    // Only an empty msg counts as missing, and it alone decides between dialog and
                    // error status. A null msg is unequal to "" and so counts as present.
                    val hasMessage = myResponse.msg != ""
                    val configInfo = caller.configInfo2

                    val builder = CheckInDialog(caller)
                    builder.hostContext = caller
                    builder.checkInPostResponse = response
                    builder.configInfo = configInfo

                    caller.dialog = builder

                    var mediaPlayer: MediaPlayer?
                    val isCheckedIn = StringUtils.isTrue(myResponse.status.toString())
                    if (isCheckedIn) {
                        mediaPlayer = MediaPlayer.create(caller.applicationContext, R.raw.good_bell)
                    } else {
                        mediaPlayer =
                            MediaPlayer.create(caller.applicationContext, R.raw.broken_glass)
                    }

                    try {
                        // A player that is already playing is stopped, released and replaced by a
                        // new one with the same sound before it starts. If create returned null,
                        // the !! throws and the catch below logs it, so the dialog still shows.
                        if (mediaPlayer!!.isPlaying()) {
                            mediaPlayer.stop()
                            mediaPlayer.release()

                            if (isCheckedIn) {
                                mediaPlayer = MediaPlayer.create(
                                    caller.applicationContext,
                                    R.raw.good_bell
                                )
                            } else {
                                mediaPlayer = MediaPlayer.create(
                                    caller.applicationContext,
                                    R.raw.broken_glass
                                )
                            }
                        }
                        mediaPlayer!!.start()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    // Both message cases tint the window by the outcome and then show the stored
                    // dialog.
                    if (hasMessage && isCheckedIn) {
                        caller.updateWindowBackground(isCheckedIn)
                        caller.dialog!!.show()
                    } else if (hasMessage && !isCheckedIn) {
                        caller.updateWindowBackground(isCheckedIn)
                        caller.dialog!!.show()
                    } else {
                        // No message in the response: report an unrecognized code
                        val error: String? =
                            caller.getString(R.string.unrecognized_login_qr_error)

                        caller.showStatusMessage(caller.getColor(R.color.deep_red), error!!)
                    }
                    // The timer starts on every path past the isFinishing check, with the outcome,
                    // whether a message existed and the configured display time.
                    val exitTimer = CheckInExitTimer(
                        isCheckedIn,
                        caller,
                        hasMessage,
                        caller.configInfo2.checkInMessageTime
                    )
                    exitTimer.start()
                }
            }
            1 -> { //from CheckInScannerActivity: show the check-in status
                val user = it as CheckInStatus
                // The !! throws if the activity never set scannerBottomText.
                val statusView: TextView = activity.scannerBottomText!!
                statusView.setText(user.toString())
            }
            else -> { //from CheckInScannerActivity: status lookup failed
                val error = it as Throwable
                val statusView: TextView = activity.scannerBottomText!!
                // The Throwable is not shown, and the status text is simply emptied.
                statusView.setText("")
            }
        }


    }
}
