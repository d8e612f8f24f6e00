/*
 * Runnable that redraws the view and schedules its own next run on the view's handler.
 */
package countdown;

import timing.CountdownFormatter;

/**
 * Writes the formatted unit left until unixStart (in seconds) with its label into the view, and
 * runs again a second later until the start has passed. delay is added to the first repost in
 * milliseconds.
 */
public final class CountdownTicker implements Runnable {
    public final CountdownTextView view;
    public final long unixStart;
    public final CountdownFormatter formatter;
    public final String label;
    public final int delay;

    public CountdownTicker(CountdownTextView view, long unixStart, CountdownFormatter formatter, String label, int delay) {
        this.view = view;
        this.unixStart = unixStart;
        this.formatter = formatter;
        this.label = label;
        this.delay = delay;
    }

    @Override
    public void run() {
        // Whole seconds with milliseconds dropped: unixStart 1000 at 999,400 ms gives 1000 − 999 =
        // 1.
        long secondsLeft = unixStart - System.currentTimeMillis() / 1000;
        view.setText(formatter.remainder(secondsLeft) + "\n" + label);
        if (secondsLeft > 0) {
            // delay is added to every repost, not just the first, so delay 200 gives a tick every
            // 1200 ms. view.handler must be set before the first run.
            view.handler.postDelayed(this, 1000L + delay);
        }
    }
}
