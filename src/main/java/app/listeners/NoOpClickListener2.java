package app.listeners;

import android.view.View;

/**
 * A click listener that does nothing.
 */
public final class NoOpClickListener2 implements View.OnClickListener {
    /**
     * Clicks are consumed with no effect.
     */
    @Override
    public void onClick(View view) {
    }
}
