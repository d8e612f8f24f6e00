/*
 * Result of SecondaryMenuBuilder.build(). It holds the filled button row and the selectedPosition
 * value copied from the builder; show() only makes the row visible.
 */
package app.schedule;

import android.view.View;
import android.view.ViewGroup;

/**
 * A built secondary menu: the row holding one view per menu button, and the colour that marks
 * the selected button.
 */
public class SecondaryMenuView {
    /** One child per menu button, in menu order. */
    public ViewGroup menuLayout;
    /** Background colour of the selected button; -1 marks none. */
    public int selectedPosition = -1;

    /** Shows the built menu row. */
    public void show() {
        menuLayout.setVisibility(View.VISIBLE);
    }
}
