/*
 * Alpha follows the masked action: ACTION_DOWN dims the button, UP and CANCEL restore full
 * opacity, and moves or extra pointers leave it as it is.
 */
package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a button while it is pressed and lets the touch through to its click listener. level is
 * the dimming in tenths: 5 shows the button at half opacity.
 */
public final class ButtonTouchListener implements View.OnTouchListener {
    public final int level;

    public ButtonTouchListener(int level) {
        this.level = level;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Float division: level 3 gives alpha 0.7, and level 10 hides the button fully.
                view.setAlpha(1f - level / 10f);
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL also restores, so a press that a parent takes over does not stay dimmed.
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
