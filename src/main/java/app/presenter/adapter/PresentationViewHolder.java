/*
 * Caches the text and icon views of one presentation row, so the list adapter does not look them
 * up again on each bind.
 */
package app.presenter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for a presentation row of PresentationListAdapter.
 */
public final class PresentationViewHolder {
    public TextView contentView;
    public ImageView listIcon;
    public ImageView bookmarkedIcon;
    public TextView subheadView;
    public ImageView continuableIcon;
    public ImageView audioIcon;
}
