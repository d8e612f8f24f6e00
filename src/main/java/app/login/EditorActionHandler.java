/*
 * Keyboard handler for the create-account form: Done, Next, Go or Enter starts account creation
 * once email, last name and first name are all non-blank.
 */
package app.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

import app.util.StringUtils;

public final class EditorActionHandler implements TextView.OnEditorActionListener {

    public final CreateAccountScreen host;

    public EditorActionHandler(CreateAccountScreen host) {
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Soft-keyboard actions may arrive with a null KeyEvent, and a hardware Enter carries one,
        // hence the null checks.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

            if (StringUtils.isNotBlank(host.emailField.getText().toString()) &&
                    StringUtils.isNotBlank(host.lastNameField.getText().toString()) &&
                    StringUtils.isNotBlank(host.firstNameField.getText().toString())) {
                // A hardware Enter fires for both key down and key up; only ACTION_DOWN submits,
                // and the up is still consumed by returning true so it is not handled again.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                try {
                    CreateAccountScreen.startCreateAccount(host);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        // Returning false while a field is blank leaves the default action in place, such as Next
        // moving focus.
        return false;
    }
}
