/*
 * Decorates a presenter photo and then delegates the loading and visibility of the photo to a
 * shared PresenterPhotoBinder. In both bind and bound, the wrapper does its own step first and
 * then calls the inner binder.
 */
package com.velnevio.mydefaultpname.presenters;

import android.view.View;
import android.widget.ImageView;

import app.recycler.sections.ViewBinder;

import com.velnevio.csievents.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Sets the border color by VIP status and passes the item to the PresenterPhotoBinder.
 */
public final class PresenterRoundImageBinder implements ViewBinder {
	public final PresenterPhotoBinder photoBinder;
	
	public PresenterRoundImageBinder(PresenterPhotoBinder photoBinder) {
		this.photoBinder = photoBinder;
	}

	@Override
	public final void bind(View view, Object item, int position) {
		PresenterData presenterItem = (PresenterData)item;
		// The view must be a RoundedImageView, or the cast throws ClassCastException.
		RoundedImageView photoView = (RoundedImageView)view;
		
		// Set border color based on VIP status
		if (presenterItem.isVip()) {
			// Both branches set a color, so a recycled view does not keep the previous row's VIP
			// border.
			photoView.setBorderColor(photoView.getResources().getColor(R.color.vip));
		} else {
			photoView.setBorderColor(photoView.getResources().getColor(R.color.white));
		}
		
		// The border is set before delegating, so it is already in place when the inner binder
		// shows or hides the photo.
		photoBinder.bind(photoView, presenterItem, position);
	}

	@Override
	public void bound(final View view) {
		final ImageView photoView = (ImageView)view;
		photoBinder.bound(photoView);
	}
}
