/*
 * Keyboard action handler for the password field: Done, Next, Go or Enter tries to log in, but
 * only when the password is not blank.
 */
package app.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util.StringUtils;

public final class LoginEditorListener implements TextView.OnEditorActionListener {

    public final LoginInfoScreen screen;

    public LoginEditorListener(LoginInfoScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE 
                || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_GO
                || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Only the password is checked, so an empty username still goes to attemptLogin. A
            // blank password returns false, which lets default key handling run.
            if (StringUtils.isNotBlank(this.screen.passwordField.getText().toString())) {
                this.screen.attemptLogin();
                return true;
            }
        }
        return false;
    }
}
