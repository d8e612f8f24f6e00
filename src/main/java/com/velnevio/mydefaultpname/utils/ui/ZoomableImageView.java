/*
 * Keeps all zoom and pan state in one Matrix, which the view draws with ScaleType.MATRIX.
 * saveScale is the zoom relative to the fitted size, and origWidth and origHeight are that fitted
 * size, so the shown size is origWidth * saveScale. onMeasure records the view size and refits the
 * image when the size changes while no zoom is applied. The scale detector multiplies the matrix,
 * and fixTranslation runs after each change to pull the image back into bounds.
 */
package com.velnevio.mydefaultpname.utils.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that fits its image to the view and can be pinched between 1x and 3x of that.
 * Its touch listener feeds the two detectors and drags the image (mode 1) through matrix;
 * fixTranslation keeps the image from being dragged out of view. A double tap goes back to the
 * fitted image.
 */
public class ZoomableImageView extends AppCompatImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    /**
     * Holds scale and translation together; fitImage pushes it to the view with setImageMatrix.
     */
    public final Matrix matrix = new Matrix();
    /** 0 = none, 1 = drag. */
    public int mode = 0;
    public final PointF last = new PointF();
    public final PointF start = new PointF();
    /**
     * The zoom factor on top of the fitted scale, kept between MIN_SCALE and MAX_SCALE; a value of
     * 1 means the image is fitted.
     */
    public float saveScale = 1f;
    public int viewWidth;
    public int viewHeight;
    /**
     * The fitted image size in view pixels, set by fitImage; it stays 0 until an image has been
     * fitted.
     */
    public float origWidth;
    public float origHeight;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    /**
     * A scratch buffer for matrix.getValues, reused on every gesture step.
     */
    private final float[] values = new float[9];
    /**
     * The last size onMeasure acted on, so that measuring again at the same size skips the refit.
     */
    private int oldMeasuredWidth;
    private int oldMeasuredHeight;

    public ZoomableImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float previous = saveScale;
                // Clamping example: at saveScale 2.5, a factor of 1.5 would give 3.75. saveScale
                // becomes 3 and the applied factor becomes 3 / 2.5 = 1.2, so the matrix and
                // saveScale stay in step.
                saveScale *= factor;
                if (saveScale > MAX_SCALE) {
                    saveScale = MAX_SCALE;
                    factor = MAX_SCALE / previous;
                } else if (saveScale < MIN_SCALE) {
                    saveScale = MIN_SCALE;
                    factor = MIN_SCALE / previous;
                }
                // While the image is no larger than the view it is scaled about the view's centre.
                if (origWidth * saveScale <= viewWidth || origHeight * saveScale <= viewHeight) {
                    matrix.postScale(factor, factor, viewWidth / 2f, viewHeight / 2f);
                } else {
                    // Once the image is larger in both directions, it zooms about the fingers'
                    // focus point.
                    matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                }
                // Scaling about a point also moves the image, so the bounds are restored right
                // after.
                fixTranslation();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // saveScale is reset before fitImage so that both the matrix and saveScale mean
                // "fitted". With no drawable, fitImage returns early and only saveScale changes.
                saveScale = 1f;
                fitImage();
                return true;
            }
        });
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);
    }

    /** Moves the image back so that it covers the view, or stays inside it when smaller. */
    public void fixTranslation() {
        // values[MTRANS_X] and values[MTRANS_Y] give the image's top-left corner in view pixels.
        matrix.getValues(values);
        float fixX = fixFor(values[Matrix.MTRANS_X], viewWidth, origWidth * saveScale);
        float fixY = fixFor(values[Matrix.MTRANS_Y], viewHeight, origHeight * saveScale);
        if (fixX != 0 || fixY != 0) {
            matrix.postTranslate(fixX, fixY);
        }
    }

    /**
     * Returns the shift that moves translation into its allowed range, or 0 if it is already
     * inside. Example: with a view of 1000 and content of 1500 the range is -500 to 0, so a
     * translation of 100 returns -100 and -700 returns 200. With content of 600 the range is 0 to
     * 400, so -50 returns 50.
     */
    private static float fixFor(float translation, float viewSize, float contentSize) {
        float min;
        float max;
        if (contentSize <= viewSize) {
            min = 0;
            max = viewSize - contentSize;
        } else {
            min = viewSize - contentSize;
            max = 0;
        }
        if (translation < min) {
            return min - translation;
        }
        if (translation > max) {
            return max - translation;
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Does nothing while the size is unchanged or still zero, so a layout pass at the same
        // size keeps the user's zoom and pan.
        if ((oldMeasuredWidth == viewWidth && oldMeasuredHeight == viewHeight) || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        oldMeasuredWidth = viewWidth;
        oldMeasuredHeight = viewHeight;
        // Only an unzoomed image is refitted; a zoomed one keeps its matrix and is just pushed
        // back into bounds for the new size.
        if (saveScale == 1f) {
            fitImage();
        }
        fixTranslation();
    }

    // Scales the image to fit the view and centres it.
    private void fitImage() {
        Drawable drawable = getDrawable();
        // A missing drawable, or one with no intrinsic size such as a ColorDrawable reporting -1,
        // leaves nothing to fit, so the matrix stays as it is.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int imageWidth = drawable.getIntrinsicWidth();
        int imageHeight = drawable.getIntrinsicHeight();
        // Example: a 1080x1920 view with a 2000x1000 image gives min(0.54, 1.92) = 0.54. The image
        // becomes 1080x540, and spaceY is (1920 - 540) / 2 = 690.
        float scale = Math.min((float) viewWidth / imageWidth, (float) viewHeight / imageHeight);
        matrix.setScale(scale, scale);
        float spaceX = (viewWidth - scale * imageWidth) / 2f;
        float spaceY = (viewHeight - scale * imageHeight) / 2f;
        matrix.postTranslate(spaceX, spaceY);
        // These equal scale * imageWidth and scale * imageHeight, the fitted size that saveScale
        // multiplies.
        origWidth = viewWidth - 2 * spaceX;
        origHeight = viewHeight - 2 * spaceY;
        setImageMatrix(matrix);
    }
}
