/*
 * Maps the elapsed fraction t to progress; kind 0 computes (t - 1)^5 + 1, running from 0 at t 0 to
 * 1 at t 1.
 */
package interpolators;

import android.view.animation.Interpolator;

/**
 * Scroll easing for flings: kind 0 is the quintic ease-out that fast list scrolling uses, any
 * other kind runs linearly.
 */
public final class ScrollInterpolator implements Interpolator {
    public final int kind;

    public ScrollInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public float getInterpolation(float t) {
        if (kind != 0) {
            return t;
        }
        // At t 0.5 the result is (-0.5)^5 + 1 = 0.96875, so most of the distance is covered early.
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
