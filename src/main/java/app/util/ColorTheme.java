/*
 * Holds a text color and a background color and applies them to views. applyColors paints a
 * ViewGroup's background and colors its direct TextView and ImageView children with the text
 * color. applyBackgroundColorToChildren does the reverse for the children, giving them the
 * background color, and leaves the group's own background alone. styleBackground sets only a
 * view's background. checkedColorStates is built once from the same two colors for callers that
 * need checked and unchecked states.
 */
package app.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class ColorTheme {
    public final int backgroundColor;
    public final ColorStateList checkedColorStates;
    public final int textColor;

    public ColorTheme(int textColor, int backgroundColor2) {
        // checked state uses the background color, unchecked the text color
        this.checkedColorStates = new ColorStateList(new int[][]{new int[]{16842912}, new int[]{-16842912}}, new int[]{backgroundColor2, textColor});
        this.textColor = textColor;
        this.backgroundColor = backgroundColor2;
        // This ColorDrawable is created and not stored, so the constructor's result depends only
        // on the assignments above.
        new ColorDrawable(backgroundColor2);
    }

    public final void applyColors(ViewGroup viewGroup) {
        viewGroup.setBackground(new ColorDrawable(this.backgroundColor));
        // Only direct children are visited. A nested ViewGroup is neither a TextView nor an
        // ImageView, so it and everything inside it stay unchanged.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // TextView is checked first, so subclasses such as buttons get a text color. ImageView
            // children are passed to e_2.D together with the color.
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(this.textColor);
            } else if (child instanceof ImageView) {
                com.bumptech.glide.e_2.D((ImageView) child, this.textColor);
            }
        }
    }

    public final void applyBackgroundColorToChildren(ViewGroup viewGroup) {
        // This uses the same child walk as applyColors with the background color in place of the
        // text color, for content drawn on top of text-colored surfaces.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(this.backgroundColor);
            } else if (child instanceof ImageView) {
                com.bumptech.glide.e_2.D((ImageView) child, this.backgroundColor);
            }
        }
    }

    public void styleBackground(View view) {
        view.setBackground(new ColorDrawable(this.backgroundColor));
    }
}
