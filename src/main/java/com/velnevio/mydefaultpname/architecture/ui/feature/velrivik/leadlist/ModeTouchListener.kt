/*
 * Handles touches for two screens, chosen by mode. In mode 0 the lead list's section index scrolls
 * the list to the touched letter's section. Any other mode serves the lead profile's rating bar:
 * it saves the rating when a touch starts and passes it to a delayed UiCallbackRunnable when the
 * touch ends.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import app.dispatch.UiCallbackRunnable

import app.recycler.sections.NamedValue as SectionEntry

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity
import com.velnevio.mydefaultpname.base.BaseActivity

import kotlin.jvm.internal.Ref

class ModeTouchListener(
    val owner: BaseActivity,
    val payload: Any,
    val mode: Int
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent?): Boolean {
        when (mode) {
            0 -> {
                val activity = owner as LeadListActivity
                @Suppress("UNCHECKED_CAST")
                val indexScope = payload as List<SectionEntry>
                val tag = (view as TextView).text.toString()
                val iterator = indexScope.iterator()
                // Every entry is checked, so if two share a label the later one's position wins.
                // Offset 0 puts that row at the top, and any touch action scrolls, not only a tap.
                while (iterator.hasNext()) {
                    val indexData = iterator.next()
                    if (indexData.label == tag) {
                        val recyclerViewLayoutManager = activity.leadListView.layoutManager as LinearLayoutManager
                        recyclerViewLayoutManager.scrollToPositionWithOffset(indexData.value, 0)
                    }
                }
                return true
            }
            else -> {
                val activity = owner as LeadProfileActivity
                val userRating = payload as Ref.FloatRef
                if (!activity.ratingLocked) {
                    if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                        userRating.element = activity.leadRating.rating
                    }
                    if (event != null && event.action == MotionEvent.ACTION_UP) {
                        // onTouch returns false, so the rating bar still receives this event.
                        // Posting to the main looper lets the bar apply the new rating before the
                        // runnable runs with the saved one.
                        Handler(Looper.getMainLooper()).postDelayed(UiCallbackRunnable(4, userRating, activity), 10)
                    }
                }
            }
        }
        return false
    }
}
