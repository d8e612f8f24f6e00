/*
 * Click handler that finishes the PopupActivity it was created with, closing the popup from
 * whichever view it is attached to.
 */
package app.popup;

import android.view.View;

import com.velnevio.mydefaultpname.popups.PopupActivity;

public final class PopupCloseListener implements View.OnClickListener {
    public final PopupActivity popup;

    public PopupCloseListener(
            final PopupActivity popup) {
        this.popup = popup;

    }

    @Override
    public void onClick(final View v) {
        // Close dialog box
        popup.finish();
    }
}
