/*
 * Holds one co-exhibitor row's name and logo views, set as the row's tag by CoExhibitorAdapter.
 */
package app.booths.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class CoExhibitorViewHolder {
    public TextView nameView;
    public ImageView logoView;

}
