package app.feed.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenActivity;
import com.velnevio.mydefaultpname.tutorial.TutorialActivity;

import image.cache.ImageLoadingProgress;

/**
 * Several small helpers in one class. As an image load listener (mode 28) it hides the given
 * progress bar once the load ends. Built from a context and a gesture listener it holds the
 * detector that views feed their touches to. Built for a sponsor (mode 0) or tutorial (mode 1)
 * screen it is that screen's gesture listener: a fling moves on to the next screen when flicking
 * is enabled.
 */
public class DisplayOptions extends GestureDetector.SimpleOnGestureListener implements ImageLoadingProgress {

	public final int mode;
	public View progressBar;
	public GestureDetector detector;
	public Activity host;
	public Object imageSet;
	public boolean flickEnabled;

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

	public DisplayOptions(Activity host, Object imageSet, boolean flickEnabled, int mode) {
		this.mode = mode;
		this.host = host;
		this.imageSet = imageSet;
		this.flickEnabled = flickEnabled;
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

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (!flickEnabled) {
			return false;
		}
		if (mode == 0) {
			SponsorScreenActivity.advanceWidget((SponsorScreenActivity) host);
		} else {
			((TutorialActivity) host).showNextWidget();
		}
		return true;
	}
}
