/*
 * Drives a SingleImageActivity's loading state from image-loader callbacks. When a load starts,
 * the activity's image is hidden and its progress bar shown. When it completes, an
 * ImageViewWrapper is stored as the view's tag and the visibilities flip back. Both mode branches
 * do the same work, except in onLoadingFailed, where only a non-zero mode retries an out-of-memory
 * failure through the activity's cache manager.
 */
package com.velnevio.mydefaultpname;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

import image.cache.ImageLoadingProgress;
import imaging.ImageViewWrapper;

/**
 * Toggles the image and progress bar of a {@link SingleImageActivity} while an image loads.
 */
public final class SingleImageLoadingListener implements ImageLoadingProgress {
	/**
	 * The mode picks the branch taken in each callback, and the activity supplies the views and
	 * loader state that the callbacks change.
	 */
	public SingleImageLoadingListener(SingleImageActivity activity, int i) {
		this.mode = i;
		this.activity = activity;
	}

	private final void onImageShown(View imageView, String targetUrl) {
	}

	private final void onImageHidden(View imageView, String targetUrl) {
	}

	private final void onImageFailed(String targetUrl, View imageView, FailReason r) {
	}

	@Override
	public final void onLoadingStarted(View v, String imageUri) {
		// Both branches set the same visibilities: 4 is View.INVISIBLE for the image and 0 is
		// View.VISIBLE for the progress bar.
		switch (mode) {
			case 0:
				SingleImageActivity singleImageActivity = activity;
				singleImageActivity.image.setVisibility(4);
				singleImageActivity.progressBar.setVisibility(0);
				break;
				default:
					singleImageActivity = activity;
					singleImageActivity.image.setVisibility(4);
					singleImageActivity.progressBar.setVisibility(0);
					break;
		}

	}

	@Override
	public final void onLoadingFailed(String i, View imageView, FailReason r) {
		// Mode 0 ignores every failure; other modes act only on OUT_OF_MEMORY and let every other
		// failure type pass.
		switch (mode) {
			case 0:
				break;
				default:
					FailReason.FailType failReason = r.getType();
					if (failReason != null) {
						if (failReason == FailReason.FailType.OUT_OF_MEMORY) {
							// retry the load after running out of memory
							ImageView imgView = (ImageView) imageView;
							// The retry reuses the activity's image options and sends its
							// callbacks to activity.loadListener.
							activity.cacheManager.displayImageWithOptionsAndListener(imgView, i, activity.imageOptions, activity.loadListener);
						}
					}
					break;
		}
	}

	@Override
	public final void onLoadingComplete(String A0, View view, Bitmap A2) {
		switch (mode) {
			case 0:
				// The wrapper is tagged onto the view with scale 20.0F before the image becomes
				// visible (0) and the progress bar is set to 8, View.GONE, so it no longer takes
				// up layout space.
				ImageViewWrapper wrapper = new ImageViewWrapper((ImageView)view);
				wrapper.scale = 20.0F;
				view.setTag(wrapper);
				SingleImageActivity singleImageActivity = activity;
				singleImageActivity.image.setVisibility(0);
				singleImageActivity.progressBar.setVisibility(8);
				break;
				default:
					wrapper = new ImageViewWrapper((ImageView)view);
				wrapper.scale = 20.0F;
				view.setTag(wrapper);
				singleImageActivity = activity;
				singleImageActivity.image.setVisibility(0);
				singleImageActivity.progressBar.setVisibility(8);
				break;

		}
	}

	@Override
	public final void onLoadingCancelled(View imageView, String imageUri) {
		int currentMode = mode;
	}

	/**
	 * Fixed at construction; a value of 0 turns off the out-of-memory retry.
	 */
	public final int mode;
	public final SingleImageActivity activity;
}
