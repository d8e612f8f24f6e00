/*
 * Shows a session's start and end times in a TextView joined by " - ", so "09:00" and "10:30" give
 * "09:00 - 10:30". A null time is printed as the text "null".
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.TextView;

import app.recycler.sections.ViewBinder;

public final class SessionTimeBinder implements ViewBinder {
    public SessionTimeBinder() {
    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView) view;
    }

    @Override
    public final void bind(View view, Object o, int position) {
        SessionData session = (SessionData) o;
        TextView textView = (TextView) view;
        textView.setText(session.getSessionTimeStart() + " - " + session.getSessionTimeEnd());
    }
}
