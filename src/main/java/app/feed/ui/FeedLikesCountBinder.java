/*
 * Shows a feed item's like count in a TextView through the likes_count plural resource; bound does
 * nothing beyond a cast.
 */
package app.feed.ui;

import android.view.View;
import android.widget.TextView;

import app.recycler.sections.ViewBinder;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.feed.FeedData;

public final class FeedLikesCountBinder implements ViewBinder {
    @Override
    public void bind(View view, Object item, int position) {
        FeedData data = (FeedData) item;
        TextView feedLiked = (TextView) view;
        // The count is passed twice, once to pick the plural form and once as the format argument;
        // in English a count of 1 picks the singular form, filled with 1.
        feedLiked.setText(feedLiked.getResources().getQuantityString(R.plurals.likes_count, data.getLikeCount(), new Object[]{Integer.valueOf(data.getLikeCount())}));
    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView) view;
    }
}
