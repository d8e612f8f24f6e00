/*
 * Binds a feed item to a TextView by storing the FeedData as the view's tag and attaching a shared
 * click listener, so the listener can recover the item from the clicked view; bound sets the text
 * color from the theme's backgroundColor.
 */
package app.feed.ui;

import android.view.View;
import android.widget.TextView;

import app.recycler.sections.ViewBinder;
import app.util.ColorTheme;
import com.velnevio.mydefaultpname.feed.FeedData;

public final class FeedClickTextBinder implements ViewBinder {
    public final View.OnClickListener clickListener;
    public final ColorTheme palette;

    public FeedClickTextBinder(View.OnClickListener clickListener, ColorTheme palette) {
        this.clickListener = clickListener;
        this.palette = palette;
    }

    @Override
    public void bind(View view, Object item, int position) {
        FeedData data = (FeedData) item;
        TextView tv = (TextView) view;
        // The tag is replaced on every bind, so a recycled view carries its current row's item.
        tv.setTag(data);
        tv.setOnClickListener(this.clickListener);
    }

    @Override
    public void bound(View view) {
        ((TextView) view).setTextColor(this.palette.backgroundColor);
    }
}
