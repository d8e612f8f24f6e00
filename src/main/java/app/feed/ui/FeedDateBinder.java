/*
 * Writes the feed item's display date into a TextView on each bind; bound only casts the view and
 * applies nothing.
 */
package app.feed.ui;

import android.view.View;
import android.widget.TextView;

import app.recycler.sections.ViewBinder;
import com.velnevio.mydefaultpname.feed.FeedData;

public final class FeedDateBinder implements ViewBinder {
    @Override
    public void bind(View view, Object item, int position) {
        FeedData data = (FeedData) item;
        ((TextView) view).setText(data.getDateDisplayFeed());
    }

    @Override
    public void bound(View view) {
        TextView tv = (TextView) view;
    }
}
