/*
 * Lets a click through to the wrapped listener only when the stored text contains the filter,
 * ignoring case, or when either of the two is empty. Otherwise it shows an "Error" alert with the
 * stored error message, or with a string resource when that message is empty.
 */
package app.availability;

import android.view.View;

import com.velnevio.csievents.R;

import app.helpers.DeviceInfo;
import app.util.StringUtils;

public final class AccessFilterClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;
    public final String text;
    public final String filter;
    public final String errorMessage;

    public AccessFilterClickListener(
                final String filter,
                final String text,
                final String errorMessage,
                View.OnClickListener onClickListener) {
        this.filter = filter;
        this.text = text;
        this.errorMessage = errorMessage;
        this.delegate = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // An empty text or filter means there is no restriction to check. For example, text
        // "Staff, Admin" with filter "admin" passes at the next test, while filter "guest" reaches
        // one of the alerts.
        if (!StringUtils.isNotEmpty(this.text) || !StringUtils.isNotEmpty(this.filter)) {
            this.delegate.onClick(v);
        } else if (this.text.toLowerCase().contains(this.filter.toLowerCase())) {
            this.delegate.onClick(v);
        } else if (StringUtils.isNotEmpty(this.errorMessage)) {
            DeviceInfo.showAlertDialog(v.getContext(), "Error", this.errorMessage);
        } else {
            DeviceInfo.showAlertDialog(v.getContext(), "Error", v.getContext().getString(R.string.access_level_error_message));
        }

    }
}
