/*
 * Blends two ints by a fraction and rounds the scaled difference to a whole step.
 */
package animation;

/**
 * Linear interpolation between two values.
 */
public final class Interpolation {

    private Interpolation() {
    }

    /** The value the given fraction of the way from start to end, rounded to the nearest int. */
    public static int lerp(int start, float fraction, int end) {
        // A fraction of 0.5 from 10 to 15 gives 10 + round(2.5) = 13. Fractions outside 0 to 1 go
        // past the ends.
        return start + Math.round(fraction * (end - start));
    }
}
