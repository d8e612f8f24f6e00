/*
 * TextView that keeps a reference to its own handler and ticker so it can cancel the pending tick
 * when detached.
 */
package countdown;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

/**
 * One unit of a home screen countdown; its ticker reposts itself on handler every second.
 */
public final class CountdownTextView extends TextView {
    /**
     * Both must be set for detaching to cancel anything.
     */
    public Handler handler;
    public CountdownTicker ticker;

    public CountdownTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view that left the screen stops ticking.
        if (handler != null && ticker != null) {
            handler.removeCallbacks(ticker);
        }
    }
}
