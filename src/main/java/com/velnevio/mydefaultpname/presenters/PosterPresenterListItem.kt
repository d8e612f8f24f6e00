/*
 * Adapts one presenter row to the list-row interface: a title of last and first name, a one-letter
 * section header from the last name and a photo icon, with no subhead, timestamp or file size.
 */
package com.velnevio.mydefaultpname.presenters

import android.view.View
import com.velnevio.mydefaultpname.EventScribeApplication
import app.listitems.ListItemData
import app.util.StringUtils
class PosterPresenterListItem : ListItemData {
    lateinit var posterPresenterData: PosterPresenterData

    /**
     * Uses the row's own photo base when it has one, otherwise a fixed base address. Either way
     * the photo file name is appended.
     */
    override fun getIconURL(): String? =
        if (StringUtils.isNotEmpty(posterPresenterData.photoUrl))
            posterPresenterData.photoUrl + posterPresenterData.photo
        else
            "http://www.photos.example/Uploads/photos/" + posterPresenterData.photo


    override fun getIconVisibility(): Int =
        if (EventScribeApplication.getConfigInfo().showPosterPresenters()) View.VISIBLE else View.GONE

    override fun continuable(): Boolean {
        return false
    }

    /**
     * Takes the first character of the last name, so "Nguyen" gives "N"; an empty last name gives
     * no header.
     */
    override fun getHeader(sortByKey: Int): String? {
        if (posterPresenterData.ln.isNotEmpty()) {
            return posterPresenterData.ln.substring(0, 1)
        }
        return null
    }

    override fun hasIcon(): Boolean {
        return true
    }

    override fun hasSubhead(subheadETKey: Int): Boolean {
        return false
    }

    /**
     * Only key 101 yields a title, joined as last name, comma, first name, so "Doe" and "Jane"
     * give "Doe, Jane". Any other key returns null.
     */
    override fun getTitle(subheadETKey: Int): String? {
        if (subheadETKey == 101) {


            return posterPresenterData.ln + ", " + posterPresenterData.fn
        }
        return null
    }

    override fun getSubhead(subheadETKey: Int): String? {
        return null
    }

    override fun hasTimestamp(): Boolean {
        return false
    }

    override fun getTimestamp(): String? {
        return null
    }

    override fun hasFilesize(): Boolean {
        return false
    }

    override fun getFilesize(): String? {
        return null
    }


    override fun hasBookmark(): Boolean {
        return true
    }


    /**
     * The row reports itself as not bookmarked here, whatever the presenter's stored flag.
     */
    override fun isBookmarked(): Boolean = false


    override fun toggleBookmark(completedAction: Boolean) {
        // Bookmarks are not toggled from the list item.
    }

    override fun isClickable(): Boolean = true
}
