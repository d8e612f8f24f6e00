/*
 * Paints footer buttons as outlined shapes. The first button is rounded on its left corners, the
 * last on its right corners and middle ones stay square; a lone button is rounded on all corners.
 * Checked buttons are filled with selectedColor and unchecked ones with unselectedColor, outlined
 * in selectedColor. selectedColor, unselectedColor, footerBackground and textColors are public and
 * are read each time a paint method runs, so they must be set before painting.
 */
package app.footer;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.media.session.g_2;
import android.view.View;
import android.widget.RadioButton;

public final class RoundedFooterPainter extends ContextWrapper implements FooterPainter {

    /**
     * setCornerRadii reads x/y pairs in the order top-left, top-right, bottom-right, bottom-left,
     * so this rounds the top-left and bottom-left corners.
     */
    public static final float [] TOP_RADII = {
        g_2.i(6), g_2.i(6),
        0, 0, 0, 0,
        g_2.i(6), g_2.i(6)
    };
    /**
     * Under the same pair order, rounds the top-right and bottom-right corners.
     */
    public static final float [] BOTTOM_RADII = {
        0, 0,
        g_2.i(6), g_2.i(6),
        g_2.i(6), g_2.i(6),
        0, 0
    };
    public static final float [] ALL_RADII = {
        g_2.i(6), g_2.i(6),
        g_2.i(6), g_2.i(6),
        g_2.i(6), g_2.i(6),
        g_2.i(6), g_2.i(6)
    };

    public int selectedColor;
    public int unselectedColor;
    public ColorDrawable footerBackground;
    public ColorStateList textColors;

    public RoundedFooterPainter(Context base) {
        super(base);
    }

    /**
     * Both gradient stops use the same colour, so the result is a flat fill; the stroke is
     * g_2.i(1) wide.
     */
    public static GradientDrawable createRoundedDrawable(float[] cornerRadii, int fillColor, int strokeColor) {
        GradientDrawable roundedDrawable =
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {fillColor, fillColor});

        roundedDrawable.setStroke(g_2.i(1), strokeColor);
        roundedDrawable.setCornerRadii(cornerRadii);

        return roundedDrawable;
    }

    @Override
    public void paintMiddle(RadioButton button) {
        StateListDrawable bgDrawable = new StateListDrawable();
        // Checked middle buttons get a flat fill with no outline; unchecked ones get an outline in
        // the selected colour.
        bgDrawable.addState(new int[] {android.R.attr.state_checked}, new ColorDrawable(selectedColor));
        GradientDrawable uncheckedDrawable =
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {unselectedColor, unselectedColor});
        uncheckedDrawable.setStroke(g_2.i(1), selectedColor);
        bgDrawable.addState(new int[] {-android.R.attr.state_checked}, uncheckedDrawable);

        button.setBackground(bgDrawable);
        button.setTextColor(textColors);
    }

    @Override
    public void paintSingle(RadioButton button) {
        // No state list is used here, so the button looks the same whether checked or not.
        button.setBackground(createRoundedDrawable(ALL_RADII, selectedColor, selectedColor));
        button.setTextColor(textColors);
    }

    @Override
    public void paintFirst(RadioButton button) {
        StateListDrawable bgDrawable = new StateListDrawable();
        bgDrawable.addState(new int[] {android.R.attr.state_checked}, createRoundedDrawable(TOP_RADII, selectedColor, selectedColor));
        // The unchecked state keeps the outline in selectedColor around the unselected fill.
        bgDrawable.addState(new int[] {-android.R.attr.state_checked}, createRoundedDrawable(TOP_RADII, unselectedColor, selectedColor));

        button.setBackground(bgDrawable);
        button.setTextColor(textColors);
    }

    @Override
    public void paintLast(RadioButton button) {
        StateListDrawable bgDrawable = new StateListDrawable();
        bgDrawable.addState(new int[] {android.R.attr.state_checked}, createRoundedDrawable(BOTTOM_RADII, selectedColor, selectedColor));
        bgDrawable.addState(new int[] {-android.R.attr.state_checked}, createRoundedDrawable(BOTTOM_RADII, unselectedColor, selectedColor));

        button.setBackground(bgDrawable);
        button.setTextColor(textColors);
    }

    @Override
    public void paintFooter(View footer) {
        // footerBackground is null until set, and a null background removes the footer's
        // background.
        footer.setBackground(footerBackground);
    }
}
