package com.velnevio.mydefaultpname.presenters;

import android.view.View;
import android.widget.TextView;

import app.recycler.sections.ViewBinder;

import com.velnevio.csievents.R;

/**
 * Determines which style this item should use and passes it to the PresenterViewBinder.
 */
public final class PresenterTextBinder implements ViewBinder {
	/**
	 * Sets the name color by VIP status, then hands the view to textBinder for the text.
	 */
	public final PresenterViewBinder textBinder;
	
	public PresenterTextBinder(PresenterViewBinder textBinder) {
		this.textBinder = textBinder;
	}

	@Override
	public final void bind(final View view, final Object item, final int position) {
		PresenterData presenterItem = (PresenterData)item;
		TextView nameView = (TextView)view;
		
		// Set text color based on VIP status
		if (presenterItem.isVip()) {
			nameView.setTextColor(nameView.getResources().getColor(R.color.vip));
		} else {
			nameView.setTextColor(nameView.getResources().getColor(R.color.white));
		}
		
		textBinder.bind(nameView, presenterItem, position);
	}

	@Override
	public void bound(final View view) {
		final TextView nameView = (TextView)view;
	}
}
