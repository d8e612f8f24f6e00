/*
 * Handles profile-editor clicks in one of three ways chosen by mode. Mode 0 steps back a page, or
 * at page 0 saves and opens the attendee profile. Mode 1 checks the single-select spinners, then
 * steps forward, or on the last page saves and leaves. Any other mode toggles a tag's id in a
 * TagAdapter's selection. The constructor used must match the mode, because target is cast to the
 * type that mode expects.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import android.graphics.Color
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.TagAdapter
import app.helpers.DeviceInfo
import org.greenrobot.eventbus.EventBus
import app.intents.openAttendeeProfile
import app.popup.PopupEntry

class ProfileEditorActionListener : View.OnClickListener {
    /**
     * Page index for modes 0 and 1, or the index into the adapter's items for any other mode.
     */
    val position: Int
    /**
     * Cast at click time to ProfileEditorActivity for modes 0 and 1 and to TagAdapter otherwise,
     * so a null or mismatched target makes the cast throw.
     */
    val target: Any?
    val mode: Int

    constructor(position: Int, activity: ProfileEditorActivity?) {
        mode = 0
        target = activity
        this.position = position
    }

    constructor(target: Any?, position: Int, mode: Int) {
        this.mode = mode
        this.target = target
        this.position = position
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val activity0: ProfileEditorActivity = target as ProfileEditorActivity
                // Page 0 has no earlier page, so going back from it saves the edits and leaves for
                // the attendee profile instead.
                if (position == 0) {
                    activity0.saveProfile()
                    openAttendeeProfile(activity0, false)
                    activity0.finish()
                } else {
                    // For example, a click from page 3 shows page 2.
                    activity0.showPage(position - 1)
                }
            }
            1 -> {
                val activity1: ProfileEditorActivity = target as ProfileEditorActivity
                if (activity1.singleSelectSpinners.isNotEmpty()) {
                    var hasError: Boolean = false
                    activity1.singleSelectSpinners.forEach {
                        val sp = it.first as Spinner
                        val tv = it.second as TextView
                        // Index 0 counts as no choice, and the loop visits every pair without
                        // stopping early, so each unanswered spinner's label turns red at once.
                        if (sp.selectedItemPosition == 0) {
                            tv.setTextColor(Color.RED)
                            hasError = true
                        }
                    }
                    if (hasError) {
                        EventBus.getDefault().post(
                            PopupEntry(
                                2500L,
                                "Please make selections for items highlighted in red.",
                                activity1.configInfo2.navBgColor,
                                activity1.configInfo2.navFgColor
                            )
                        )
                        // Returning here leaves the profile unsaved and the page unchanged until
                        // every spinner has a choice.
                        return
                    }
                }
                // With 4 pages, a click from position 3 saves and exits, while position 1 shows
                // page 2.
                if (position == activity1.profileEditorData.pages.size - 1) {
                    activity1.saveProfile()
                    // When justFinish is set, finishing alone returns to the launching screen;
                    // otherwise a fresh intent is started first.
                    if (!activity1.justFinish) {
                        // settingsInfo must be non-null here, or the !! throws before the activity
                        // finishes.
                        activity1.startActivity(
                            DeviceInfo.getNextActivityIntent(
                                activity1,
                                EventScribeApplication.getAccountDetails(),
                                activity1.settingsInfo!!,
                                false
                            )
                        )
                    }
                    activity1.finish()
                } else {
                    activity1.showPage(position + 1)
                }
            }
            else -> {
                val adapter: TagAdapter = target as TagAdapter
                val selectedTagsList: MutableList<String> = adapter.selectedTags
                val tagsList: List<Any?> = adapter.items
                // Ids are kept as strings, so a click adds the id when it is absent and removes it
                // when it is present.
                if (selectedTagsList.contains((tagsList[position] as Tag).id.toString())) {
                    selectedTagsList.remove((tagsList[position] as Tag).id.toString());
                } else {
                    selectedTagsList.add((tagsList[position] as Tag).id.toString());
                }
                // Subscribers receive the clicked Tag after the selection list has already been
                // updated.
                adapter.clickSubject.onNext(tagsList[position] as Tag)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
