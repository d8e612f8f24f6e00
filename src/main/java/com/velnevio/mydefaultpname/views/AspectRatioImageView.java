/*
 * Lets ImageView measure as usual, then, when aspectRatio is positive, keeps the measured width
 * and sets the height to that width times the ratio, rounded to the nearest pixel.
 */
package com.velnevio.mydefaultpname.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view whose height follows its width: aspectRatio is height over width, so 0.75 makes an
 * 800 px wide view 600 px tall. A ratio of 0 keeps the normal measuring.
 */
public class AspectRatioImageView extends ImageView {
	public float aspectRatio;

	public AspectRatioImageView(Context context) {
		super(context);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (aspectRatio > 0) {
			int width = getMeasuredWidth();
			// The new height ignores the height spec, so it can exceed what the parent offered.
			setMeasuredDimension(width, Math.round(width * aspectRatio));
		}
	}
}
