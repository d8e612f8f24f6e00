/*
 * Wraps an ImageView and takes over its touches from the constructor on. Pinches go through
 * zoomBy, which switches the view to the MATRIX scale type on the first zoom step and keeps matrix
 * and zoom in step. Drags move the same matrix while the image is zoomed. setScaleType, reached by
 * a double tap or a pinch back down to 1, leaves matrix mode and restores the saved scale type.
 * matrix, zoom and scaleType are the state the two detectors share.
 */
package imaging;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch zoom and drag for an image view: the image grows up to scale times its fitted size around
 * the fingers and can be dragged while zoomed; a double tap fits it again. A set touchListener
 * gets the touches instead (drawing on slides).
 */
public class ImageViewWrapper implements View.OnTouchListener {

	public final ImageView imageView;
	/**
	 * The zoom ceiling as a multiple of the fitted size; the floor is always 1.
	 */
	public float scale = 3.0F;
	public View.OnTouchListener touchListener;
	public boolean scrollEnabled = true;
	public boolean zoomEnabled = true;

	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private ImageView.ScaleType scaleType;
	/**
	 * The current zoom relative to the fitted image; 1 means unzoomed.
	 */
	private float zoom = 1.0F;

	public ImageViewWrapper(ImageView imageView) {
		this.imageView = imageView;
		// The scale type the view had when wrapped; every zoom reset returns to it.
		this.scaleType = imageView.getScaleType();
		scaleDetector = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Returns false while unzoomed, so a drag at fitted size moves nothing.
				if (!scrollEnabled || zoom <= 1.0F) {
					return false;
				}
				// The detector gives distance as the old position minus the new, so it is negated
				// to move the image with the finger.
				matrix.postTranslate(-distanceX, -distanceY);
				ImageViewWrapper.this.imageView.setImageMatrix(matrix);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				setScaleType(scaleType);
				return true;
			}
		});
		imageView.setOnTouchListener(this);
	}

	/** Shows the whole image again in the given scale type, unzoomed. */
	public void setScaleType(ImageView.ScaleType type) {
		scaleType = type;
		// zoom must return to 1 together with leaving matrix mode, or the next pinch would scale
		// from a wrong base.
		zoom = 1.0F;
		imageView.setScaleType(type);
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		// With no drawable there is no image matrix to start from, so the pinch is ignored.
		if (!zoomEnabled || imageView.getDrawable() == null) {
			return;
		}
		// Clamped between 1 and scale: from zoom 2, a factor of 2 would give 4, which the default
		// scale holds to 3.
		float target = Math.max(1.0F, Math.min(scale, zoom * factor));
		if (target == 1.0F) {
			setScaleType(scaleType);
			return;
		}
		if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
			// Zooming starts from the fitted image as the view shows it now.
			matrix.set(imageView.getImageMatrix());
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
		}
		// Scales by the step from the old zoom to the new one around the focus point: going from 2
		// to 3 is a factor of 1.5, and the point under the fingers stays put.
		matrix.postScale(target / zoom, target / zoom, focusX, focusY);
		zoom = target;
		imageView.setImageMatrix(matrix);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A set touchListener replaces zoom and drag entirely; neither detector sees the event.
		if (touchListener != null) {
			return touchListener.onTouch(v, event);
		}
		// Both detectors see every event, so one touch can pinch and drag at once.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// Returning true claims the whole touch sequence for this view.
		return true;
	}

	/** Detaches from the view, so it no longer handles its touches. */
	public void cleanup() {
		imageView.setOnTouchListener(null);
		touchListener = null;
	}

	public void cancel() {
		cleanup();
	}
}
