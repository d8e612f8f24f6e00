/*
 * View holder caching a row's label and icon so that recycled rows skip the lookups.
 */
package app.ui2;

import android.widget.ImageView;
import android.widget.TextView;

public final class InfoRowHolder {
	public TextView label;
	public ImageView icon;
}
