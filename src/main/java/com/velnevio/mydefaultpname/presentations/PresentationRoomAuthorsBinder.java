/*
 * Fills a TextView with a presentation's room and authors, each prefixed by a label from the
 * LabelProvider. It hides the view when neither value is present.
 */
package com.velnevio.mydefaultpname.presentations;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import labels.LabelProvider;
import app.util.StringUtils;
import app.recycler.sections.ViewBinder;

public final class PresentationRoomAuthorsBinder implements ViewBinder {

	public final LabelProvider resources;
	/**
	 * A single builder is reused by every bind call and cleared at the start of each one, so the
	 * instance holds shared mutable state.
	 */
	public final StringBuilder textBuilder = new StringBuilder();
	
	public PresentationRoomAuthorsBinder(LabelProvider resources) {
		this.resources = resources;
	}
	
	@Override
	public void bound(View view) {
		
	}

	@Override
	public void bind(View view, Object dataObject, int pos) {
		PresentationData pData = (PresentationData) dataObject;
		bindRoomAuthors((TextView) view, pData);
		
	}
	
    public final void bindRoomAuthors(TextView roomAuthors, PresentationData pData) {
        StringBuilder builder = textBuilder;
        
        builder.setLength(0);

        // Add the room
        String presRoom = pData.getRoom();
        if(StringUtils.isNotEmpty(presRoom)) {
            builder.append(resources.getLabel(6));
            builder.append(": ");
            builder.append(presRoom);
        }

        String presAuthors = pData.getAuthorsDisplay();
        if(StringUtils.isNotEmpty(presAuthors)) {
            // The separator is added only when a room was written first. For example, room "A" and
            // authors "B" give "label6: A | label1: B".
            if(StringUtils.isNotEmpty(presRoom)) {
                builder.append(" | ");
            }

            builder.append(resources.getLabel(1));
            builder.append(": ");
            // Authors are parsed as HTML. Appending the Spanned and later calling toString keeps
            // only its characters, so any styling is dropped.
            builder.append(Html.fromHtml(presAuthors));
        }

        // An empty builder means neither value was present, and the view is removed from layout.
        if (builder.length() > 0) {
            roomAuthors.setText(builder.toString());
            roomAuthors.setVisibility(View.VISIBLE);
        } else {
            roomAuthors.setVisibility(View.GONE);
        }
    }

}
