/*
 * Extends RoundedImageView: setCornerRadii forwards the four radii to the library's
 * setCornerRadius. updateMode records the server fit number in fitMode and then turns it into a
 * ScaleType through GlideUtils.scaleTypeFromInt.
 */
package com.velnevio.mydefaultpname.views.rounded;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Rounded image view of the home tiles, ads and sponsor screens: corners set one by one, and the
 * image fit given as the server's fit mode number.
 */
public class CustomRoundedImageView extends RoundedImageView {
	/** The server's fit mode last applied (see GlideUtils.scaleTypeFromInt). */
	public int fitMode;

	public CustomRoundedImageView(Context context) {
		super(context);
	}

	public CustomRoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Radii of the top-left, top-right, bottom-left and bottom-right corners.
	 */
	public void setCornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
		setCornerRadius(topLeft, topRight, bottomLeft, bottomRight);
	}

	public void updateMode(int mode) {
		// Kept so callers can read back the number itself, not only the resulting ScaleType.
		fitMode = mode;
		setScaleType(GlideUtils.scaleTypeFromInt(mode));
	}
}
