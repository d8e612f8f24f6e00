/*
 * Sets a row's title text to the presentation number and title, combined by the shared formatter
 * and rendered from HTML.
 */
package com.velnevio.mydefaultpname.presentations;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import app.recycler.sections.ViewBinder;

public final class PresentationTitleBinder implements ViewBinder {

	public final PresentationTitleFormatter titleFormatter;
	
	public PresentationTitleBinder(PresentationTitleFormatter titleFormatter) {
		this.titleFormatter = titleFormatter;
	}
	
	@Override
	public void bound(View view) {
		
	}

	@Override
	public void bind(View view, Object dataObject, int pos) {
		PresentationData pData = (PresentationData) dataObject;
		TextView titleView = (TextView) view;
		String number = pData.getNumber();
		String title = pData.getTitle();
		// Formatting happens before HTML parsing. Markup in the title is rendered, while the
		// brackets or period added around the number stay plain text.
		Spanned formattedTitle = Html.fromHtml(titleFormatter.formatTitle(number, title));
		titleView.setText(formattedTitle);
		
	}

}
