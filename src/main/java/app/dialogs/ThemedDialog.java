package app.dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * Adds no behaviour beyond the framework dialog.
 */
public final class ThemedDialog extends Dialog {
    public ThemedDialog(Context context) {
        super(context);
    }
}
