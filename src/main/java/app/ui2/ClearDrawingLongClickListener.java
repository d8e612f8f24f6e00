/*
 * Asks for confirmation before clearing the slide drawing when a view is long-pressed, and hands
 * the yes and no buttons to separate listeners built with fixed codes.
 */
package app.ui2;

import android.app.AlertDialog;
import android.view.View;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.ClearDrawingConfirmListener;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.ButtonClickListener;

public final class ClearDrawingLongClickListener implements View.OnLongClickListener {
    public final SlideShowActivity activity;

    public ClearDrawingLongClickListener(SlideShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        AlertDialog dialog = new AlertDialog.Builder(v.getContext()).create();
        dialog.setMessage("Clear drawing?");
        // The positive button gets a listener holding the activity and code 6, while the negative
        // one gets code 5 and no activity.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, v.getContext().getString(R.string.yes),
                new ClearDrawingConfirmListener(activity, 6));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, v.getContext().getString(R.string.no),
                new ButtonClickListener(5));
        dialog.show();
        // Returning true marks the long press as consumed, so no ordinary click fires for the same
        // touch.
        return true;
    }
}
