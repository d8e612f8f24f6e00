/*
 * Adapter for expandable more-info rows. The owner supplies the item list and four colours through
 * setters, and getView applies those colours to every row. Only HTML elements expand: their body
 * is rendered into a web view and shown or hidden by the item's expanded flag, which
 * invertExpandedFlag toggles before asking the list to redraw. Link, action and PDF rows show only
 * their title.
 */
package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.work.x_2;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.config.MoreInfoElement;

import androidx.core.widget.ImageViewCompat;

import java.util.ArrayList;

public final class MoreInfoAdapter extends ArrayAdapter {
	/**
	 * Must be set through setItems before the list asks for a count, because getCount reads it
	 * directly.
	 */
	public ArrayList items;

	public int container;

	public int title;

	public int body;

	public int bar;

	public MoreInfoAdapter(Context context, int id) {
		super(context, id);
	}

	public final void setItems(ArrayList items) {
		this.items = items;
	}

	public final void setContainerColor(int color) {
		container = color;
	}

	public final void setBodyAndFontColor(int color) {
		body = color;
	}

	public final void setBucketBackgroundColor(int color) {
		bar = color;
	}

	public final void setTitleColor(int color) {
		title = color;
	}

	/** Opens or closes the HTML body of the row at position. */
	public final void invertExpandedFlag(int position) {
		MoreInfoItem item = (MoreInfoItem) items.get(position);
		// The flag is a Boolean that is unboxed here, so every item needs it set before it is
		// toggled.
		item.expanded = !item.expanded;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return (MoreInfoItem) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		MoreInfoViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
			convertView = inflater.inflate(R.layout.event_more_info_row, parent, false);
			holder = new MoreInfoViewHolder();
			holder.body = (WebView) convertView.findViewById(R.id.bodyWebview);
			holder.title = (TextView) convertView.findViewById(R.id.moreInfoTitle);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrow_iv);
			holder.container = (LinearLayout) convertView.findViewById(R.id.webViewContainer);
			holder.bar = (RelativeLayout) convertView.findViewById(R.id.moreInfoColoredBar);
			convertView.setTag(holder);
		}
		else {
			holder = (MoreInfoViewHolder) convertView.getTag();
		}
		MoreInfoElement element = ((MoreInfoItem) items.get(position)).element;
		holder.bar.setBackgroundColor(bar);
		holder.title.setTextColor(title);
		holder.title.setText(element.getTitle());
		ImageViewCompat.setImageTintList(holder.arrow, ColorStateList.valueOf(title));
		// The web view is made non-focusable and non-clickable so it does not take focus or clicks
		// from the list row.
		holder.body.setFocusable(false);
		holder.body.setClickable(false);
		switch (element.getInfoElementType()) {
			case HTML: {
				// Collapsed rows hide the body and leave the arrow unrotated; expanded rows show
				// the body and turn the arrow by 90 degrees.
				if (!((MoreInfoItem) items.get(position)).expanded) {
					holder.container.setVisibility(View.GONE);
					holder.arrow.setRotation((float) 0);
				}
				else {
					holder.container.setVisibility(View.VISIBLE);
					holder.arrow.setRotation((float) 90);
				}
				holder.container.setBackgroundColor(container);
				// The colours are passed as hex strings with alpha included; for example, opaque
				// white 0xFFFFFFFF becomes "ffffffff".
				x_2.t(holder.body, element.getText(), x_2.q(),
					Integer.toHexString(container), Integer.toHexString(body));
				holder.arrow.setVisibility(View.VISIBLE);
				break;
			}
			case Link:
			case Action:
			case PDF: {
				// These rows can reuse a view that last showed an HTML row, so the body and arrow
				// are hidden explicitly.
				holder.container.setVisibility(View.GONE);
				holder.arrow.setVisibility(View.GONE);
			}
			default:
		}
		return convertView;
	}
}
