/*
 * Feeds an ExpandableListView of search results. Each group is a ContentRow whose type, layout and
 * variant decide how its children are drawn, and the children map, keyed by that same ContentRow
 * object, holds each group's raw data objects. getChildView reuses or inflates a row view, wraps
 * the child in a list item type chosen by the group type, and passes it to bindRow, which fills
 * the holder's views. No constructor sets the public fields, so the owner must assign them before
 * the list draws. The click listeners created in bindRow reach imageLoader through this adapter.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.media.session.g_2;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserListItem;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRowItem;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import agenda.ListItemViewModel;
import agenda.PosterListItem;

import app.booths.ui.BoothListItem;
import app.feed.ui.DisplayOptions;
import app.image2.ImageLoaderManager;
import app.listitems.ListItem;

import content.ContentRow;

import image.cache.ImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Expandable list adapter for the search content results.
 */
public final class SearchResultsAdapter extends BaseExpandableListAdapter {

	public SearchContentActivity activity;
	/**
	 * Group order here is the display order; getGroupId returns the position itself.
	 */
	public ArrayList<ContentRow> groups;
	// Child items of each group

	public HashMap<Object, List<Object>> children;

	// Loads the row images.
	public ImageLoaderManager imageLoader;

	// Options for the row image loads.
	public ImageOptions imageCache;

	// Need for building rows.
	public Conference conference;

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The group's list is looked up by the ContentRow object, so the children map must use the
		// same instances that are stored in groups.
		return children.get(this.groups.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and shift when rows are removed, which matches hasStableIds
		// returning false.
		return childPosition;
	}

	/**
	 * Updates a row from a list item.
	 * 
	 * @param item
	 *            the object to base the row on
	 * @param holder
	 *            view holder to be updated
	 */
	public <T extends ListItem> void bindRow(T item, RowViewHolder holder) {
		ImageView icon = (ImageView) holder.icon;
		// The title comes from getExtra and is parsed as HTML, so markup in it is rendered rather
		// than shown as text.
		Spanned ttl = Html.fromHtml(item.getExtra());
		TextView title = (TextView) holder.title;

		// Set the title text.
		title.setText(ttl);
		if (item.isHeader()) {
			// Show the pretitle in parentheses.
			TextView pretitle = (TextView) holder.pretitle;
			// The pretitle is made visible on every bind because a reused view may have had it
			// hidden by an earlier non-header row.
			pretitle.setVisibility(View.VISIBLE);
			// A pretitle is shown only for header items and is hidden for other rows.
			pretitle.setText(Html.fromHtml("(" + item.getStyledTitle() + ")"));
		} else if (holder.pretitle != null) {
			((TextView) holder.pretitle).setVisibility(View.GONE);
		}

		// A new listener is attached on every bind, so a reused image view refers to its current
		// item and not to the item it showed before. The image is then picked from the bookmarked
		// state.
		if (item.isAttendee()) {
			// Connect new click listener to the bookmark image view.
			((ImageView) holder.bookmarked)
					.setOnClickListener(new BookmarkClickListener(this, item));
			if (item.isBookmarked2()) {
				imageLoader.displayImage((ImageView) holder.bookmarked,
						"drawable://2131231005");
			} else {
				imageLoader.displayImage((ImageView) holder.bookmarked,
						"drawable://2131231004");
			}

		}

		// The visited image follows the same pattern, with isSponsor choosing between its two
		// drawables; VisitedClickListener shows the other drawable when the image is tapped.
		if (item.isSurvey()) {
			((ImageView) holder.visited)
					.setOnClickListener(new VisitedClickListener(this, item));

			if (item.isSponsor()) {
				imageLoader.displayImage((ImageView) holder.visited,
						"drawable://2131231436");
			} else {
				imageLoader.displayImage((ImageView) holder.visited,
						"drawable://2131231435");
			}
		}

		// Rows without badges.
		if (!item.isExpandable()) {
			if (item.isExhibitor()) {
				/*
				 * Reset the image to blank and cancel any pending image
				 * load for this view before starting a new one.
				 */

				icon.setImageBitmap(null);
				icon.setImageDrawable(null);
				imageLoader.cancelDisplay(icon);

				// The visibility value comes from getDefaultHeight, and the image URL below comes
				// from getCategory.
				icon.setVisibility(item.getDefaultHeight());

				imageLoader.displayImageWithOptionsAndListener(icon,
						item.getCategory(), imageCache, new DisplayOptions(28));
			} else {
				// icon can be null because findViewById returns null when the group's layout lacks
				// that view.
				if (icon != null) {
					icon.setVisibility(View.GONE);
				}
			}

			if (item.isTalk()) {
				String str = item.getTag();
				g_2.E(holder.timestamp, str, str, 4);

			}
			if (item.isSession()) {
				String str = item.getDate();
				g_2.E(holder.filesize, str, str, 4);
			}

			if (item.isPoster()) {
				String str = item.getCode();
				g_2.E(holder.subhead, str, str, 4);
			}

			// Hide the continuable flag.
			View flag = holder.continuable;
			if (flag != null) {
				flag.setVisibility(View.GONE);
			}

			// Show the extra view only for highlighted rows.
			if (item.isHighlighted()) {
				holder.extra.setVisibility(View.VISIBLE);
			} else {
				View highlight = holder.extra;
				if (highlight != null) {
					highlight.setVisibility(View.GONE);
				}
			}
		} else {
			// Keep the title left of the badges.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ((TextView) holder.title)
					.getLayoutParams();
			// The rule needs the badge holder's id, so layouts used for expandable items must
			// contain badgeHolder.
			params.addRule(RelativeLayout.LEFT_OF, holder.badgeHolder.getId());

			icon.setVisibility(View.GONE);

			// Reset the badge images and cancel any pending loads for them.
			holder.badge1.setImageBitmap(null);
			holder.badge1.setImageDrawable(null);
			imageLoader.cancelDisplay(holder.badge1);

			holder.badge2.setImageBitmap(null);
			holder.badge2.setImageDrawable(null);
			imageLoader.cancelDisplay(holder.badge2);

			// An empty URL hides the badge, and a present URL sets it back to VISIBLE for a reused view.
			if (app.util.StringUtils.isNotEmpty(item.getSubtitle())) {
				holder.badge1.setVisibility(View.VISIBLE);
				imageLoader.displayImageWithOptionsAndListener(holder.badge1,
						item.getSubtitle(), imageCache, new DisplayOptions(28));
			} else {
				holder.badge1.setVisibility(View.GONE);
			}

			if (app.util.StringUtils.isNotEmpty(item.getDescription())) {
				holder.badge2.setVisibility(View.VISIBLE);
				imageLoader.displayImageWithOptionsAndListener(holder.badge2,
						item.getDescription(), imageCache, new DisplayOptions(28));
			} else {
				holder.badge2.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		RowViewHolder holder = null;

		// A view is reused only when its tag records the same group, because each group may
		// inflate a different layoutId. A view from another group is dropped and a fresh one is
		// inflated.
		if (convertView == null || (convertView.getTag() != null && ((RowTag) convertView.getTag()).groupPosition != groupPosition)) {
			LayoutInflater infalInflater = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing the parent with attachToRoot false applies the parent's layout params
			// without adding the view; the list adds the view itself.
			convertView = infalInflater.inflate(
					groups.get(groupPosition).layoutId, parent, false);

			ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon_iv);
			TextView pretitle = (TextView) convertView
					.findViewById(R.id.row_pretitle_tv);
			TextView title = (TextView) convertView
					.findViewById(R.id.row_title_tv);

			ImageView bookmarked = (ImageView) convertView
					.findViewById(R.id.row_bookmarked_iv);
			ImageView visited = (ImageView) convertView
					.findViewById(R.id.row_visited_iv);

			TextView subhead = (TextView) convertView
					.findViewById(R.id.row_subhead_tv);
			TextView secondSubHead = (TextView) convertView
					.findViewById(R.id.row_second_subhead_tv);
			TextView filesize = (TextView) convertView
					.findViewById(R.id.row_filesize_tv);
			TextView timestamp = (TextView) convertView
					.findViewById(R.id.row_timestamp_tv);
			TextView continuable = (TextView) convertView
					.findViewById(R.id.continuable);
			TextView extra = (TextView) convertView
					.findViewById(R.id.row_extra_tv);

			// Badge views; the badge holder also aligns the title.
			ImageView badge1 = (ImageView) convertView
					.findViewById(R.id.badge1);
			ImageView badge2 = (ImageView) convertView
					.findViewById(R.id.badge2);
			RelativeLayout badgeHolder = (RelativeLayout) convertView
					.findViewById(R.id.badgeHolder);

			// The holder keeps the found views so reused rows skip the findViewById calls. Any
			// view a layout lacks is stored as null.
			holder = new RowViewHolder();
			holder.pretitle = (TextView) pretitle;
			holder.title = (TextView) title;
			holder.icon = (ImageView) icon;
			holder.bookmarked = (ImageView) bookmarked;
			holder.visited = (ImageView) visited;

			holder.subhead = (TextView) subhead;
			holder.filesize = (TextView) filesize;
			holder.timestamp = (TextView) timestamp;
			holder.continuable = continuable;
			holder.extra = (TextView) extra;

			holder.badge1 = badge1;
			holder.badge2 = badge2;
			holder.badgeHolder = badgeHolder;

			RowTag rowTag = new RowTag();
			rowTag.groupPosition = groupPosition;
			rowTag.holder = holder;
			
			// The tag carries the group position checked above along with the holder.
			convertView.setTag(rowTag);
		} else {
			holder = ((RowTag) convertView.getTag()).holder;
		}
		// Padding is reset to 10 on every call before the type switch, and booth rows (type 5)
		// then set it to 0.
		convertView.setPadding(0, 10, 0, 10);
		int contentRowType = groups.get(groupPosition).type;
		int rowStyle = groups.get(groupPosition).variant;

		// Group types map to child data as follows: 1 presentation, 2 presenter, 3 poster, 4
		// poster list item, 5 booth, 6 app user, 7 attendee. Each child is wrapped so bindRow can
		// draw it. Any other type leaves the views as they were last bound.
		if (contentRowType == 1) {
			PresentationData presentationData = (PresentationData) getChild(
					groupPosition, childPosition);
			bindRow(new PresentationRowItem(presentationData, conference, rowStyle),
					holder);
		} else if (contentRowType == 2) {
			PresenterData presenterData = (PresenterData) getChild(
					groupPosition, childPosition);
			ListItemViewModel presenterItem = new ListItemViewModel(rowStyle, 4,
					conference);
			presenterItem.data = null;
			presenterItem.data = new Presenter(presenterData, conference);
			bindRow(presenterItem, holder);

		} else if (contentRowType == 5) {
			convertView.setPadding(0, 0, 0, 0);
			BoothData bData = (BoothData) getChild(groupPosition, childPosition);
			bindRow(new BoothListItem(bData, conference, rowStyle), holder);

		} else if (contentRowType == 3) {
			PosterData posterData = (PosterData) getChild(groupPosition,
					childPosition);
			bindRow(new ListItemViewModel(posterData, conference, rowStyle, 11), holder);

		} else if (contentRowType == 4) {
			PosterListItem pli = (PosterListItem) getChild(groupPosition,
					childPosition);
			ListItemViewModel posterListItem = new ListItemViewModel(rowStyle, 0, conference);
			posterListItem.data = pli;
			bindRow(posterListItem, holder);

		} else if (contentRowType == 6) {
			AppUser user = (AppUser) getChild(groupPosition, childPosition);
			bindRow(new AppUserListItem(user, conference, rowStyle), holder);

		} else if (contentRowType == 7) {
			AttendeeData attendeeData = (AttendeeData) getChild(groupPosition,
					childPosition);
			bindRow(new ListItemViewModel(attendeeData, conference, rowStyle, 5), holder);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with no entry in the children map counts as empty, with 0 children.
		return (this.children.get(this.groups.get(groupPosition)) != null) ? this.children
				.get(this.groups.get(groupPosition)).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		String headerTitle = ((ContentRow) getGroup(groupPosition)).title;

		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The view is inflated without a parent, so the root's layout attributes from the XML
			// are not applied.
			v = vi.inflate(R.layout.universal_search_row_title, null);
		}

		TextView lblListHeader = (TextView) v
				.findViewById(R.id.lblListHeader);
		lblListHeader.setTypeface(null, Typeface.BOLD);
		// The header text is the title plus the child count, for example "Posters (3)". It is
		// rebuilt on every call, so the count follows deletions after a redraw.
		lblListHeader.setText(headerTitle + " (" + getChildrenCount(groupPosition) + ")");

		return v;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
