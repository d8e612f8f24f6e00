/*
 * Binds a heart ImageView to a feed item by tagging it with the FeedData, attaching the shared
 * FeedItemListener and passing the view with one of two colors to e_2.D. bound passes the theme's
 * backgroundColor to e_2.D, the same color bind uses for unliked items.
 */
package app.feed.ui;

import android.view.View;
import android.widget.ImageView;

import app.recycler.sections.ViewBinder;
import app.util.ColorTheme;
import com.bumptech.glide.e_2;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.feed.FeedData;
import androidx.core.content.ContextCompat;

public final class FeedLikeHeartBinder implements ViewBinder {
    public final FeedItemListener clickListener;
    public final ColorTheme palette;

    public FeedLikeHeartBinder(FeedItemListener clickListener, ColorTheme palette) {
        this.clickListener = clickListener;
        this.palette = palette;
    }

    @Override
    public void bind(View view, Object item, int position) {
        FeedData data = (FeedData) item;
        ImageView heart = (ImageView) view;
        heart.setTag(data);
        heart.setOnClickListener(this.clickListener);
        // Liked items use the feed_like_heart color resource, resolved through the view's context;
        // all others use the theme's backgroundColor.
        if (data.isLiked()) {
            e_2.D(heart, ContextCompat.getColor(heart.getContext(), R.color.feed_like_heart));
        } else {
            e_2.D(heart, this.palette.backgroundColor);
        }
    }

    @Override
    public void bound(View view) {
        ImageView heart = (ImageView) view;
        e_2.D(heart, this.palette.backgroundColor);
    }
}
