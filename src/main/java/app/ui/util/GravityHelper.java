/*
 * Static pass-throughs to Android's Gravity that position a rectangle of a given size inside a
 * container or display rectangle.
 */
package app.ui.util;

import android.graphics.Rect;
import android.view.Gravity;

public abstract class GravityHelper {

    /**
     * Writes the result into outRect; xAdj and yAdj shift it away from the chosen gravity edges.
     */
    public static void apply(int gravity, int width, int height, Rect container, int xAdj, int yAdj, Rect outRect, int layoutDirection) {
        Gravity.apply(gravity, width, height, container, xAdj, yAdj, outRect, layoutDirection);
    }

    public static void applyDisplay(int gravity, Rect display, Rect inoutObj, int layoutDirection) {
        Gravity.applyDisplay(gravity, display, inoutObj, layoutDirection);
    }

    /**
     * Same as apply without offsets.
     */
    public static void applyGravity(int gravity, int width, int height, Rect container, Rect outRect, int layoutDirection) {
        Gravity.apply(gravity, width, height, container, outRect, layoutDirection);
    }
}
