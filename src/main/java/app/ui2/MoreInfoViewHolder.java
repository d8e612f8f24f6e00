/*
 * Caches the views of one more-info row so getView can reuse a recycled row without repeating the
 * findViewById lookups.
 */
package app.ui2;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MoreInfoViewHolder {
	public RelativeLayout bar;
	public TextView title;
	public ImageView arrow;
	public WebView body;
	public LinearLayout container;
}
