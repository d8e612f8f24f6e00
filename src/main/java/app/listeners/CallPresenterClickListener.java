/*
 * Click handler that dials the cell number of a presenter or an exhibitor taken from the owning
 * menu builder. When no number is found, it shows a no-phone message.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnevio.csievents.R;
import app.helpers.DeviceInfo;
import app.util.StringUtils;

public final class CallPresenterClickListener implements View.OnClickListener {
	public final MenuButtonBuilder owner;
	
	public CallPresenterClickListener(MenuButtonBuilder owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		// The whole action is skipped unless this static check returns true.
		if (com.bumptech.glide.d_2.l()) {
			String phoneNumber = null;
            MenuButtonBuilder builder = this.owner;
            if (builder.presenter != null) {
                // The presenter takes priority over the exhibitor. Its number comes from
                // getCellPhone, which receives the viewer's role and the role list from the
                // event's boost settings.
                phoneNumber = builder.presenter.getCellPhone(builder.accountDetails.getRole(), builder.conference.getConfig().getEventJson().getBoostSettings().getBoostSpeakerPhoneRoles());
            } else if (builder.exhibitor != null) {
                phoneNumber = builder.exhibitor.cellPhone;
            }
            // Role "7" clears any number found above, which sends that role to the message branch.
            if ("7".equals(builder.accountDetails.getRole())) {
                phoneNumber = null;
            }

            // Only a non-empty number reaches ACTION_DIAL, which opens the dialer prefilled with
            // the number rather than placing the call.
            if (StringUtils.isNotEmpty(phoneNumber)) {
                v.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
            } else {
                Context context = v.getContext();
                DeviceInfo.showMessage(context, context.getResources().getString(R.string.no_phone_to_call));
            }
        }
	}
	
}
