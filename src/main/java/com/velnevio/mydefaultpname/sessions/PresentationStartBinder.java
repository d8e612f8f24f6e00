/*
 * Fills a presentation row's TextView. An item without an id hides the view, and one with an id
 * passes the view and item to PresentationRoomAuthorsBinder.bindRoomAuthors.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationRoomAuthorsBinder;
import app.recycler.sections.ViewBinder;

public final class PresentationStartBinder implements ViewBinder {
    public final PresentationRoomAuthorsBinder presentationBinder;

    public PresentationStartBinder(PresentationRoomAuthorsBinder presentationBinder) {
        this.presentationBinder = presentationBinder;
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
            // GONE removes the view from layout, so the start text set next is stored in the view
            // but not shown.
            textView.setVisibility(View.GONE);
            textView.setText(session.getStart());
        } else {
            presentationBinder.bindRoomAuthors(textView, session);
        }
    }
}
