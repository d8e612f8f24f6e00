/*
 * Keyboard action handler for the event code field. Done, Next, Go or a hardware Enter key submits
 * the typed code through EntryScreen.submitEventCode; a blank field is left to default handling.
 */
package app.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.util.StringUtils;

public final class EventCodeEditorListener implements TextView.OnEditorActionListener {

    public final EntryScreen entryScreen;
    public final EditText codeField;

    public EventCodeEditorListener(EntryScreen entryScreen, EditText codeEditText) {
        this.entryScreen = entryScreen;
        this.codeField = codeEditText;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE 
                || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_GO
                || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            // Returning false for a blank code lets the system run its default action for the key,
            // such as moving focus. Returning true consumes the action.
            if (StringUtils.isNotBlank(codeField.getText().toString())) {
                String code = this.codeField.getText().toString();
                EntryScreen.submitEventCode(this.entryScreen, code);
                return true;
            }
        }
        return false;
    }
}
