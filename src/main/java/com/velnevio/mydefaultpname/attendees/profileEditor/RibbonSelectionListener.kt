package com.velnevio.mydefaultpname.attendees.profileEditor

import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.Spinner
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.google.android.material.card.MaterialCardView
import androidx.core.content.res.ResourcesCompat
import app.dialogs.ClickHandler
import app.util.StringUtils
import app.helpers.DeviceInfo
/**
 * Keeps a spinner's card colour, action button and the activity's ribbons in step with the
 * spinner's choice.
 */
class RibbonSelectionListener(
    val ribbons: List<Ribbon>,
    i: Int,
    val cardView: MaterialCardView,
    val page: Page,
    val button: ImageButton,
    val activity: ProfileEditorActivity,
    val spinner: Spinner
    ) : AdapterView.OnItemSelectedListener {
    var selectedRibbon: Ribbon

    init {
        // The initial ribbon i is treated as the current choice, so its id is removed from
        // ribbons on the first real selection.
        selectedRibbon = ribbons[i]
    }
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Entry 0 is the prompt: no ribbon is chosen, the button opens the spinner and the full
        // ribbon list is restored.
        if (position == 0) {
            cardView.setCardBackgroundColor(DeviceInfo.parseColorOrDefault(0, page.headingBgHexColor))
            button.background = ResourcesCompat.getDrawable(activity.resources, R.drawable.ic_action_next_item, null)
            button.setOnClickListener(ClickHandler(spinner, 3))
            activity.ribbons.remove(selectedRibbon.id.toString())
            selectedRibbon = ribbons[0]
            val adapter = parent.adapter as RibbonSpinnerAdapter
            adapter.clear()
            adapter.addAll(ribbons)
            adapter.notifyDataSetChanged()
        } else {
            cardView.setCardBackgroundColor(DeviceInfo.parseColorOrDefault(0, page.headingFgHexColor))
            // The previous choice is released before the new one is added, so each spinner holds
            // at most one id in ribbons.
            activity.ribbons.remove(selectedRibbon.id.toString())
            val ribbon = parent.getItemAtPosition(position) as Ribbon
            activity.ribbons.add(ribbon.id.toString())
            selectedRibbon = ribbon
            button.background =
                ResourcesCompat.getDrawable(activity.resources, R.drawable.xicon, null)
            button.setOnClickListener(
                RibbonClearClickListener(
                    activity,
                    ribbons,
                    position,
                    spinner
                )
            )
        }
    }

    override fun onNothingSelected(view: AdapterView<*>?) {
        //no op
    }
}
