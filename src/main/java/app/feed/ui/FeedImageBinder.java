/*
 * Binds a feed's photo into an aspect-ratio image view. With a photo, it sets the ratio from the
 * feed's stored size, loads the image, and makes the view clickable and visible. Without one, it
 * clears and hides the view. bound does nothing.
 */
package app.feed.ui;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.views.AspectRatioImageView;

import image.cache.ImageOptions;
import app.image2.ImageLoaderManager;
import app.recycler.sections.ViewBinder;
import app.util.StringUtils;

/**
 * 根据Feed的情况设置图片的画法
 */
public final class FeedImageBinder implements ViewBinder {
	public final ImageLoaderManager imageLoader;

	public final ImageOptions options;
	public final FeedImageClickListener clickListener;

	public FeedImageBinder(ImageLoaderManager imageLoader2, ImageOptions options2, FeedImageClickListener clickListener2) {
		this.imageLoader = imageLoader2;
		this.options = options2;
		this.clickListener = clickListener2;
	}

	@Override
	public final void bind(View view, Object data, int position) {
		FeedData feedData = (FeedData) data;
		AspectRatioImageView feedIV = (AspectRatioImageView) ((ImageView) view);
		// A view that already has a measured size is first measured and laid out at zero size,
		// which drops dimensions left from an earlier bind.
		if (!(feedIV.getMeasuredWidth() == 0 && feedIV.getMeasuredHeight() == 0)) {
			feedIV.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
			feedIV.layout(0, 0, 0, 0);
		}
		if (StringUtils.isNotEmpty(feedData.getPhoto())) {
			// The ratio is height over width, so 600 by 800 gives 0.75. Both strings must be
			// numeric, or parsing throws NumberFormatException.
			feedIV.aspectRatio = Float.parseFloat(feedData.getPhotoHeight())
					/ ((float) Integer.parseInt(feedData.getPhotoWidth()));
			imageLoader.displayImageWithOptions(feedIV,
					feedData.getPhoto(), options);
			feedIV.setTag(feedData);
			feedIV.setOnClickListener(clickListener);
            feedIV.setVisibility(View.VISIBLE);
		} else {
			// The tag and listener are cleared too, so a recycled view without a photo cannot open
			// an earlier feed's image.
			feedIV.setImageBitmap(null);
			feedIV.setTag(null);
			feedIV.setOnClickListener(null);
            feedIV.setVisibility(View.GONE);
		}
	}

	@Override
	public void bound(View view) {
		ImageView feedIV = (ImageView) view;
	}
}
