/*
 * Mutable header options read by SectionHeaderDecoration's constructor. They default to sticky
 * white-on-black headers.
 */
package app.recycler.sections;

import android.graphics.Color;

@SuppressWarnings("WeakerAccess")
public final class SectionStyle {

    public final int topOffset;

    /**
     * The constructor does not set this, so it stays 0 unless assigned before the decoration is
     * built.
     */
    public int height;

    public boolean sticky = true;

    public int backgroundColor = Color.BLACK;

    public int textColor = Color.WHITE;

    public SectionStyle(int topOffset) {
        this.topOffset = topOffset;
    }
}
