/*
 * Click handler that opens the phone dialer with the office number of the exhibitor held by its
 * owning menu builder. When no number is available, it shows a no-phone message instead.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnevio.csievents.R;
import app.helpers.DeviceInfo;
import app.util.StringUtils;

public final class CallClickListener implements View.OnClickListener {
	public final MenuButtonBuilder owner;
	
	public CallClickListener(MenuButtonBuilder owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		// Nothing happens on the tap unless this static check returns true.
		if (com.bumptech.glide.d_2.l()) {
            String phoneNumber = null;
            if (owner.exhibitor != null) {
                phoneNumber = owner.exhibitor.officePhone;
            }
            // An account role of "7" clears the number even when the exhibitor has one, so that
            // role gets the no-phone message instead of the dialer.
            if ("7".equals(owner.accountDetails.getRole())) {
                phoneNumber = null;
            }

            if (StringUtils.isNotEmpty(phoneNumber)) {
                v.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
            } else {
                DeviceInfo.showMessage(v.getContext(), v.getContext().getResources().getString(R.string.no_phone_to_call));
            }
        }
		
	}

}
