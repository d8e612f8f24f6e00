/*
 * A plain holder with public fields and no logic. Code that binds a row fills these fields and
 * reads them directly, so nothing here checks or clears them.
 */
package app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one search result row, found once when the row is inflated. Views that a group's
 * row layout lacks stay null.
 */
public final class RowViewHolder {
	public TextView pretitle;
	public TextView title;
	public ImageView icon;
	public ImageView bookmarked;
	public ImageView visited;
	public TextView subhead;
	public TextView filesize;
	public TextView timestamp;
	/**
	 * Unlike its neighbours, this is typed as a plain View, so any kind of view fits.
	 */
	public View continuable;
	public TextView extra;
	public ImageView badge1;
	public ImageView badge2;
	public RelativeLayout badgeHolder;
}
