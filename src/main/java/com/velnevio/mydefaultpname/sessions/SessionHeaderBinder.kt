/*
 * Fills the footer text of a presentation row after a 100 ms delay on the main thread. Session
 * rows, whose id is null or empty, show sessionHeaderStart in grey only when the sibling
 * row_title_tv fits on one line, and hide it otherwise. Presentation rows show the room and any
 * authors in white, or hide the view when room is empty.
 */
package com.velnevio.mydefaultpname.sessions

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.presentations.PresentationData
import app.recycler.sections.ViewBinder

class SessionHeaderBinder : ViewBinder {
    override fun bind(
        view: View,
        data: Any,
        position: Int,
    ) {
        view as TextView
        val presentationData: PresentationData = data as PresentationData

        if (presentationData.id.isNullOrEmpty()) { // session View
            // The delay lets the title lay out first, since TextView.lineCount is 0 until layout.
            Handler(Looper.getMainLooper()).postDelayed({
                val recyclerViewParent: ViewGroup = view.parent as ViewGroup
                val rowTitleTextView: TextView = recyclerViewParent.findViewById<TextView>(R.id.row_title_tv)!!
                if (rowTitleTextView.lineCount <= 1) {
                    view.setText(presentationData.sessionHeaderStart)
                    view.visibility = View.VISIBLE
                    view.setTextColor(Color.parseColor("#7c7a7e"))
                } else {
                    view.visibility = View.GONE
                }
            }, 100)
        } else { // Presentation View
            Handler(Looper.getMainLooper()).postDelayed({
                if (presentationData.room.isNullOrEmpty()) {
                    view.visibility = View.GONE
                } else {
                    // For room "101" with authors "A, B" the text is "Room: 101: A, B"; without
                    // authors it is "Room: 101".
                    val roomTemplate: String = "Room: " + presentationData.room
                    val roomPresenter: String =
                        if (presentationData.authorsDisplay.isNullOrEmpty()) {
                            roomTemplate
                        } else {
                            roomTemplate + ": " + presentationData.authorsDisplay
                        }
                    view.setText(roomPresenter)
                    view.visibility = View.VISIBLE
                    view.setTextColor(Color.WHITE)
                }
            }, 100)
        }
    }

    override fun bound(view: View) {
    }
}
