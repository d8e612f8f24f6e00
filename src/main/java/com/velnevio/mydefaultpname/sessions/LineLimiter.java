/*
 * Renders a session's name as HTML in a TextView and caps how many lines the view may show. The
 * cap is fixed when the object is built, bound applies it to the view, and bind sets the text for
 * each item.
 */
package com.velnevio.mydefaultpname.sessions;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.recycler.sections.ViewBinder;

public final class LineLimiter implements ViewBinder{
    public final int maxLines;

    public LineLimiter(int maxLines) {
        this.maxLines = maxLines;
    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView) view;
        textView.setMaxLines(maxLines);
    }

    @Override
    public final void bind(View view, Object o, int position) {
        SessionData session = (SessionData) o;
        TextView textView = (TextView) view;
        textView.setText(Html.fromHtml(session.getSessionName()));
    }
}
