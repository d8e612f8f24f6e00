/*
 * List adapter shared by two screens, whose behaviour is fixed by the mode set in whichever
 * constructor ran. Mode 0 serves the event info screen: its rows are inflated from a layout with a
 * label and an icon, cached through a view holder stored as the row tag, labelled from each page
 * item and given an image through the activity's image loader. Mode 1 serves the thumbnail search
 * grid: each cell is a custom image view whose thumbnail URL comes from the poster data and is
 * loaded with the activity's image options.
 */
package app.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image2.ImageLoaderManager;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventInfoActivity;
import com.velnevio.mydefaultpname.ThumbnailSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.views.ThumbnailSearchImageView;

import java.util.ArrayList;
import java.util.List;

public final class ContentListAdapter extends BaseAdapter {
	public final com.velnevio.mydefaultpname.base.BaseActivity activity;
	// Image URI prefix in mode 0, layout inflater otherwise
	public Object inflater;

	/**
	 * Holds page items in mode 0, which are read through an ArrayList cast, and poster data in
	 * mode 1. The caller's list is kept as is rather than copied, so changes to it show on the
	 * next refresh.
	 */
	public final List items;

	public final int mode;

	public ContentListAdapter(EventInfoActivity a, List pages) {
		mode = 0;
		activity = a;
		inflater = "drawable://";
		items = (ArrayList) pages;
	}

	public ContentListAdapter(ThumbnailSearchActivity a, List posters) {
		mode = 1;
		activity = a;
		inflater = null;
		items = posters;
		// The layout inflater is looked up as a system service only in mode 1; in mode 0 this
		// field holds the string prefix instead.
		inflater = (LayoutInflater) a.getSystemService("layout_inflater");
	}

	@Override
	public final int getCount() {
		switch (mode) {
			case 0: {
				return ((ArrayList) items).size();
			}
			default: {
				return items.size();
			}
		}
	}

	@Override
	public final Object getItem(int i) {
		switch (mode) {
			case 0: {
				return (PageItem) ((ArrayList) items).get(i);
			}
			default: {
				return items.get(i);
			}
		}
	}

	@Override
	public final long getItemId(int i) {
		// Both modes return the position as the id, so an id follows the position and not the item
		// when the list changes.
		switch (mode) {
			case 0: {
				return i;
			}
			default: {
				return i;
			}
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final List items = this.items;
		final com.velnevio.mydefaultpname.base.BaseActivity activity = this.activity;
		final Object inflater = this.inflater;
		switch (mode) {
			case 0: {
				EventInfoActivity infoActivity = (EventInfoActivity) activity;

				InfoRowHolder holder;
				// A recycled row already carries its holder as a tag, so findViewById runs only
				// once for each inflated row.
				if (convertView == null) {
					convertView = infoActivity.getLayoutInflater().inflate(R.layout.more_info_row, parent, false);
					holder = new InfoRowHolder();
					holder.label = (TextView) convertView.findViewById(R.id.list_content);
					holder.icon = (ImageView) convertView.findViewById(R.id.list_icon);
					convertView.setTag(holder);
				}
				else {
					holder = (InfoRowHolder) convertView.getTag();
				}
				holder.label.setText(((PageItem) ((ArrayList) items).get(position)).page.getLabel());
				ImageLoaderManager cacheManager = infoActivity.cacheManager;
				ImageView icon = holder.icon;
				((PageItem) ((ArrayList) items).get(position)).getClass();
				cacheManager.displayImage(icon, (String) inflater + "2131231007");
				return convertView;
			}
			default: {
				ThumbnailSearchImageView imageView;
				if (convertView == null) {
					imageView = (ThumbnailSearchImageView) ((LayoutInflater) inflater).inflate(R.layout.thumbnail_search_image,
						parent, false);
				}
				else {
					imageView = (ThumbnailSearchImageView) convertView;
				}
				ThumbnailSearchActivity activity0 = (ThumbnailSearchActivity) activity;
				ImageLoaderManager cacheManager = activity0.cacheManager;
				String url = ((PosterData) items.get(position)).getThumbnailURL("1");
				cacheManager.displayImageWithOptions(imageView, url, activity0.imageOptions);
				return imageView;
			}
		}
	}
}
