/*
 * One class serves both the image loading callbacks and a permission flow, chosen by mode. The
 * loading callbacks toggle the photo screen's progress bar in modes 0 and 1 and reveal the view in
 * mode 3. getPriority, refresh and execute2 serve the permission flow: refresh reports a denial
 * and execute2 saves the photo. activity is held as Object and cast where it is used, so the mode
 * must match the screen passed in.
 */
package com.velnevio.mydefaultpname.feed;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.velnevio.csievents.R;

import java.io.File;
import java.io.FileNotFoundException;

import app.helpers.DeviceInfo;
import app.qrcode.ScanOption;
import image.cache.ImageLoadingProgress;

/**
 * Image loads and the save permission of the feed screens; the mode picks the job. Modes 0 and 1:
 * the full-screen photo, whose progress bar shows while it loads. Mode 2: once storage may be
 * written, the photo is saved to the device's pictures. Mode 3: the photo picked for a new post,
 * shown once it has loaded.
 */
public final class FeedImageLoadListener implements ImageLoadingProgress, ScanOption {

	public final Object activity;
	public final int mode;

	public FeedImageLoadListener(Object activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	/**
	 * For modes 2 and 3 this does nothing, since only the full-screen photo screen has a progress
	 * bar.
	 */
	private void showProgress(boolean visible) {
		if (mode == 0 || mode == 1) {
			((FeedImageActivity) activity).progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onLoadingStarted(View view, String imageUri) {
		showProgress(true);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		showProgress(false);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		showProgress(false);
		// Only a successful load reveals the picked photo; a failure or cancel leaves its
		// visibility unchanged.
		if (mode == 3 && view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadingCancelled(View view, String imageUri) {
		showProgress(false);
	}

	/** The request code of the storage permission asked before saving. */
	@Override
	public int getPriority() {
		return 2;
	}

	@Override
	public void refresh() {
		FeedImageActivity screen = (FeedImageActivity) activity;
		DeviceInfo.showMessage(screen, screen.getString(R.string.photo_save_denied));
	}

	@Override
	public void execute2() {
		FeedImageActivity screen = (FeedImageActivity) activity;
		// The photo is saved from the image cache, so it must have finished loading.
		File file = screen.shareable.getShareFile();
		try {
			if (file == null) {
				// A null file goes to the same error path as a missing file, so the user gets the
				// download error message.
				throw new FileNotFoundException();
			}
			// insertImage copies the file into the shared pictures collection and throws
			// FileNotFoundException if the path cannot be opened.
			MediaStore.Images.Media.insertImage(screen.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
			DeviceInfo.showMessage(screen, screen.getString(R.string.photo_saved));
		} catch (FileNotFoundException e) {
			DeviceInfo.showMessage(screen, screen.getString(R.string.downloading_error));
		}
	}
}
