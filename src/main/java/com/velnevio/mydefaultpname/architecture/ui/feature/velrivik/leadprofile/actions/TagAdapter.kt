/*
 * Shows tags as a flat list in which each category header string is followed by that category's
 * Tag chips, and marks chips whose id is in selectedTags. loadTags fills items from the account's
 * full tag list, optionally keeping only the lead's own tags. getItemViewType and
 * onCreateViewHolder then map Tag entries to ChipViewHolder and every other entry to
 * HeaderViewHolder. loadTags appends without clearing, and items must be empty beforehand for its
 * position bookkeeping to hold.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions

import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActionListener

import io.reactivex.rxjava3.subjects.PublishSubject

import org.json.JSONObject

class TagAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds String headers and Tag chips side by side. Binding casts by position, so each entry's
     * type must match what getItemViewType reported.
     */
    val items: ArrayList<Any> = ArrayList()
    var clickable = true
    val clickSubject: PublishSubject<Tag> = PublishSubject.create()
    /**
     * Ids are kept as strings and matched against Tag.id.toString(). loadTags replaces this list
     * unless it returns 0.
     */
    var selectedTags: ArrayList<String> = ArrayList()
    /**
     * Header text colour. The default 0 is fully transparent, so set it before headers are bound.
     */
    var textColor: Int = 0

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // 2 is a tag chip, 1 is a category header
    override fun getItemViewType(position: Int): Int {
        return if (items[position] is Tag) {
            2
        } else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChipViewHolder) {
            val adapter = holder.adapter
            val chipItem = adapter.items[position] as Tag
            val chipView = holder.chipView
            chipView.text = chipItem.name
            chipView.textAlignment = View.TEXT_ALIGNMENT_CENTER
            chipView.gravity = Gravity.CENTER

            // The chip layout's background must be a StateListDrawable; any other type throws
            // ClassCastException here.
            val constantState = (chipView.background as StateListDrawable)
                    .constantState as DrawableContainer.DrawableContainerState
            val children = constantState.children
            if (children != null && children.isNotEmpty()) {

                // This should now pull the first chips fill or "selected state" background
                val chipDrawable = children[0] as GradientDrawable
                // check to see if this was previously selected and reset the background color
                if (adapter.selectedTags.isNotEmpty() &&
                        adapter.selectedTags.contains((adapter.items[position] as Tag).id.toString())) {
                    // force it to clickable so it shows selected
                    chipView.isClickable = true
                    chipView.isSelected = true
                    holder.applyChipColors(chipDrawable, position, true)
                } else {
                    chipView.isSelected = false
                    holder.applyChipColors(chipDrawable, position, false)
                }
            }
            if (adapter.clickable) {
                chipView.setOnClickListener(ProfileEditorActionListener(adapter,
                        position, 2))
            }
        } else if (holder is HeaderViewHolder) {
            val adapter = holder.adapter
            holder.headerView.setTextColor(adapter.textColor)
            holder.headerView.text = adapter.items[position].toString()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return if (i == 2) {
            ChipViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.item_action_chip_view, parent, false))
        } else HeaderViewHolder(this, LayoutInflater.from(parent.context).inflate(R.layout.item_action_header_view, parent, false))
    }

    /**
     * Returns 0 when useSelection is set and the lead has no tags, changing nothing. Returns -1
     * after a toast when the account has no tags configured, and 1 otherwise. With useSelection
     * false every tag is listed, and the lead's tags only decide which chips look selected.
     */
    fun loadTags(leadTags: String, useSelection: Boolean): Int {

        // get the tag list of the lead account
        val allTags = EventScribeApplication.getAccountDetails().leadJsonObject.tags
        // load the lead tags
        val selection = arrayListOf<String>()

        // "3, 7" becomes "3,7" and then ["3", "7"]. A single id without a comma is kept as it is.
        if (leadTags.isNotEmpty() && leadTags.contains(",")) {
            val split = leadTags.replace(" ", "").split(",")
            selection.addAll(split)
        } else if (leadTags.isNotEmpty()) {
            selection.add(leadTags)
        }

        // fast fail if only the selection is wanted and the lead had no tags
        if (useSelection && selection.isEmpty()) {
            return 0
        }

        this.selectedTags = selection
        var count = 0
        if (allTags == null || allTags.isEmpty()) {
            Toast.makeText(EventScribeApplication.instance, "No Tags were setup for this booth", Toast.LENGTH_SHORT).show()
            return -1
        } else {
            // count is the index of the last entry added, so items[count] is the header or chip
            // that the next tag is compared with.
            this.items.add(translateLabel(allTags[0].category))
            val size = allTags.size

            for (position in 0 until size) {
                val headerText = translateLabel(allTags[position].category)

                // Grouping relies on tags of one category being adjacent in allTags. A category
                // that reappears after another one gets a second header.
                if (headerText == this.items[count].toString() ||
                        (this.items[count] is Tag &&
                                allTags[position].category == (this.items[count] as Tag).category)) {

                    // Category header was already added and we can just add the item now
                    if (useSelection && selection.isNotEmpty()) {
                        if (selection.contains(allTags[position].id.toString())) {
                            this.items.add(allTags[position])
                        } else {
                            continue
                        }
                    } else {
                        this.items.add(allTags[position])
                    }
                    count++
                    continue

                } else {
                    // only keep tags that are part of the selection
                    if (useSelection && selection.isNotEmpty()) {
                        if (selection.contains(allTags[position].id.toString())) {
                            // if this was not a starting header remove it
                            if (this.items[count] !is Tag) {
                                this.items.removeAt(count)
                                count = -1
                            }
                        } else {
                            continue
                        }
                    }

                    // Category header has not been added
                    this.items.add(translateLabel(allTags[position].category))
                    this.items.add(allTags[position])
                    count += 2
                }

            }// if only one entry is in the list we clean it up
            // A size of 1 means only the first header is left, because no tag matched the
            // selection.
            if (this.items.size == 1) {
                this.items.clear()
            }
            return 1
        }
    }

    companion object {

        /**
         * Parses the configured JSON on every call and returns labels[label] when that key exists,
         * otherwise the label unchanged. Invalid JSON throws JSONException, and a labels value
         * that is not an object fails the cast.
         */
        fun translateLabel(label: String): String {
            var aLabel = label
            val labelJson = JSONObject(EventScribeApplication.getConfigInfo().velriVikJson)
            if (labelJson.has("labels")) {
                val labelsJson = labelJson.get("labels") as JSONObject
                if (labelsJson.has(label)) {
                    aLabel = labelsJson.getString(label)
                }
            }

            return aLabel
        }
    }
}
