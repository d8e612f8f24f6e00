/*
 * A Formatter2 that builds a section header for a sessions-by-date row. It wraps the row object in
 * a Presentation together with the activity's conference and reads its times.
 */
package com.velnevio.mydefaultpname.sessions

import app.recycler.sections.Formatter2
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData

/**
 * Section title of a row in the sessions-by-date list: its start time, or its start and end time
 * when the event's by-day sorting is "0", as the presentation search headers do.
 */
class PronounsFocusListener(
    val mode: Int,
    val activity: SessionBrowseByDateWithFilterActivity,
    val sortType: String?,
) : Formatter2 {

    override fun call(obj: Any?): String {
        // The cast is non-null, so a null obj or anything other than PresentationData throws.
        val session = Presentation(obj as PresentationData, activity.conference)
        // With sortType "0" and times 9:00 and 10:00 the header is "9:00 - 10:00"; any other
        // value, null included, gives "9:00".
        return if (sortType == "0") session.startTime + " - " + session.endTime else session.startTime
    }
}
