/*
 * Sorts one touch gesture into a swipe direction. ACTION_DOWN (0) stores the start point and
 * resets the action. ACTION_MOVE (2) compares the current point with that start using a 100-pixel
 * threshold. ACTION_UP and ACTION_CANCEL (1, 3) leave the last recorded direction in swipeAction
 * for other code to read.
 */
package app.availability;

import android.view.MotionEvent;
import android.view.View;

import com.velnevio.mydefaultpname.listeners.SwipeDetector$Action;

public final class TouchInterceptor implements View.OnTouchListener {
    /**
     * Holds the most recent classification and stays None until a move passes a threshold.
     */
    public SwipeDetector$Action swipeAction = SwipeDetector$Action.None;
    public float startX;
    public float startY;
    public float currentX;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z = false;
        // getAction() keeps pointer-index bits for secondary pointers, so those events fall to the
        // default branch and are not consumed.
        switch (motionEvent.getAction()) {
            case 0:
                this.startX = motionEvent.getX();
                this.startY = motionEvent.getY();
                this.swipeAction = SwipeDetector$Action.None;
                z = false;
                break;
            case 1:
            case 3:
                break;
            case 2:
                this.currentX = motionEvent.getX();
                float currentY = motionEvent.getY();
                // Horizontal movement is tested first. With start x 300 and current x 150 the gap
                // is 150, which is over 100, and startX - currentX is positive, so RL is recorded.
                if (Math.abs(this.startX - this.currentX) <= 100.0f) {
                    // Vertical swipes are recorded but not consumed
                    if (Math.abs(this.startY - currentY) > 100.0f) {
                        // A negative start-minus-current y means the finger moved down the screen,
                        // which is recorded as TB. A positive value means it moved up, recorded as
                        // BT.
                        if (this.startY - currentY < 0.0f) {
                            this.swipeAction = SwipeDetector$Action.TB;
                            break;
                        }
                        if (this.startY - currentY > 0.0f) {
                            this.swipeAction = SwipeDetector$Action.BT;
                            break;
                        }
                    }
                } else if (this.startX - this.currentX < 0.0f) {
                    this.swipeAction = SwipeDetector$Action.LR;
                } else if (this.startX - this.currentX > 0.0f) {
                    this.swipeAction = SwipeDetector$Action.RL;
                }
                // Reached for horizontal swipes and for moves still within both 100-pixel limits,
                // so those moves are consumed.
                z = true;
                break;
            default:
                z = false;
                break;
        }
        return z;
    }
}
