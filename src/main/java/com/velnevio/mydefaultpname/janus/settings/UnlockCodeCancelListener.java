/*
 * Cancel action for the unlock code popup: it hides the soft keyboard attached to the code field's
 * window, then closes the popup.
 */
package com.velnevio.mydefaultpname.janus.settings;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class UnlockCodeCancelListener implements View.OnClickListener {
    public final UnlockCodePopup popup;

    public UnlockCodeCancelListener(UnlockCodePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        int flags = UnlockCodePopup.NO_FLAGS;
        UnlockCodePopup popup = this.popup;
        ((InputMethodManager) popup.getSystemService("input_method"))
                .hideSoftInputFromWindow(popup.unlockCode.getWindowToken(), 0);
        // The keyboard is hidden before finish, while the code field still has a window token to
        // hide it from.
        popup.finish();
    }
}
