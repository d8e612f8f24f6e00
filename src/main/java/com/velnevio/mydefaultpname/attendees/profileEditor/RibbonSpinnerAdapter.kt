/*
 * Supplies ribbon rows to a spinner, building a new row from ribbion_spinner_item for both the
 * closed view and the drop-down list. A ribbon whose title is "title" is the prompt row. It shows
 * the prompt text in white with no icon, and in the drop-down its text is hidden as well. Other
 * rows show only the icon, which Glide loads from the ribbon's image URL.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.bumptech.glide.Glide

class RibbonSpinnerAdapter(
    context: ProfileEditorActivity,
    val ribbons: MutableList<Ribbon>,
    val prompt: String
) : ArrayAdapter<Ribbon>(context, R.layout.ribbion_spinner_item, ribbons) {

    val inflater: LayoutInflater
    val layoutResId = R.layout.ribbion_spinner_item

    fun inflateRow(position: Int, parent: ViewGroup, hidePrompt: Boolean): View {
        // convertView is not reused, so each call inflates a new view.
        val v: View = inflater.inflate(layoutResId, parent, false)
        val holder = RibbonItemViewHolder(v)
        v.tag = holder
        // equals on a String? is a null-safe extension, so a null title counts as not the prompt.
        val isPrompt: Boolean = ribbons[position].title.equals("title")
        val iconSpinner: ImageView = holder.iconView
        val textView: TextView = holder.textView
        if (isPrompt) {
            iconSpinner.visibility = View.GONE
            if (hidePrompt) {
                textView.visibility = View.GONE
            }
            textView.text = prompt
            textView.setTextColor(Color.WHITE)
        } else {
            iconSpinner.visibility = View.VISIBLE
            textView.text = ""
        }
        Glide.with(context)
            .load(ribbons[position].imageUrl).into(iconSpinner)
        return v
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return inflateRow(position, parent, true)
    }

    override fun getCount(): Int {
        return ribbons.size
    }

    override fun getItem(position: Int): Ribbon? {
        return ribbons[position]
    }

    override fun getItemId(position: Int): Long {
        // The spinner's item ids are the ribbon ids rather than positions.
        return ribbons[position].id.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return inflateRow(position, parent, false)
    }

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
