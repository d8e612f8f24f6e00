/*
 * Expandable list adapter for universal search results. Each group is a ContentRow, which is also
 * the key in childrenByGroup to that group's list of results. getGroupView draws a bold header
 * showing the group title and the count from getChildrenCount. getChildView inflates the group's
 * own row layout and keeps its ButterKnife-bound UniversalItem holder on the view's tag. It then
 * switches on ContentRow.type to cast the child: most types are wrapped in a ListItem model and
 * passed to bindRow, while presenters, feed posts and info elements are bound directly.
 */
package com.velnevio.mydefaultpname.recycler

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.media.session.g_2
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.BaseExpandableListAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.work.x_2

import butterknife.ButterKnife

import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.UniversalSearchActivity
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserListItem
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.attendees.AttendeeData
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.MoreInfoElement
import com.velnevio.mydefaultpname.config.InfoElementTypes
import com.velnevio.mydefaultpname.documents.DocumentData
import com.velnevio.mydefaultpname.feed.FeedData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.PresentationRowItem
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.team_members.TeamMember
import com.velnevio.mydefaultpname.whoswho.WhoData

import agenda.ListItemViewModel

import app.booths.ui.BoothListItem
import content.ContentRow
import app.feed.ui.DisplayOptions
import app.feed.ui.FeedAdapterConfig
import app.image2.ImageLoaderManager
import image.cache.ImageOptions
import leads.LeadWrapper
import app.listitems.ListItem
import app.recycler.sections.FavoriteClickListener
import app.recycler.sections.FlagClickListener
import app.recycler.sections.InfoElementClickListener
import app.recycler.sections.ViewHolderConfig
import app.util.StringUtils
import androidx.core.widget.ImageViewCompat
import app.helpers.DeviceInfo

/**
 * Holds groups and childrenByGroup by reference, so every count and lookup reads their current
 * contents. Every group must be a ContentRow, because both the group view and the child view cast
 * it, and any map value that is present must be a List.
 */
class UniversalSearchExpandableAdapter(
  @JvmField val activity: UniversalSearchActivity,
  val groups: ArrayList<Any>,
  val childrenByGroup: HashMap<Any, Any>,
  @JvmField val imageLoader: ImageLoaderManager,
  @JvmField val conference: Conference,
  val imageOptions: ImageOptions,
  viewHolderConfig: ViewHolderConfig,
  val feedBinder: FeedAdapterConfig
) : BaseExpandableListAdapter() {

  /**
   * These three binders are taken from viewHolderConfig once, at construction, and are used only
   * by type 2 rows to bind the title, bookmark and thumbnail views.
   */
  val presenterBinder = viewHolderConfig.sectionBinder
  val bookmarkBinder = viewHolderConfig.titleBinder
  val thumbnailBinder = viewHolderConfig.subtitleBinder

  /**
   * Uses the group object as the key into childrenByGroup and indexes the list stored there, so
   * childPosition must be below getChildrenCount for that group.
   */
  override fun getChild(groupPosition: Int, childPosition: Int): Any? {
    return (childrenByGroup[groups[groupPosition]] as List<*>)[childPosition]
  }

  /**
   * Child ids are just positions within the group, so the same id appears in every group and
   * shifts whenever the list changes.
   */
  override fun getChildId(groupPosition: Int, childPosition: Int): Long {
    return childPosition.toLong()
  }

  /**
   * Fills a reused UniversalItem from a ListItem by checking its flags one after another. Each
   * block sets the visibility, click listener or image of one view, so one item can trigger
   * several blocks: for example, an attendee that is also expandable gets both the favorite icon
   * and the two badges.
   */
  fun bindRow(
    listItem: ListItem?,
    item: UniversalSearchExpandableListAdapter.UniversalItem
  ) {
    val thumbnail = item.thumbnail
    val preTitle = item.preTitle
    val title = item.title
    val bookmarked = item.bookmarked
    val audio = item.audio
    val visited = item.visited
    val subhead = item.subhead
    val secondSubhead = item.secondSubhead
    val timestamp = item.timestamp
    val filesize = item.filesize
    val continuable = item.continuable
    val extra = item.extra
    val badgeHolder = item.badgeHolder
    val badge1 = item.badge1
    val badge2 = item.badge2

    // The pre-title is shown with the styled title only for header items. listItem must not be
    // null here, since the following lines dereference it as well.
    if (preTitle != null && listItem!!.isHeader) {
      preTitle.visibility = View.VISIBLE
      preTitle.text = listItem.styledTitle
    }

    // The title text comes from the item's extra field parsed as HTML, and it is always drawn in
    // white.
    title.text = Html.fromHtml(listItem!!.extra)
    title.setTextColor(activity.getColor(R.color.white))

    when {
      // Attendees get a favorite toggle whose icon depends on isBookmarked2. For other items the
      // bookmark view is set INVISIBLE, which keeps its space in the layout.
      listItem.isAttendee -> {
        bookmarked.setOnClickListener(FavoriteClickListener(this, listItem))

        if (listItem.isBookmarked2) {
          imageLoader.displayImage(
            bookmarked,
            "drawable://2131231005"
          )
        } else {
          imageLoader.displayImage(
            bookmarked,
            "drawable://2131231004"
          )
        }
      }
      bookmarked != null -> {
        bookmarked.visibility = View.INVISIBLE
      }
    }

    // The audio view follows isSelectable and is skipped when the layout does not include it.
    if (audio != null) {
      if (listItem.isSelectable) {
        audio.visibility = View.VISIBLE
      } else {
        audio.visibility = View.GONE
      }
    }

    when {
      // Survey items get a flag click listener and one of two flag icons chosen by isSponsor; for
      // every other item the visited view is left untouched.
      listItem.isSurvey -> {
        visited.setOnClickListener(FlagClickListener(this, listItem))
        if (listItem.isSponsor) {
          imageLoader.displayImage(
            visited,
            "drawable://2131231436"
          )
        } else {
          imageLoader.displayImage(
            visited,
            "drawable://2131231435"
          )
        }
      }
    }

    if (listItem.isExpandable) {
      // badges are shown instead of the thumbnail, so the title ends left of them
      val lp = title.layoutParams as RelativeLayout.LayoutParams
      lp.addRule(RelativeLayout.LEFT_OF, badgeHolder.id)

      thumbnail!!.visibility = View.GONE

      // Both badge views are cleared and their pending loads cancelled before new loads start.
      // Without this, a reused row could show the previous row's badge, or have it written in
      // later by a slow load.
      badge1.setImageBitmap(null)
      badge1.setImageDrawable(null)
      imageLoader.cancelDisplay(badge1)

      badge2.setImageBitmap(null)
      badge2.setImageDrawable(null)
      imageLoader.cancelDisplay(badge2)

      // An empty URL hides the badge, and a present URL sets it back to VISIBLE for a reused view.
      if (StringUtils.isNotEmpty(listItem.subtitle)) {
        badge1.visibility = View.VISIBLE
        // subtitle holds the first badge's image URL and description holds the second's. For
        // example, a subtitle with a URL and an empty description shows badge1 and hides badge2.
        imageLoader.displayImageWithOptionsAndListener(
          badge1,
          listItem.subtitle,
          imageOptions,
          DisplayOptions(28)
        )
      } else {
        badge1.visibility = View.GONE
      }

      if (StringUtils.isNotEmpty(listItem.description)) {
        badge2.visibility = View.VISIBLE
        imageLoader.displayImageWithOptionsAndListener(
          badge2,
          listItem.description,
          imageOptions,
          DisplayOptions(28)
        )
      } else {
        badge2.visibility = View.GONE
      }
    } else if (listItem.isExhibitor) {
      // Exhibitors load imageUrl into the thumbnail after the same clear-and-cancel reset used for
      // the badges, so the thumbnail view must exist in this layout.
      thumbnail?.setImageBitmap(null)
      thumbnail!!.setImageDrawable(null)
      imageLoader.cancelDisplay(thumbnail)
      thumbnail.visibility = listItem.defaultHeight
      imageLoader.displayImageWithOptionsAndListener(
        thumbnail,
        listItem.imageUrl,
        imageOptions,
        DisplayOptions(28)
      )
    } else {
      // Rows that are neither expandable nor exhibitors hide the thumbnail, if the layout has one.
      thumbnail?.visibility = View.GONE
    }

    // Each of these four flags passes one of the item's fields to g_2.E for one text view. The
    // first three pass INVISIBLE as the last argument and the special-time row passes GONE.
    if (listItem.isTalk) {
      val tag = listItem.tag
      g_2.E(timestamp, tag, tag, View.INVISIBLE)
    }

    if (listItem.isSession) {
      val date = listItem.date
      g_2.E(filesize, date, date, View.INVISIBLE)
    }

    if (listItem.isPoster) {
      val code = listItem.code
      g_2.E(subhead, code, code, View.INVISIBLE)
    }

    if (listItem.isSpecial) {
      val time = listItem.time
      g_2.E(secondSubhead, time, time, View.GONE)
    }

    // The continue view is hidden on every row, and extra is shown only for highlighted items.
    continuable?.visibility = View.GONE

    if (listItem.isHighlighted) {
      extra.visibility = View.VISIBLE
    } else {
      extra?.visibility = View.GONE
    }
  }

  /**
   * Returns the row for one search result. convertView is reused only when its tag shows it was
   * built for this same group; otherwise the group's layout is inflated. The row is then bound
   * according to the group's ContentRow.type.
   */
  override fun getChildView(
    groupPosition: Int,
    childPosition: Int,
    isLastChild: Boolean,
    convertView: View?,
    parent: ViewGroup?
  ): View {

    var view = convertView
    val item: UniversalSearchExpandableListAdapter.UniversalItem

    // a recycled view is only reused when it was inflated for the same group
    if (view == null || (view.tag != null && (view.tag as PronounsFocusListener).position != groupPosition)) {

      // Inflating a fresh row also hides the soft keyboard, using the focused view's window token
      // or, when nothing has focus, the token of a new View.
      val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
      if (imm != null) {
        imm.hideSoftInputFromWindow(
          (activity.currentFocus ?: View(activity)).windowToken,
          0
        )
      }

      // The layout id comes from the group's ContentRow, so groups of different types can use
      // different row layouts. attachToRoot is false because the adapter must return the row
      // unattached.
      val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      view = inflater.inflate(
        (groups[groupPosition] as ContentRow).layoutId,
        parent,
        false
      )

      // ButterKnife fills the new UniversalItem's view fields from the inflated row. The holder
      // and the group position are then stored together on the view's tag, which the reuse check
      // above reads.
      item = UniversalSearchExpandableListAdapter.UniversalItem()
      ButterKnife.bind(item, view!!)

      val editListener = PronounsFocusListener()
      editListener.position = groupPosition
      editListener.item = item

      view.tag = editListener

    } else {
      item = (view.tag as PronounsFocusListener).item
    }

    // Every bind first restores 10 px of padding at top and bottom. Booth rows (type 5) then
    // remove it, and info rows (type 13) keep only 3 px at the bottom.
    view.setPadding(0, 10, 0, 10)

    val type = (groups[groupPosition] as ContentRow).type
    val listItem = (groups[groupPosition] as ContentRow).variant

    // Each type code fixes the class the child is cast to, so a child list that does not match its
    // group's type throws ClassCastException. Codes without a branch leave the row's views as they
    // were after inflation or reuse.
    when (type) {
      // Most branches wrap the child in a ListItem model built from the group's variant and the
      // conference, then hand it to bindRow; types 2, 11 and 13 bind views directly instead.
      1 -> {
        val presentation = getChild(groupPosition, childPosition) as PresentationData
        val rowItem = PresentationRowItem(presentation, conference, listItem)
        bindRow(rowItem, item)
      }
      2 -> {
        val data = getChild(groupPosition, childPosition) as PresenterData
        val title = item.title

        presenterBinder.bind(title, data, childPosition)
        bookmarkBinder.bind(item.bookmarked, data, childPosition)
        thumbnailBinder.bind(item.thumbnail, data, childPosition)
      }
      12 -> {
        val presentation = getChild(groupPosition, childPosition) as PresentationData
        val presentationItem = ListItemViewModel(listItem, 2, conference)
        presentationItem.data = null
        presentationItem.data = Presentation(presentation, conference)
        bindRow(presentationItem, item)
      }
      11 -> {
        val feed = getChild(groupPosition, childPosition) as FeedData
        val binder = feedBinder
        // Every feed binder is first attached to a view with bound, and the thirteen that also
        // take data then receive the feed item with bind. defaultBinder, headerBinder,
        // footerBinder, emptyBinder, loadingBinder, noopBinder and errorBinder are only attached.
        binder.dateBinder.bound(item.cell)
        binder.likesBinder.bound(item.secondaryLayoutHolder)
        binder.defaultBinder.bound(item.title)
        binder.headerBinder.bound(item.bookmarked)
        binder.footerBinder.bound(item.thumbnail)
        binder.emptyBinder.bound(item.compoundButton)
        binder.loadingBinder.bound(item.subhead)
        binder.noopBinder.bound(item.secondSubhead)
        binder.errorBinder.bound(item.extra)
        binder.titleBinder.bound(item.timestamp)
        binder.userBinder.bound(item.image)
        binder.commentBinder.bound(item.rowLikes)
        binder.photoBinder.bound(item.rowLike)
        binder.orgBinder.bound(item.rowLikeImage)
        binder.colorBinder.bound(item.rowShare)
        binder.countBinder.bound(item.rowShareImage)
        binder.nameBinder.bound(item.rowComment)
        binder.actionBinder.bound(item.rowCommentImage)
        binder.blockBinder.bound(item.comment1)
        binder.tagBinder.bound(item.appUserBlock)
        binder.dateBinder.bind(item.title, feed, childPosition)
        binder.likesBinder.bind(item.secondaryLayoutHolder, feed, childPosition)
        binder.titleBinder.bind(item.timestamp, feed, childPosition)
        binder.userBinder.bind(item.image, feed, childPosition)
        binder.commentBinder.bind(item.rowLikes, feed, childPosition)
        binder.photoBinder.bind(item.rowLike, feed, childPosition)
        binder.orgBinder.bind(item.rowLikeImage, feed, childPosition)
        binder.colorBinder.bind(item.rowShare, feed, childPosition)
        binder.countBinder.bind(item.rowShareImage, feed, childPosition)
        binder.nameBinder.bind(item.rowComment, feed, childPosition)
        binder.actionBinder.bind(item.rowCommentImage, feed, childPosition)
        binder.blockBinder.bind(item.comment1, feed, childPosition)
        binder.tagBinder.bind(item.appUserBlock, feed, childPosition)
      }
      5 -> {
        view.setPadding(0, 0, 0, 0)
        val booth = getChild(groupPosition, childPosition) as BoothData
        val rowItem = BoothListItem(booth, conference, listItem)
        bindRow(rowItem, item)
      }
      14 -> {
        val data = getChild(groupPosition, childPosition) as BoothStaffItem
        val staffItem = ListItemViewModel(listItem, 7, conference)
        staffItem.data = data
        bindRow(staffItem, item)
      }
      15 -> {
        val lead = getChild(groupPosition, childPosition) as LeadEntity
        val rowItem = LeadWrapper(listItem, conference)
        rowItem.lead = lead
        bindRow(rowItem, item)
      }
      3 -> {
        val posterData = getChild(groupPosition, childPosition) as PosterData
        val posterItem = ListItemViewModel(posterData, conference, listItem, 11)
        bindRow(posterItem, item)
      }
      4 -> {
        val posterData = getChild(groupPosition, childPosition) as PosterPresenterData
        val posterItem = ListItemViewModel(posterData, conference, listItem)
        bindRow(posterItem, item)
      }
      6 -> {
        val message = getChild(groupPosition, childPosition) as AppUser
        val rowItem = AppUserListItem(message, conference, listItem)
        bindRow(rowItem, item)
      }
      7 -> {
        val attendeeData = getChild(groupPosition, childPosition) as AttendeeData
        val attendeeItem = ListItemViewModel(attendeeData, conference, listItem, 5)
        bindRow(attendeeItem, item)
      }
      8 -> {
        val whoData = getChild(groupPosition, childPosition) as WhoData
        val whoItem = ListItemViewModel(whoData, conference, listItem, 6)
        bindRow(whoItem, item)
      }
      9 -> {
        val documentData = getChild(groupPosition, childPosition) as DocumentData
        val documentItem = ListItemViewModel(documentData, conference, listItem, 1)
        bindRow(documentItem, item)
      }
      10 -> {
        val memberData = getChild(groupPosition, childPosition) as TeamMember
        val teamMemItem = ListItemViewModel(memberData, conference, listItem, 10)
        bindRow(teamMemItem, item)
      }
      13 -> {

        view.setPadding(0, 0, 0, 3)

        // Info elements are bound straight into the row's own views. moreInfoElem wraps the
        // element so that its colors can be read back and so it can be handed to the click
        // listener.
        val infoElement = getChild(groupPosition, childPosition) as MoreInfoElement
        val moreInfoElem = ListItemViewModel(listItem, 8, conference)
        moreInfoElem.data = infoElement

        val webView = item.webView
        val title = item.titlem
        val arrow = item.arrowView
        val container = item.webViewContainer
        val mainLayout = item.secondSubheadm

        title.text = infoElement.title

        // Colors are parsed with a fallback: the title and the arrow tint use
        // bucketForegroundColor or black, and the row background uses bucketBackgroundColor or
        // white.
        title.setTextColor(
          DeviceInfo.parseColorOrDefault(
            Color.BLACK,
            (moreInfoElem.data as MoreInfoElement).bucketForegroundColor
          )
        )

        mainLayout.setBackgroundColor(
          DeviceInfo.parseColorOrDefault(
            Color.WHITE,
            infoElement.bucketBackgroundColor
          )
        )

        ImageViewCompat.setImageTintList(
          arrow,
          ColorStateList.valueOf(
            DeviceInfo.parseColorOrDefault(
              Color.BLACK,
              (moreInfoElem.data as MoreInfoElement).bucketForegroundColor
            )
          )
        )

        when (infoElement.infoElementType) {

          // HTML elements expand in place. The element's stored isExpanded flag decides whether
          // the web view container is shown and whether the arrow is turned 90 degrees, so a
          // reused row shows this element's state rather than the previous row's.
          InfoElementTypes.HTML -> {

            if (!infoElement.isExpanded) {
              container.visibility = View.GONE
              arrow.rotation = 0f
            } else {
              container.visibility = View.VISIBLE
              arrow.rotation = 90f
            }

            container.setBackgroundColor(
              DeviceInfo.parseColorOrDefault(
                Color.BLACK,
                (moreInfoElem.data as MoreInfoElement).backGroundColor
              )
            )

            // Colors go to x_2.t as hex strings from Integer.toHexString of the ARGB int. For
            // example, the black fallback 0xFF000000 becomes "ff000000" and the white fallback
            // becomes "ffffffff".
            x_2.t(
              webView,
              infoElement.text,
              x_2.q(),
              Integer.toHexString(
                DeviceInfo.parseColorOrDefault(
                  Color.BLACK,
                  (moreInfoElem.data as MoreInfoElement).backGroundColor
                )
              ),
              Integer.toHexString(DeviceInfo.parseColorOrDefault(Color.WHITE, infoElement.foregroundColor))
            )

            arrow.visibility = View.VISIBLE
            mainLayout.setOnClickListener(InfoElementClickListener(this, moreInfoElem))
          }
          // Links, actions and PDFs have no inline body, so the container and arrow are hidden and
          // a tap goes to the same InfoElementClickListener. Other element types get no listener
          // set here.
          InfoElementTypes.Link,
          InfoElementTypes.Action,
          InfoElementTypes.PDF -> {
            container.visibility = View.GONE
            arrow.visibility = View.GONE
            mainLayout.setOnClickListener(InfoElementClickListener(this, moreInfoElem))
          }
          else -> {
          }
        }
      }
    }

    return view
  }

  /**
   * A group missing from childrenByGroup counts as 0 children; otherwise the count is the stored
   * list's size, so a group mapped to three results gives 3.
   */
  override fun getChildrenCount(groupPosition: Int): Int {
    return if (childrenByGroup[groups[groupPosition]] == null) {
      0
    } else {
      childrenByGroup[groups[groupPosition]]?.let { (it as List<*>).size } ?: 0
    }
  }

  override fun getGroup(groupPosition: Int): Any {
    return groups[groupPosition]
  }

  override fun getGroupCount(): Int {
    return groups.size
  }

  override fun getGroupId(groupPosition: Int): Long {
    return groupPosition.toLong()
  }

  /**
   * All headers share one layout, so any convertView is reused as it is. The label is set to bold
   * and shows the title followed by the child count, for example "Booths (4)" for a group titled
   * Booths with four results.
   */
  override fun getGroupView(
    groupPosition: Int,
    isExpanded: Boolean,
    convertView: View?,
    parent: ViewGroup?
  ): View? {

    val headerTitle = (groups[groupPosition] as ContentRow).title
    var convertView = convertView

    if (convertView == null) {
      val infalInflater =
        activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      convertView = infalInflater.inflate(
        R.layout.universal_search_row_title,
        parent,
        false
      )
    }

    val lblListHeader = convertView!!
      .findViewById<TextView>(R.id.lblListHeader)
    lblListHeader.setTypeface(null, Typeface.BOLD)
    val whole = "$headerTitle (" + getChildrenCount(groupPosition) + ")"
    lblListHeader.text = whole

    return convertView
  }

  /**
   * Positions serve as ids, so an id does not stay with the same result when groups or children
   * change.
   */
  override fun hasStableIds(): Boolean {
    return false
  }

  /**
   * Every child is selectable, whatever its type.
   */
  override fun isChildSelectable(
    groupPosition: Int,
    childPosition: Int
  ): Boolean {
    return true
  }
}
