/*
 * For any mode other than 1, returning true consumes the whole gesture, so the view's click
 * listener never runs; mode 1 returns false, so the click does run.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Mode 1 dims the view to half opacity while it is pressed and lets the touch through to the click
 * listener; any other mode swallows every touch.
 */
public final class TouchBlocker implements View.OnTouchListener {
    public final int mode;

    public TouchBlocker(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (mode != 1) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            // UP and CANCEL both restore full opacity, so a press cut short does not leave the
            // view dimmed.
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
