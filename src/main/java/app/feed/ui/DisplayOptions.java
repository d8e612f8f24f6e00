package app.feed.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

import image.cache.ImageLoadingProgress;

/**
 * Two small helpers in one class. As an image load listener (mode 28) it hides the given
 * progress bar once the load ends. Built from a context and a gesture listener it holds the
 * detector that views feed their touches to.
 */
public class DisplayOptions implements ImageLoadingProgress {

	public final int mode;
	public View progressBar;
	public GestureDetector detector;

	public DisplayOptions(int mode) {
		this.mode = mode;
	}

	public DisplayOptions(View progressBar, int mode) {
		this.mode = mode;
		this.progressBar = progressBar;
	}

	public DisplayOptions(Context context, GestureDetector.SimpleOnGestureListener listener) {
		this.mode = -1;
		this.detector = new GestureDetector(context, listener);
	}

	private void hideProgress() {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadingStarted(View view, String imageUri) {
		// The caller shows the progress bar before the load starts.
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		hideProgress();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		hideProgress();
	}

	@Override
	public void onLoadingCancelled(View view, String imageUri) {
		hideProgress();
	}
}
