/*
 * Binder for card views that ignores the bound data; in bound it applies the int held in position
 * as the card background color.
 */
package app.feed.ui;

import android.view.View;

import androidx.cardview.widget.CardView;

import app.recycler.sections.ViewBinder;

import com.velnevio.mydefaultpname.feed.FeedData;

/**
 * 把构造时给定的值应用到CardView上
 */
public final class CardViewBinder implements ViewBinder {
    public final int position;

    public CardViewBinder(int position2) {
        this.position = position2;
    }

    @Override
    public final void bind(View view, Object data, int position) {
        FeedData feed = (FeedData) data;
    }

    @Override
    public void bound(View view) {
        ((CardView) view).setCardBackgroundColor(this.position);
    }
}
