/*
 * Starts a camera QR scan for a speaker-ready check when the holder has a presenter and the
 * account's role appears in the event's speaker-ready QR button roles. The scan action goes to the
 * activity's CAMERA permission check, which decides when it runs. Role "7" gets the
 * role-unavailable message, and every other refused user gets the person-unavailable message.
 */
package app.listeners;

import android.Manifest;
import android.view.View;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

import app.qrcode.ScanAction;
import app.helpers.DeviceInfo;

public final class SpeakerReadyQrClickListener implements View.OnClickListener {
    public final MenuButtonBuilder holder;

    public SpeakerReadyQrClickListener(MenuButtonBuilder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.presenter != null && holder.conference.getConfig().getEventJson()
                .getBoostSettings().getSpeakerReadyQrButtonRoles()
                .contains(holder.accountDetails.getRole())) {
            BaseActivity baseActivity = (BaseActivity) v.getContext();
            String uuid = holder.presenter.getHarvestId();
            ScanAction scanAction = new ScanAction(baseActivity, uuid);

            if (baseActivity != null) {
                baseActivity.checkPermissions(new String[]{Manifest.permission.CAMERA},
                        scanAction);
            }
        } else if ("7".equals(holder.accountDetails.getRole())) {
            DeviceInfo.showMessage(v.getContext(),
                    v.getContext().getString(R.string.action_unavailable_for_roll));
        } else {
            DeviceInfo.showMessage(v.getContext(),
                    v.getContext().getString(R.string.feature_unavailable_for_person));
        }
    }
}
