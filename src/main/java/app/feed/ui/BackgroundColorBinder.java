/*
 * Applies a background color fixed at construction to a row view; bind only casts the item to
 * FeedData and changes nothing, so all coloring happens in bound.
 */
package app.feed.ui;

import android.view.View;

import app.recycler.sections.ViewBinder;
import com.velnevio.mydefaultpname.feed.FeedData;

public final class BackgroundColorBinder implements ViewBinder {
    public final int color;

    public BackgroundColorBinder(int color) {
        this.color = color;
    }

    @Override
    public void bind(View view, Object item, int position) {
        FeedData data = (FeedData) item;
    }

    @Override
    public void bound(View view) {
        view.setBackgroundColor(this.color);
    }
}
