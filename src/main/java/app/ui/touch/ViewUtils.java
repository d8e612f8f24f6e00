package app.ui.touch;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.media.session.g_2;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewUtils {
    /**
     * Sets the background of the given {@link View} to a solid color drawable with rounded corners.
     *
     * @param color
     *         The color to represent the background.
     */
    public static void setRoundedBackground(int color, View view) {
        // Each call creates a new drawable that replaces any existing background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(g_2.i(7.f));
        drawable.setColor(color);
        view.setBackground(drawable);
    }

    public static void setHeight(int height, View view) {
        // Only the params object is changed and no layout is requested, so the new size shows on
        // the next layout pass. This throws if the view has no layout params yet.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
    }

    public static void setWidth(int width, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
    }

    public static void setZeroSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = 0;
        params.width = 0;
    }
}
