package app.intents;

import android.view.MotionEvent;
import android.view.View;

import app.login.ForgotPasswordScreen;

/**
 * One touch listener class whose behaviour is chosen by action; target must match the type that
 * action expects, or the cast fails.
 */
public final class DrawableClearTouchListener implements View.OnTouchListener {

    /**
     * Indicates type of listener
     */
    public final int action;

    /**
     * Object on which operation needs to be performed
     */
    public final Object target;

    /**
     * Initializes a new instance of the {@link DrawableClearTouchListener} class.
     *
     * @param target Target object which the listener will act upon
     * @param action What type of {@link View.OnTouchListener} is being attached to the target
     */
    public DrawableClearTouchListener(Object target, int action) {

        this.action = action;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        switch (this.action) {

            // Action 0: the finger lift pops the navigation back stack; every touch event is consumed.
            case 0:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    ((NavigationFragment) this.target).popBackStack();
                }
                return true;

            // clears the field when its end drawable is tapped
            default:
                // Only the finger lift counts, so a drag that began elsewhere does not clear the
                // field.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The tap counts when its raw screen x is within the end drawable's width from
                    // the field's right edge; this needs an end drawable, or it throws.
                    if (event.getRawX() >= ((ForgotPasswordScreen) target)
                            .emailField.getRight() - ((ForgotPasswordScreen) target)
                            .emailField.getCompoundDrawables()[2].getBounds().width()) {
                        ((ForgotPasswordScreen) this.target).emailField.getEditableText().clear();
                        return true;
                    }
                }
        }
        return false;
    }
}
