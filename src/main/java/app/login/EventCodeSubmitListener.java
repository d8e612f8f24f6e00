/*
 * Click handler for the event code submit button; it sends the field's current text to
 * EntryScreen.submitEventCode.
 */
package app.login;

import android.view.View;
import android.widget.EditText;

public final class EventCodeSubmitListener implements View.OnClickListener {

    public final EntryScreen entryScreen;
    public final EditText codeField;

    public EventCodeSubmitListener(EntryScreen entryScreen, EditText codeEditText) {
        this.entryScreen = entryScreen;
        this.codeField = codeEditText;
    }

    @Override
    public void onClick(View v) {
        // There is no blank check here, so an empty field is compared like any other code.
        String code = this.codeField.getText().toString();
        EntryScreen.submitEventCode(this.entryScreen, code);
    }
}
