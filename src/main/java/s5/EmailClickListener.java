/*
 * Handles a click on a contact's email for one ContactCard, with mode choosing between two paths.
 * Each path reads a static int from a display activity, calls ImageLoaderFactory.getFactory(0) and
 * sets up a c_2 options object with EXACTLY scaling. It then passes the card's email to l_2.e when
 * it is not empty, or shows the email_unavailable_for_person string otherwise.
 */
package s5;

import android.content.Context;
import android.view.View;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.twitter.sdk.android.tweetui.l_2;

import contacts.ContactCard;
import app.helpers.DeviceInfo;
import app.util.StringUtils;
import image.cache.ImageLoaderFactory;

public final class EmailClickListener implements View.OnClickListener {
    public final int mode;
    public final ContactCard speaker;

    public EmailClickListener(ContactCard contactInfo, int mode) {
        this.mode = mode;
        this.speaker = contactInfo;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 leaves the switch and runs the code after it. Any other mode takes default, whose
        // steps differ only in reading ExhibitorStaffDisplayActivity.DEFAULT_INT instead of
        // BoothSpeakerDisplayActivity.ZERO_VALUE.
        switch (this.mode) {
            default: {
                int n = ExhibitorStaffDisplayActivity.DEFAULT_INT;
                ImageLoaderFactory.getFactory(0);
                com.nostra13.universalimageloader.core.c_2 options = new com.nostra13.universalimageloader.core.c_2();
                options.f = ImageScaleType.EXACTLY;
                options.d = true;
                options.a();
                String email = this.speaker.email;
                Context context = view.getContext();
                // l_2.e receives a one-element array holding the email, two empty strings and
                // null.
                if (StringUtils.isNotEmpty(email)) {
                    l_2.e(context, new String[]{email}, "", "", null);
                    return;
                }
                // The message text comes from the context's resources, so it follows the device
                // locale.
                DeviceInfo.showMessage(context, context.getString(R.string.email_unavailable_for_person));
                return;
            }
            case 0: 
        }
        int n = BoothSpeakerDisplayActivity.ZERO_VALUE;
        ImageLoaderFactory.getFactory(0);
        com.nostra13.universalimageloader.core.c_2 options = new com.nostra13.universalimageloader.core.c_2();
        options.f = ImageScaleType.EXACTLY;
        options.d = true;
        options.a();
        String email = this.speaker.email;
        Context context = view.getContext();
        if (StringUtils.isNotEmpty(email)) {
            l_2.e(context, new String[]{email}, "", "", null);
            return;
        }
        DeviceInfo.showMessage(context, context.getString(R.string.email_unavailable_for_person));
    }
}
