/*
 * computeState only reads the field and applyState only writes the layout, so callers choose when
 * to recompute and apply.
 */
package endicon;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Shows a text field's end icon (the clear-text button) only while the field has focus and text.
 */
public final class EndIconController {

    public final TextInputLayout layout;

    public EndIconController(TextInputLayout layout) {
        this.layout = layout;
    }

    /** Whether the end icon should show: the field has focus and is not empty. */
    public static boolean computeState(EndIconController controller) {
        EditText editText = controller.layout.getEditText();
        // No EditText means hidden; a focused field with the text a gives true, and a focused but
        // empty field gives false.
        return editText != null && editText.hasFocus() && editText.length() > 0;
    }

    public void applyState(boolean visible) {
        layout.setEndIconVisible(visible);
    }
}
