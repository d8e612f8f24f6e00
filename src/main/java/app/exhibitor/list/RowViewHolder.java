/*
 * Holds a category row's text view and find icon so recycled rows skip view lookups.
 */
package app.exhibitor.list;

import android.widget.ImageView;
import android.widget.TextView;

public final class RowViewHolder {
    public TextView content;
    public ImageView icon;
}
