/*
 * Fills each list row by wrapping the raw element with the shared ListItem and writing into the
 * row's cached holder. The item kind checks are tested one after another, not as alternatives, so
 * an item matching several kinds updates several views. Rows are recycled, which is why many
 * branches hide or reset a view when the item does not match. Images load through the given image
 * loader, and the display options apply only to exhibitor images.
 */
package com.velnevio.mydefaultpname.listable;

import android.content.Context;
import android.support.v4.media.session.g_2;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.image2.ImageLoaderManager;
import image.cache.ImageOptions;
import app.listitems.BookmarkClickListener;
import app.listitems.ListItem;
import app.feed.ui.SponsorClickListener;
import app.util3.NameFormatter;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity2;

import java.util.List;

/**
 * Adapter for a list of mixed items. Each item is wrapped by the given
 * {@link ListItem} and bound to a ListableViewHolder in the inflated row.
 */
public final class ESListableAdapter extends ArrayAdapter {
	/**
	 * Turns each raw element into a ListItem view of it; getView calls wrap on every bind.
	 */
	public final ListItem wrapper;
	public final LayoutInflater inflater; // for inflating the rows
	
	/**
	 * One row layout serves every position. getView also compares it with the leaderboard layout
	 * to pick the rank style.
	 */
	public final int layoutId;
	public ImageLoaderManager imageLoader = null;
	public ImageOptions displayOptions = null;
	 public ESListableAdapter(final BaseActivity2 activity,
		 final int layoutId, 
		 List rawList,  ListItem wrapper,
		 ImageLoaderManager imageLoader, ImageOptions displayOptions) {
		 super(activity, layoutId, rawList);
		 this.wrapper = wrapper;
		 this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 this.layoutId = layoutId;
		 this.imageLoader = imageLoader;
		 this.displayOptions = displayOptions;
	     }

    @Override
    public int getViewTypeCount() {
        // Default is one. Need two.
        return 2;
    }

    @Override
    public View getView(final int position, View convert,
        final ViewGroup parent) {
        ListItem listItem = wrapper.wrap(getItem(position));

        // Create a new view if needed
        final int layout = layoutId;
        ESListableAdapter$ListableViewHolder holder;
        // A new row is inflated and its holder stored as the view tag; a recycled row gets its
        // holder back from that tag. So every convert view passed in must come from this adapter.
        if (convert == null) {
            convert = inflater.inflate(layout, parent, false);
            holder = new ESListableAdapter$ListableViewHolder(convert);
            convert.setTag(holder);
        } else { // else use the recycled views and your ViewHolder pattern
            holder = (ESListableAdapter$ListableViewHolder) convert.getTag();
        }

        // Set up the name | company field.
        SpannableStringBuilder nameCompany = NameFormatter.formatNameWithPronouns(listItem.getExtra(), listItem.getImageUrl(), holder.title.getTextSize());
        holder.title.setText(nameCompany);
        
        // Attendee rows get a new bookmark listener for this item on each bind, so a recycled row
        // never toggles the previous item. The bookmark image is one of two drawables, chosen by
        // bookmark state.
        if (listItem.isAttendee()) {
            holder.bookmarked.setOnClickListener(new BookmarkClickListener(this, listItem));
            holder.bookmarked.setVisibility(View.VISIBLE);
            
            if (listItem.isBookmarked2()) {
                imageLoader.displayImage(holder.bookmarked, "drawable://2131231005");
            } else {
                imageLoader.displayImage(holder.bookmarked, "drawable://2131231004");
            }

        } else {
            if (holder.bookmarked != null) {
                holder.bookmarked.setVisibility(View.INVISIBLE);
            }
        }
        
        if (holder.icon != null) {
            holder.icon.setVisibility(listItem.getDefaultHeight());
        }
        
        // Clearing the bitmap, the drawable and any pending load first stops a recycled row from
        // showing, or later receiving, the previous item's image. The new load uses the URL
        // returned by getCategory.
        if (listItem.isExhibitor()) {
            holder.icon.setImageBitmap(null);
            holder.icon.setImageDrawable(null);
            imageLoader.cancelDisplay(holder.icon);
            holder.icon.setVisibility(View.INVISIBLE);

            imageLoader.displayImageWithOptionsAndListener(holder.icon, listItem.getCategory(), displayOptions, new SponsorClickListener(28));
        }

        if (listItem.isTalk()) {
        	String tag = listItem.getTag();
        	g_2.E(holder.timestamp, tag, tag, View.INVISIBLE);
        }

        if (listItem.isSession()) {
        	String date = listItem.getDate();
        	g_2.E(holder.filesize, date, date, View.INVISIBLE);
        }

        if (listItem.isPoster()) {
        	String code = listItem.getCode();
        	g_2.E(holder.subhead, code, code, View.INVISIBLE);
        }

        // The continuable label is hidden on every row whose layout has it.
        if (holder.continuable != null) {
        	holder.continuable.setVisibility(View.GONE);
        }
        
        // The rank is 1-based: the row at position 0 shows formatNumber(1). On the leaderboard
        // layout, text containing font markup is rendered as HTML with its own colors; otherwise
        // it is plain black. On other layouts it is always rendered as HTML in white.
        if (listItem.isSpeaker()) {
        	holder.position.setVisibility(View.VISIBLE);
        	if (layout == R.layout.leaderboard_row_new) {
        		if (listItem.formatNumber(position+1).contains("<font")) {
        			holder.position.setText(Html.fromHtml(listItem.formatNumber(position+1)));
        		} else {
		        	holder.position.setText(listItem.formatNumber(position+1));
		        	holder.position.setTextColor(getContext().getResources().getColor(R.color.black, null));
        		}
        	} else {
        		holder.position.setText(Html.fromHtml(listItem.formatNumber(position+1)));
            	holder.position.setTextColor(getContext().getColor(R.color.white));
            }
        } else {
            if (holder.position != null) {
                holder.position.setVisibility(View.INVISIBLE);
            }
        }
        
        // Special items show their time in the second subhead. Other rows hide that view, so a
        // recycled row drops any stale time.
        if (listItem.isSpecial()) {
        	holder.secondSubhead.setText(listItem.getTime());
        	holder.secondSubhead.setVisibility(View.VISIBLE);
        } else if (holder.secondSubhead != null) {
        	holder.secondSubhead.setVisibility(View.GONE);
        }
        
        return convert;
    }
}
