/*
 * Focus listener that helps the user type a link. It prefills a focused, empty field with a fixed
 * prefix and removes the prefix again on blur when nothing was added. Only type 0 does anything;
 * other types return without changes.
 */
package app.attendee;

import android.view.View;
import android.widget.EditText;

import app.util.StringUtils;

/**
 * Type 0: data holds a String prefix that an empty field shows while it has the focus.
 */
public final class SocialLinkFocusListener implements View.OnFocusChangeListener {

    public final int type;
    public final Object data;

    public SocialLinkFocusListener(Object obj, int i) {
        this.type = i;
        this.data = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        String str = "";
        switch (this.type) {
            case 0:
                // 获得焦点且为空时填入前缀；失去焦点时若只剩前缀则清空
                EditText editText = (EditText) view;
                String prefix = (String) this.data;
                if (hasFocus) {
                    if (!StringUtils.isNotEmpty(editText.getText())) {
                        editText.setText(str);
                        editText.append(prefix);
                        // Moving the cursor to the end of the prefix lets typing continue after
                        // it.
                        editText.setSelection(prefix.length());
                    }
                } else if (prefix.equals(editText.getText().toString())) {
                    editText.setText(str);
                }
                return;
        }
    }
}
