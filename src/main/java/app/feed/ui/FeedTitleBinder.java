/*
 * Binds by casting each item to FeedData and the view to TextView; any other item or view type
 * throws ClassCastException. A null text leaves the view empty.
 */
package app.feed.ui;

import android.view.View;
import android.widget.TextView;

import app.recycler.sections.ViewBinder;
import com.velnevio.mydefaultpname.feed.FeedData;

/**
 * Shows the feed item's post text at the top of its card; bound() sets nothing.
 */
public final class FeedTitleBinder implements ViewBinder {
    @Override
    public void bind(View view, Object item, int position) {
        FeedData data = (FeedData) item;
        ((TextView) view).setText(data.getText());
    }

    @Override
    public void bound(View view) {
        TextView tv = (TextView) view;
    }
}
