package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velnevio.csievents.R;

/**
 * The framework dialog; given a message, it shows the app's progress layout with that text.
 */
public final class ThemedDialog extends Dialog {
    public ThemedDialog(Context context) {
        super(context);
    }

    public void setMessage(CharSequence message) {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.progressbar_layout, null);
        ((TextView) layout.findViewById(R.id.text_progress_bar)).setText(message);
        setContentView(layout);
    }
}
