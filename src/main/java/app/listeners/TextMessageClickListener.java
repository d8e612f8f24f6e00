/*
 * Click handler that opens a messaging app addressed to a presenter's or exhibitor's cell number,
 * prefilled with the exhibitor's message header. When no number is found, it shows a no-cell
 * message.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnevio.csievents.R;
import app.helpers.DeviceInfo;
import app.util.StringUtils;

public final class TextMessageClickListener implements View.OnClickListener {
	public final ResourceMenuItem owner;
	
	public TextMessageClickListener(ResourceMenuItem owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		// The whole action is skipped unless this static check returns true.
		if (com.bumptech.glide.d_2.l()) {
            String phoneNumber = null;
            // The body starts empty, so a presenter-only entry sends an empty sms_body.
            String body = "";
            ResourceMenuItem builder = this.owner;
            if (builder.presenter != null) {
                // The presenter takes priority, and its number comes from getCellPhone using the
                // viewer's role and the event's boost speaker-phone role list.
                phoneNumber = builder.presenter.getCellPhone(builder.accountDetails.getRole(), builder.conference.getConfig().getEventJson().getBoostSettings().getBoostSpeakerPhoneRoles());
            } else if (builder.exhibitor != null) {
                phoneNumber = builder.exhibitor.cellPhone;
            }
            // Role "7" clears any number found above, which sends that role to the no-cell
            // message.
            if ("7".equals(builder.accountDetails.getRole())) {
                phoneNumber = null;
            }
            // The body is taken from the exhibitor even when the number came from a presenter,
            // because the two checks are independent.
            if (builder.exhibitor != null) {
                body = builder.exhibitor.myMessageHeader;
            }

            if (StringUtils.isNotEmpty(phoneNumber)) {
                // ACTION_SENDTO with an smsto: URI targets messaging apps, and sms_body is the
                // extra those apps read for prefilled text.
                Intent msg = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
                msg.putExtra("sms_body", body);
                v.getContext().startActivity(msg);
            } else {
                Context context = v.getContext();
                DeviceInfo.showMessage(context, context.getResources().getString(R.string.no_cell_to_text));
            }
		}
	}
	
}
