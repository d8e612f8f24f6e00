/*
 * Caches the progress bar, image and index label of one slide row, stored as the row's tag.
 */
package app.presenter.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View holder for recycling slides.
 * 
 */
public final class SlideViewHolder {
    public ProgressBar progressBar;
    public ImageView slideImage;
    public TextView slideIndex;
}
