/*
 * Binds a list of Lead records into RecyclerView rows. Each row shows one field chosen by
 * filterBy, a sync marker and, for name listings, a photo. labelFor picks the displayed field and
 * is also called by ActionConsumer, which uses the same label as its drill-down filter. Each row
 * gets a MultiActionClickListener holding this adapter and its lead.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.appusers.ui.MultiActionClickListener
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.nostra13.universalimageloader.core.c_2

import image.cache.ImageLoadingProgress
import app.feed.ui.DisplayOptions
import app.image2.ImageLoaderManager
import image.cache.ImageOptions
import image.cache.ImageLoaderFactory

import io.reactivex.rxjava3.subjects.PublishSubject

import kotlin.text.equals

class LeadListAdapter(
    var dataList: List<Lead>,
    var filterBy: String,
) : RecyclerView.Adapter<LeadViewHolder>() {

    val clickSubject: PublishSubject<Any> = PublishSubject.create()

    val imageLoader: ImageLoaderManager = ImageLoaderFactory.getFactory(0)
    val displayOptions: ImageOptions

    override fun getItemCount() = if (dataList.isNotEmpty()) dataList.size else 0

    override fun onBindViewHolder(holder: LeadViewHolder, position: Int) {
        val lead = dataList[position]
        holder.nameText.text = labelFor(lead)

        // The sync icon is hidden only when all five sync flags are true, so a single unsynced
        // part, such as notes, keeps it visible.
        if (lead.isSync &&
            lead.isNotesSync &&
            lead.isQuestionsSync &&
            lead.isRatingSync &&
            lead.isTagsSync) {
            holder.syncIcon.visibility = View.GONE
        } else {
            holder.syncIcon.visibility = View.VISIBLE
        }

        var photoUrl: String? = null
        // This test ignores case while labelFor matches exactly. With filterBy "name" the photo
        // still shows, and labelFor falls through to its default, which is also fulln2.
        if (filterBy.equals("Name", ignoreCase = true)) {
            photoUrl = lead.photoURL
        }

        val thumbnail: ImageView = holder.thumbnail
        if (photoUrl != null && photoUrl.length != 0) {
            thumbnail.visibility = View.VISIBLE
            imageLoader.displayImageWithOptionsAndListener(thumbnail, photoUrl, displayOptions, DisplayOptions(28))
        } else {
            // A holder hidden here is made visible again above when a recycled row is bound to a
            // later lead that has a photo.
            thumbnail.visibility = View.INVISIBLE
        }

        val listener = MultiActionClickListener(1, this, lead)
        holder.rootView.setOnClickListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeadViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_lead_list, parent, false)
        return LeadViewHolder(view)
    }

    /**
     * Maps filterBy to the lead field shown in the row. Unknown values fall back to fulln2, and
     * each branch throws if its field is null.
     */
    fun labelFor(lead: Lead): String {
        return when (filterBy) {
            "Rating" -> lead.stars!!.toString()
            "Org" -> lead.org!!
            "Name" -> lead.fulln2!!
            "State" -> lead.state!!
            "Title" -> lead.pos!!
            else -> lead.fulln2!!
        }
    }

    /**
     * Runs after the property initializers and must assign displayOptions, which has no
     * initializer of its own.
     */
    init {
        val options = c_2()
        options.e = true
        options.d = true
        options.c = true

        val displayOptions = ImageOptions()
        displayOptions.displayOptions = null
        displayOptions.displayOptions = c_2(options)

        this.displayOptions = displayOptions

    }

}
