/*
 * Writes a presentation's number and title into a TextView as rendered HTML. The formatter is
 * chosen by whether the item has an id, and only items without an id also get a line cap from the
 * presentation settings.
 */
package com.velnevio.mydefaultpname.sessions;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import app.recycler.sections.ViewBinder;

public final class PresentationTextBinder implements ViewBinder {
    /**
     * Used only for items without an id: its method a takes the number and title, and its result
     * is parsed as HTML.
     */
    public final androidx.room.k_2 titleFormatter;
    public final PresentationTitleFormatter fallbackFormatter;
    public final PresentationSettings settings;

    public PresentationTextBinder(androidx.room.k_2 titleFormatter, PresentationTitleFormatter fallbackFormatter, PresentationSettings settings) {
        this.titleFormatter = titleFormatter;
        this.fallbackFormatter = fallbackFormatter;
        this.settings = settings;
    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView) view;
    }

    @Override
    public final void bind(View view, Object o, int position) {
        PresentationData session = (PresentationData) o;
        TextView textView = (TextView) view;

        if (session.getId() == null) {
            textView.setText(Html.fromHtml(titleFormatter.a(session.getNumber(), session.getTitle())));
            // Items with an id skip this call, so they keep whatever max-lines value the view
            // already carries.
            textView.setMaxLines(settings.getNumberOfSessionLines());
        } else {
            // Items with an id are formatted by fallbackFormatter.formatTitle from the same number
            // and title.
            textView.setText(Html.fromHtml(fallbackFormatter.formatTitle(session.getNumber(), session.getTitle())));
        }
    }
}
