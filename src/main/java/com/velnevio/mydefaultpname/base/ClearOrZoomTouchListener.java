/*
 * A touch listener with two behaviours, chosen by the mode passed to the constructor. Mode 0
 * treats the owner as an EditText and clears its text when a finger lifts over the right compound
 * drawable. Any other mode treats the owner as DisplayOptions whose details is a
 * MapTraverseActivity. Each event is passed to the map view's scale and gesture detectors. A
 * one-finger drag pans the view's matrix, and a small up movement counts as a click. The listener
 * also tracks two fingers in the activity's MenuActionHandler to rotate the view by the change in
 * angle between them. The ZoomableImageView's mode, start, last and matrix fields, and the
 * handler's pointer ids, start points and rotation, carry state from one event to the next.
 */
package com.velnevio.mydefaultpname.base;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.velnevio.mydefaultpname.MapTraverseActivity;
import com.velnevio.mydefaultpname.utils.ui.ZoomableImageView;

import util.MenuActionHandler;
import app.feed.ui.DisplayOptions;

public final class ClearOrZoomTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object owner;

    public ClearOrZoomTouchListener(Object owner, int i) {
        this.mode = i;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0 :
                EditText editText = (EditText) this.owner;

                // getCompoundDrawables returns left, top, right and bottom, so index 2 is the
                // right drawable. The check below therefore requires the field to have one.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // The touch hits the icon when x is within one icon width of the right edge.
                    // For example, a right edge of 500 and an icon 48 wide accept x values of 452
                    // or more.
                    if (editText.getText().length() > 0 && event.getRawX() >= (editText
                            .getRight() - editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                        editText.getText().clear();

                        return true;
                    }
                }
                // Returning false lets the EditText handle every other touch as usual.
                return false;
            default :
                DisplayOptions options = (DisplayOptions) this.owner;
                MapTraverseActivity activity = (MapTraverseActivity) options.details;
                ZoomableImageView zoomableBitmapImageView = activity.mapImageView;
                // Both detectors see every event before the pan logic runs.
                zoomableBitmapImageView.scaleDetector.onTouchEvent(event);
                zoomableBitmapImageView.gestureDetector.onTouchEvent(event);

                PointF curr = new PointF(event.getX(), event.getY());
                PointF start = zoomableBitmapImageView.start;
                PointF last = zoomableBitmapImageView.last;
                // touch mode: 0 = none, 1 = drag
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE :
                        // Pan only during a drag, which ACTION_DOWN starts by setting mode 1.
                        if (zoomableBitmapImageView.mode == 1) {
                            float deltaX = curr.x - last.x;
                            float deltaY = curr.y - last.y;
                            float transformedDeltaX = deltaX;
                            float transformedDeltaY = deltaY;
                            // Horizontal panning is disabled while the scaled image fits the view.
                            // For example, a view 1080 wide with an 800 wide image at scale 1.2
                            // gives 960, so dx becomes 0.
                            if (zoomableBitmapImageView.viewWidth >= zoomableBitmapImageView.origWidth *
                                    zoomableBitmapImageView.saveScale) {
                                transformedDeltaX = 0.00f;
                            }
                            if (zoomableBitmapImageView.viewHeight >= zoomableBitmapImageView.origHeight *
                                    zoomableBitmapImageView.saveScale) {
                                transformedDeltaY = 0.00f;
                            }
                            zoomableBitmapImageView.matrix.postTranslate(transformedDeltaX,
                                    transformedDeltaY);
                            zoomableBitmapImageView.fixTranslation();
                            // last moves only after the translation, so the next delta is measured
                            // from this event.
                            last.set(curr.x, curr.y);
                        }
                        break;

                    case MotionEvent.ACTION_DOWN :
                        // The down point seeds both last and start. start is kept until ACTION_UP
                        // to tell a tap from a drag.
                        last.set(curr);
                        start.set(last);
                        zoomableBitmapImageView.mode = 1;
                        break;

                    case MotionEvent.ACTION_UP :
                        zoomableBitmapImageView.mode = 0;
                        int xDiff = (int) Math.abs(curr.x - start.x);
                        int yDiff = (int) Math.abs(curr.y - start.y);
                        // A tap needs less than 3 px of movement on both axes. A move of 2 and 1
                        // clicks, while a move of 3 and 0 does not.
                        if (xDiff < 3 && yDiff < 3) {
                            zoomableBitmapImageView.performClick();
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP :
                        zoomableBitmapImageView.mode = 0;
                        break;
                }

                // The matrix is applied and the view redrawn after every event, even when nothing
                // changed.
                zoomableBitmapImageView.setImageMatrix(zoomableBitmapImageView.matrix);
                zoomableBitmapImageView.invalidate();

                MenuActionHandler menuActionHandler = activity.menuActionHandler;

                // getActionMasked removes the pointer index, so pointer down and up events match
                // for any finger.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        // only start tracking the first finger
                        menuActionHandler.firstPointerId = event.getPointerId(event.getActionIndex());
                        break;
                    }

                    case MotionEvent.ACTION_UP: {
                        menuActionHandler.firstPointerId = -1;
                        break;
                    }

                    // Records the second finger and sets both fingers' current positions as the
                    // angle baseline. It relies on firstPointerId having been set by an earlier
                    // ACTION_DOWN.
                    case MotionEvent.ACTION_POINTER_DOWN: {
                        int pointerIndex = event.getActionIndex();
                        int pointerId = event.getPointerId(pointerIndex);
                        menuActionHandler.secondPointerId = pointerId;

                        // Record pointers starting location
                        menuActionHandler.firstStartX = event.getX(event.findPointerIndex(menuActionHandler.firstPointerId));
                        menuActionHandler.firstStartY = event.getY(event.findPointerIndex(menuActionHandler.firstPointerId));

                        menuActionHandler.secondStartX = event.getX(event.findPointerIndex(menuActionHandler.secondPointerId));
                        menuActionHandler.secondStartY = event.getY(event.findPointerIndex(menuActionHandler.secondPointerId));
                        break;
                    }

                    case MotionEvent.ACTION_POINTER_UP: {
                        menuActionHandler.secondPointerId = -1;
                        break;
                    }

                    case MotionEvent.ACTION_CANCEL: {
                        menuActionHandler.firstPointerId = -1;
                        menuActionHandler.secondPointerId = -1;
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        // Rotation needs two tracked fingers. Without both, move events are
                        // ignored here.
                        if (menuActionHandler.firstPointerId == -1 || menuActionHandler.secondPointerId == -1) {
                            break;
                        }

                        float firstX = event.getX(event.findPointerIndex(menuActionHandler.firstPointerId));
                        float firstY = event.getY(event.findPointerIndex(menuActionHandler.firstPointerId));

                        float secondX = event.getX(event.findPointerIndex(menuActionHandler.secondPointerId));
                        float secondY = event.getY(event.findPointerIndex(menuActionHandler.secondPointerId));

                        // Rotation is the change in angle of the line between the two fingers
                        // since the previous move event, or since the second finger went down.
                        float diffSecondFinger = (float) Math.atan2(secondY - firstY, secondX - firstX);
                        float diffFirstFinger = (float) Math.atan2(menuActionHandler.secondStartY - menuActionHandler.firstStartY, menuActionHandler.secondStartX - menuActionHandler.firstStartX);
                        // This is the previous angle minus the current angle, in degrees. For
                        // example, a line that was at 0 and is now at 10 degrees gives -10.
                        float delta = (float) Math.toDegrees(diffFirstFinger - diffSecondFinger);

                        // normalize the angle to (-180, 180]
                        if ((delta %= 360) < -180.0f) {
                            // The % operator keeps the sign of the dividend, and the raw
                            // difference lies within (-360, 360). A value such as -350 therefore
                            // becomes 10.
                            delta += 360;
                        }

                        // For example, 190 becomes -170.
                        if (delta > 180.0f) {
                            delta -= 360;
                        }

                        // Negating the value makes rotation equal to the current angle minus the
                        // previous one, so the view turns the same way as the fingers. In the
                        // example above this gives 10.
                        menuActionHandler.rotation = (delta * -1);

                        View animatableView = menuActionHandler.owner.mapImageView;
                        final float currentRotation = animatableView.getRotation();

                        animatableView.setRotation(currentRotation + menuActionHandler.rotation);

                        // The baselines are updated so that each move adds only the change since
                        // the last event.
                        menuActionHandler.firstStartX = firstX;
                        menuActionHandler.firstStartY = firstY;
                        menuActionHandler.secondStartX = secondX;
                        menuActionHandler.secondStartY = secondY;
                    }
                }
                // Every event is consumed in this mode.
                return true;
        }
    }
}
