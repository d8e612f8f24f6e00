/*
 * Binds one document row: it casts the view to TextView and the item to DocumentData, records an
 * "ItemViewed" analytics event under the item's tracker id, and then hands the rendering to
 * DocumentTitleBinder.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;
import android.widget.TextView;

import app.recycler.sections.ViewBinder;
import app.work.AnalyticsTracker;

public final class DocumentItemBinder implements ViewBinder {

    public final AnalyticsTracker tracker;
    public final DocumentTitleBinder  delegate;

    public DocumentItemBinder(AnalyticsTracker analyticsTracker, DocumentTitleBinder delegate) {
        this.tracker = analyticsTracker;
        this.delegate = delegate;
    }

    @Override
    public final void bind(View _textView, Object item, int viewType) {
        DocumentData data = (DocumentData) item;
        TextView textView = (TextView) _textView;
        // Tracking runs before delegation, so the event is recorded even if the delegate's binding
        // throws. A wrong item or view type fails with ClassCastException before either step.
        this.tracker.trackEvent(data.getTrackerId(), "ItemViewed");
        this.delegate.bind(textView, data, viewType);
    }

    @Override
    public void bound(View _textView) {
        TextView textView = (TextView) _textView;
    }
}
