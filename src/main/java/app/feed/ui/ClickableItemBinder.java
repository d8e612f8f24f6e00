/*
 * Wraps an image binder: bind stores the item as the view tag and attaches the shared click
 * listener before delegating, and bound only delegates.
 */
package app.feed.ui;

import android.view.View;

import app.recycler.sections.ImageBinder;
import app.recycler.sections.ViewBinder;

/**
 * 绑定时设置tag和点击监听，再交给内部的binder
 */
public final class ClickableItemBinder implements ViewBinder {

    public final View.OnClickListener clickListener;

    public final ImageBinder binder;

    public ClickableItemBinder(View.OnClickListener onClickListener, ImageBinder radius) {
        clickListener = onClickListener;
        binder = radius;
    }

    @Override
    public final void bind(View view, Object data, int position) {
        // Listeners read the item back with getTag, so the tag has to be refreshed on every bind
        // of a recycled view.
        view.setTag(data);
        view.setOnClickListener(clickListener);
        this.binder.bind(view, data, position);
    }

    @Override
    public void bound(View view) {
        this.binder.bound(view);
    }
}
