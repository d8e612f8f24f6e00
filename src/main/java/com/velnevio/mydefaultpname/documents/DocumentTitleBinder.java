/*
 * Copies only the title into the given TextView, whatever the viewType.
 */
package com.velnevio.mydefaultpname.documents;

import android.widget.TextView;

/**
 * Shows a document's title in its row.
 */
public final class DocumentTitleBinder {

    public final void bind(TextView textView, DocumentData data, int viewType) {
        textView.setText(data.getTitle());
    }
}
