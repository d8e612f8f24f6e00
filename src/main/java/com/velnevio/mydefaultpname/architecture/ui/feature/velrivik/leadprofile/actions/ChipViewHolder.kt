/*
 * Holds one tag chip's text view and paints the chip's fill and text colours from the tag's
 * category and its selected state. TagAdapter.onBindViewHolder passes the fill drawable taken from
 * the chip's background and the selected flag it worked out from selectedTags.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag

class ChipViewHolder(val adapter: TagAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val chipView: TextView

    init {
        chipView = itemView.findViewById(R.id.item_action_chip)
    }

    /**
     * Expects items[position] to be a Tag. The category names the config colour pair to use; an
     * unmatched category returns before painting, so the chip keeps the colours it already had.
     */
    fun applyChipColors(drawable: GradientDrawable, position: Int, selected: Boolean) {
        val velriVikConfig = EventScribeApplication.getConfigInfo().velriVik
        val config = velriVikConfig.uiProps
        val bgColor: String
        val txtColor: String
        when ((adapter.items[position] as Tag).category) {
            "Actions", "Action" -> {
                bgColor = config.tagsActionBackground
                txtColor = config.tagsActionForeground
            }
            "Qualifier", "Qualifiers" -> {
                bgColor = config.tagsQualifierBackground
                txtColor = config.tagsQualifierForeground
            }
            "Products", "Product" -> {
                bgColor = config.tagsProductBackground
                txtColor = config.tagsProductForeground
            }
            else -> return
        }
        // Configured colours are comma-separated decimal RGB, so "12, 34,56" loses its spaces,
        // splits into 12, 34 and 56, and becomes Color.rgb(12, 34, 56). Unselected chips ignore
        // the config and get a grey fill with white text; a part that is not a number throws
        // NumberFormatException.
        val rgbColor = (if (selected) bgColor.replace(" ", "") else "206,206,206").split(",").toTypedArray()
        drawable.setColor(Color.rgb(Integer.valueOf(rgbColor[0]).toInt(), Integer.valueOf(rgbColor[1]).toInt(), Integer.valueOf(rgbColor[2]).toInt()))
        val txtRgbColor = (if (selected) txtColor.replace(" ", "") else "255,255,255").split(",").toTypedArray()
        chipView.setTextColor(Color.rgb(Integer.valueOf(txtRgbColor[0]).toInt(), Integer.valueOf(txtRgbColor[1]).toInt(), Integer.valueOf(txtRgbColor[2]).toInt()))
    }

}
