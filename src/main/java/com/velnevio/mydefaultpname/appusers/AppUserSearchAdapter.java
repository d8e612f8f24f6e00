/*
 * Renders the AppUser search list. Each row shows an optional avatar, the formatted name, the
 * organization and a bookmark icon whose taps go to AppUserBookmarkClickListener. Rows come from
 * the users field, not from the ArrayAdapter's own storage, so getCount, getItem and getView all
 * read users. users, imageLoader, imageOptions, configInfo and conference are assigned by the
 * caller after construction and must be non-null before the list draws.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import app.feed.ui.SponsorClickListener;
import app.image2.ImageLoaderManager;
import image.cache.ImageOptions;
import app.util.StringUtils;

import java.util.List;

public final class AppUserSearchAdapter extends ArrayAdapter {

	/**
	 * Backing list for every row. After it is replaced or changed, notifyDataSetChanged is needed
	 * for the list view to follow.
	 */
	public List users;
	public ImageOptions imageOptions;
	public ImageLoaderManager imageLoader;
	/** The current Conference. */
	public Conference conference;
	
	public ConfigInfo configInfo;

	public AppUserSearchAdapter(final Context context,
			final int layoutResourceId
			) {
		super(context, layoutResourceId);
	}

	@Override
	public int getCount() {
		// Overrides the base count, so items added through ArrayAdapter.add are never shown.
		return users.size();
	}

	@Override
	public Object getItem(final int position) {
		return (AppUser) users.get(position);
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View row = convertView;
		AppUserViewHolder holder = null;

		// Set the holder, which will either grab the row by findByID or grab
		// it from the ViewHolder so you don't have to re-findByID every time
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.app_user_search_row, parent, false);
			// Rows are inflated only when there is no view to recycle, and the holder stored in
			// the tag lets later binds skip findViewById.
			holder = new AppUserViewHolder();

			holder.contentText = (TextView) row
					.findViewById(R.id.list_content);
			holder.subheadText = (TextView) row
					.findViewById(R.id.list_subhead);
			holder.bookmarkIcon = (ImageView) row
					.findViewById(R.id.bookmarked);
			holder.listIcon = (ImageView) row
					.findViewById(R.id.list_icon);

			row.setTag(holder);
		} else {
			holder = (AppUserViewHolder) row.getTag();
		}
		
		// A recycled row may still show the previous user's avatar or have a load pending.
		// Clearing the image and cancelling the display keeps a late load from landing on the
		// wrong user.
		holder.listIcon.setImageBitmap(null);
		holder.listIcon.setImageDrawable(null);
		imageLoader.cancelDisplay(holder.listIcon);

		AppUser part = (AppUser) users.get(position);


		// Avatar icon only when user images are enabled and the user has a photo
		if ("1".equals(configInfo.getAppUserImageFlag()) && StringUtils.isNotEmpty(part.getPhoto())) {
			holder.listIcon.setVisibility(View.VISIBLE);
			final String url = part.getPhoto();
			final SponsorClickListener listener = new SponsorClickListener(28);
			imageLoader.displayImageWithOptionsAndListener(holder.listIcon, 
	    			url,
	    			imageOptions,
	    			listener
	    			);

		} else {
			// Hidden here; the photo branch above makes it visible again when a recycled row
			// later gets a photo.
			holder.listIcon.setVisibility(View.GONE);
		}


		// Name
		if(!part.getLastName().equals("") && !part.getFirstName().equals("")) {
			// "Smith, Ann" when both names are non-empty; otherwise the two are joined with no
			// separator.
			holder.contentText.setText(part.getLastName() + ", " + part.getFirstName());
		} else {
			holder.contentText.setText(part.getLastName() + part.getFirstName());
		}
		holder.subheadText.setText(part.getOrganization());

		// Favorite
		if(StringUtils.isTrue(part.getBookmarked())) {
			// The drawable comes from the same flag that the click listener flips, so a redraw and
			// a tap agree.
			imageLoader.displayImage(holder.bookmarkIcon, 
                        "drawable://2131231005");
		} else {
			imageLoader.displayImage(holder.bookmarkIcon, 
                    "drawable://2131231004");
		}
		// A new listener on each bind ties the icon to this position's user, replacing the one
		// left by the row's previous user.
		holder.bookmarkIcon
				.setOnClickListener(new AppUserBookmarkClickListener(this, part));

		return row;
	}
}
