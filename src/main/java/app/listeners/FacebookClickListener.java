/*
 * When the holder's name is non-empty, it is opened as a URL through Navigator. Otherwise the
 * Facebook-unavailable message is shown.
 */
package app.listeners;

import android.view.View;

import com.velnevio.csievents.R;

import app.intents.Navigator;
import app.util.StringUtils;
import app.helpers.DeviceInfo;

public final class FacebookClickListener implements View.OnClickListener {
    public final ContactMenuItem holder;

    public FacebookClickListener(final ContactMenuItem holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isNotEmpty(holder.name)) {
            // The name field goes straight to openUrl, so it must hold the link itself.
            Navigator.openUrl(v.getContext(), holder.name);
        } else {
            DeviceInfo.showMessage(v.getContext(),
                    v.getContext().getString(R.string.facebook_unavailable_for_person));
        }
    }

}
